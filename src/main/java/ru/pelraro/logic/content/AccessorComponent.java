/*
 * Runs a screen's access events with that screen's AccessCallBackHolder and tracks objects to
 * notify when the screen detaches. An event that throws AccessibilityException is logged and
 * dropped, not rethrown. detach calls onDetach on each registered object in registration order. It
 * then unregisters those marked single, while the rest stay registered and are notified again on
 * the next detach.
 */
package ru.pelraro.logic.content;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.pelraro.util.log.Log;

/**
 * A screen's accessor: runs its access events with its access callbacks and detaches its background work when the
 * screen goes.
 */
public class AccessorComponent {

    private static final Log LOG = Log.getLog("AccessorComponent");

    private final AccessCallBackHolder holder;
    /**
     * LinkedHashMap keeps insertion order for detach; registering the same detachable again
     * replaces its SingleDetach but keeps its original position.
     */
    private final Map<Detachable, SingleDetach> detachables = new LinkedHashMap<>();

    public AccessorComponent(AccessCallBackHolder holder) {
        this.holder = holder;
    }

    public void addDetachable(Detachable detachable, SingleDetach singleDetach) {
        detachables.put(detachable, singleDetach);
    }

    public void access(AccessEvent event) {
        try {
            event.access(holder);
        } catch (AccessibilityException e) {
            // Swallowing the exception means the caller never learns the event did not run; only
            // the warning records it.
            LOG.w("access event dropped", e);
        }
    }

    public void detach() {
        // Iterates over a snapshot of the entries, so removing from the map inside the loop does
        // not throw ConcurrentModificationException.
        for (Iterator<Map.Entry<Detachable, SingleDetach>> it = new ArrayList<>(detachables.entrySet()).iterator(); it.hasNext(); ) {
            Map.Entry<Detachable, SingleDetach> entry = it.next();
            entry.getKey().onDetach();
            if (entry.getValue().isSingle()) {
                detachables.remove(entry.getKey());
            }
        }
    }
}
