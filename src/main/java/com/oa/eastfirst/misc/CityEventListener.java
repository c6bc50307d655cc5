/*
 * Forwards the reply text of the city request to the listener stored on the owning CityLoader,
 * through a fresh one-listener Broadcaster.
 */
package com.oa.eastfirst.misc;

class CityEventListener extends EventHub.EventAdapter {

    final CityLoader owner;

    CityEventListener(CityLoader cityLoader, EventHub eventHub) {
        eventHub.super();
        owner = cityLoader;
    }

    @Override
    public void onEvent(EventHub.Event event) {
        String data = event.getData().toString();
        EventHub.Broadcaster broadcaster = (new EventHub()).new Broadcaster();
        broadcaster.addListener(owner.listener);
        broadcaster.dispatch(data);
    }
}
