package ru.pelraro.logic.content;

/**
 * Handed to data-manager calls made on behalf of a screen, so that access checks can reach it.
 */
public class AccessCallBackHolder {
}
