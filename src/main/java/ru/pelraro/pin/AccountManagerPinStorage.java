package ru.pelraro.pin;

/**
 * Keeps the accounts' pin codes in the Android account manager.
 */
public class AccountManagerPinStorage {
}
