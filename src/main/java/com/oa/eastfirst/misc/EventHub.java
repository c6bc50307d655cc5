/*
 * A small synchronous event bus: a Broadcaster collects Listener objects, and dispatch wraps a
 * payload in an Event whose source is the broadcaster, then calls each listener's onEvent on the
 * calling thread. EventAdapter, Event and Broadcaster are inner classes, so each instance needs an
 * enclosing EventHub, which is why callers write new EventHub().new Broadcaster() or
 * eventHub.super().
 */
package com.oa.eastfirst.misc;

import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;

public class EventHub {

    public interface Listener extends EventListener {
        public abstract void onEvent(EventHub.Event event);
    }

    public class EventAdapter implements EventHub.Listener {

        @Override
        public void onEvent(EventHub.Event event) {
        }
    }

    public class Event extends EventObject {
        private Object data;

        public Event(Object source, Object data) {
            super(source);
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    public class Broadcaster {
        private Collection<EventHub.Listener> listeners;

        public Broadcaster() {
        }

        public void addListener(EventHub.Listener listener) {
            if (listeners == null) {
                // Created on first add; HashSet ignores a listener added twice and gives no
                // guaranteed call order.
                listeners = new HashSet<Listener>();
            }
            listeners.add(listener);
        }

        public void dispatch(Object data) {
            // Until some listener has been added, nothing is built or called.
            if (listeners != null) {
                notifyListeners(new EventHub.Event(this, data));
            }
        }

        private void notifyListeners(EventHub.Event event) {
            EventHub.Listener cur;
            for (Iterator<EventHub.Listener> i = listeners.iterator(); i.hasNext(); ) {
                cur = i.next();
                // A null listener can be added but is skipped here.
                if (cur != null) {
                    cur.onEvent(event);
                }
            }
        }
    }
}
