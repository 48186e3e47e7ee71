package ru.pelraro.pin.check;

/**
 * Whether an entered pin code is the account's: OK, or WRONG (also when the account has none).
 */
public enum CheckPinStatus {
    OK, WRONG
}
