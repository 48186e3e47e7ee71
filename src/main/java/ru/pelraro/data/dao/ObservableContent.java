/*
 * Wraps each ContentObserver in a ResourceObserver for its content types and keeps the pair in a
 * map, so that release can find and unregister the same wrapper. Both methods are synchronized,
 * which keeps the map and the observable's list in step.
 */
package ru.pelraro.data.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers content observers on a resource observable: each one hears of changes to its content
 * types until it is released.
 */
public class ObservableContent {

    private final ResourceObservable observable;
    private final Map<ContentObserver, ResourceObserver> observers = new HashMap<>();

    public ObservableContent(ResourceObservable observable) {
        this.observable = observable;
    }

    public synchronized void observe(final ContentObserver contentObserver) {
        // A repeated observe is ignored, so each observer has one wrapper and hears each change
        // once.
        if (observers.containsKey(contentObserver)) {
            return;
        }
        ResourceObserver observer = new ResourceObserver(contentObserver.getContentTypes()) {
            @Override
            public void onChanged() {
                contentObserver.onContentChanged();
            }
        };
        observers.put(contentObserver, observer);
        observable.registerObserver(observer);
    }

    public synchronized void release(ContentObserver contentObserver) {
        // Releasing an observer that was never observed does nothing, so unregisterObserver is
        // never called for an unknown wrapper and its exception is not reached.
        ResourceObserver observer = observers.remove(contentObserver);
        if (observer != null) {
            observable.unregisterObserver(observer);
        }
    }
}
