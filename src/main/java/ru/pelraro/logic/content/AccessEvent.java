package ru.pelraro.logic.content;

/**
 * A data-manager call made on behalf of a screen, run by the screen's accessor with the screen's access callbacks.
 */
public interface AccessEvent {
    void access(AccessCallBackHolder holder) throws AccessibilityException;
}
