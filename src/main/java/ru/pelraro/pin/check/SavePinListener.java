package ru.pelraro.pin.check;

/**
 * Hears whether a pin code was saved.
 */
public interface SavePinListener {
}
