// Stand-in for the unpublished framework com.xl.library: a hook around every request.
package com.xl.library.net;

import okhttp3.Interceptor;

/**
 * A hook that sees every request and its response; XApi installs the one the provider's configHandler() returns
 * as an application interceptor, after the provider's interceptors.
 */
public interface RequestHandler extends Interceptor {
}
