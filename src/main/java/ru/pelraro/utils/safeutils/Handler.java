package ru.pelraro.utils.safeutils;

/**
 * A step that takes one value and yields another; used for the error branch of a guarded call.
 */
public interface Handler<P, R> {

    R call(P param);
}
