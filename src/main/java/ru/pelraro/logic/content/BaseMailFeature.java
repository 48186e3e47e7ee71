package ru.pelraro.logic.content;

/**
 * A feature of the app that is on or off for a mailbox.
 */
public interface BaseMailFeature {
}
