package ru.pelraro.pin.check;

/**
 * Hears whether an entered pin code is right.
 */
public interface CheckPinListener {

    void onPinChecked(CheckPinStatus status);
}
