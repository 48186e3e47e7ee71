// Stand-in for the outside mail viewer library (com.nobu_games.android.view.web): the scroll listeners of a
// MailMessageContainer, per position; a listener that answers DONE is dropped.
package com.nobu_games.android.view.web;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps scroll listeners per Position; dispatch calls each one with the container and deltas over
 * a copy of its list, and drops any listener that answers DONE.
 */
public class ScrollRegistry {

    public enum Position {
        TOOLBAR,
        MESSAGE_SHOWED
    }

    public enum ListenerState {
        LISTENING,
        DONE
    }

    public interface OnScrollListener {
        ListenerState onScrolled(MailMessageContainer container, int dx, int dy);
    }

    private final Map<Position, List<OnScrollListener>> listeners = new EnumMap<>(Position.class);

    public void register(Position position, OnScrollListener listener) {
        List<OnScrollListener> list = listeners.get(position);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(position, list);
        }
        list.add(listener);
    }

    void dispatch(MailMessageContainer container, int dx, int dy) {
        for (List<OnScrollListener> list : listeners.values()) {
            for (OnScrollListener listener : new ArrayList<>(list)) {
                if (listener.onScrolled(container, dx, dy) == ListenerState.DONE) {
                    list.remove(listener);
                }
            }
        }
    }
}
