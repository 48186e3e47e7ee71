package ru.pelraro.logic.content;

/**
 * Why a server request failed, as a listener is told.
 */
public class RequestError {
}
