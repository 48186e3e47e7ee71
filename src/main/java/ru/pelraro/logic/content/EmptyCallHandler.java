package ru.pelraro.logic.content;

/**
 * The handler of an access event that waits for no answer from the data manager.
 */
public class EmptyCallHandler {
}
