// Stand-in for the unpublished framework com.xl.library: the view contract that presenters are bound to.
package com.xl.library.mvp;

/**
 * Marker for the view side of a presenter (activities and fragments). The project uses it only as the bound
 * {@code V extends IView}; the view hooks live in the library's own base classes.
 */
public interface IView {
}
