package ru.pelraro.logic.content;

/**
 * The checks an action runs before it is performed on behalf of a screen (session, folder access).
 */
public interface ActionBuilder {
}
