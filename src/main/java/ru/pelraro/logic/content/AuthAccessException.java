package ru.pelraro.logic.content;

/**
 * The account is not authorized for the call.
 */
public class AuthAccessException extends Exception {
}
