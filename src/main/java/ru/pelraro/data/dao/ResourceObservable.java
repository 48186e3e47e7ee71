package ru.pelraro.data.dao;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds resource observers and tells each one whose content types a uri maps to (through the
 * uri mapper) that the resource changed, was invalidated or was cleaned up.
 */
public abstract class ResourceObservable {

    private final List<ResourceObserver> observers = new CopyOnWriteArrayList<>();
    private MailUriMapper uriMapper = new MailUriMapper();

    public void setUriMapper(MailUriMapper uriMapper) {
        this.uriMapper = uriMapper;
    }

    /**
     * @throws IllegalStateException when the observer is already registered
     */
    public void registerObserver(ResourceObserver observer) {
        if (observers.contains(observer)) {
            throw new IllegalStateException("Observer " + observer + " is already registered.");
        }
        observers.add(observer);
    }

    /**
     * @throws IllegalStateException when the observer was not registered
     */
    public void unregisterObserver(ResourceObserver observer) {
        if (!observers.remove(observer)) {
            throw new IllegalStateException("Observer " + observer + " was not registered.");
        }
    }

    public void unregisterAll() {
        observers.clear();
    }

    public void notifyResourceChanged(Uri... uris) {
        for (ResourceObserver observer : observersOf(uris)) {
            observer.onChanged();
        }
    }

    public void notifyResourceInvalidated(Uri... uris) {
        for (ResourceObserver observer : observersOf(uris)) {
            observer.onInvalidated();
        }
    }

    public void notifyCleanedUp(Uri... uris) {
        for (ResourceObserver observer : observersOf(uris)) {
            observer.onCleanedUp();
        }
    }

    private List<ResourceObserver> observersOf(Uri... uris) {
        List<ResourceObserver> found = new ArrayList<>();
        for (ResourceObserver observer : observers) {
            for (Uri uri : uris) {
                if (observer.isObserving(uriMapper.getType(uri))) {
                    found.add(observer);
                    break;
                }
            }
        }
        return found;
    }
}
