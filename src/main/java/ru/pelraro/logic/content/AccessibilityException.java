package ru.pelraro.logic.content;

/**
 * Thrown by an access event whose screen is gone, so that the data it asked for has no one to reach.
 */
public class AccessibilityException extends Exception {

    public AccessibilityException(String message) {
        super(message);
    }
}
