// Stand-in for the unpublished framework com.xl.library: the single bus instance.
package com.xl.library.event;

import de.greenrobot.event.EventBus;

/**
 * Hands out the bus. It is EventBus 2 ({@code EventBus.getDefault()}), so code that posts other objects straight to
 * {@code EventBus.getDefault()} reaches the same subscribers.
 */
public class BusProvider {

    private static final IBus BUS = new DefaultBus(EventBus.getDefault());

    public static IBus getBus() {
        return BUS;
    }

    private static final class DefaultBus implements IBus {
        private final EventBus mBus;

        DefaultBus(EventBus bus) {
            mBus = bus;
        }

        @Override
        public synchronized void register(Object subscriber) {
            if (subscriber != null && !mBus.isRegistered(subscriber)) {
                mBus.register(subscriber);
            }
        }

        @Override
        public synchronized void unregister(Object subscriber) {
            if (subscriber != null && mBus.isRegistered(subscriber)) {
                mBus.unregister(subscriber);
            }
        }

        @Override
        public void post(IEvent event) {
            if (event != null) {
                mBus.post(event);
            }
        }
    }
}
