// Stand-in for the unpublished framework com.xl.library: the app-wide event bus.
package com.xl.library.event;

/**
 * Event bus. Subscribers declare public {@code onEventMainThread(EventClass)} methods and receive every posted
 * event of that class on the main thread.
 */
public interface IBus {

    /** Starts delivery to the subscriber's onEvent* methods; a second call for the same object does nothing. */
    void register(Object subscriber);

    /** Stops delivery; an object that is not registered is ignored. */
    void unregister(Object subscriber);

    void post(IEvent event);

    interface IEvent {
        /** Which kind of event within its class (the project uses the ordinal of the event's inner enum). */
        int getTag();
    }
}
