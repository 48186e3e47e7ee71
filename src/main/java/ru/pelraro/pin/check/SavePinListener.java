package ru.pelraro.pin.check;

/**
 * Hears that a pin code was saved.
 */
public interface SavePinListener {

    void onCompleted();
}
