package ru.pelraro.pin;

/**
 * A pin code the user entered.
 */
public class PinCode {
}
