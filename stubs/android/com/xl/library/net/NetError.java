// Stand-in for the unpublished framework com.xl.library: a failed request, as the app sees it.
package com.xl.library.net;

/**
 * A request failure with a message for the user and a type that says what went wrong.
 */
public class NetError extends Exception {

    /** The answer could not be read. */
    public static final int ParseError = 0;
    /** No connection to the server (no network, refused, timed out). */
    public static final int NoConnectError = 1;
    /** Authorisation failed (HTTP 401 or code 401): the login is no longer valid. */
    public static final int AuthError = 2;
    // 3 (the request gave no usable data) is passed as a number.
    /** The server refused the request; the message is the server's text. */
    public static final int BusinessError = 4;
    /** Anything else. */
    public static final int OtherError = 5;

    private final int type;

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
