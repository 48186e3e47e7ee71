package ru.pelraro.auth.request;

/**
 * How the account signs in: with its password, or with a code sent by SMS.
 */
public enum AuthType {
    PASSWORD,
    SMS
}
