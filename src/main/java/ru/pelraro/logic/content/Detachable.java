package ru.pelraro.logic.content;

/**
 * Work tied to a screen's accessor: told when the screen goes, so that it stops reporting to it.
 */
public interface Detachable {
    void onDetach();
}
