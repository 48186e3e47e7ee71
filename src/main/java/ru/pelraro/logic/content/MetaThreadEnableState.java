package ru.pelraro.logic.content;

/**
 * Whether one kind of meta thread is on.
 */
public class MetaThreadEnableState {
}
