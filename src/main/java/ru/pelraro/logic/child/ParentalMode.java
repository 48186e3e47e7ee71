package ru.pelraro.logic.child;

/**
 * The account's place in parental control.
 */
public enum ParentalMode {
    OFF
}
