package ru.pelraro.logic.plates.taxi;

/**
 * The addresses of a taxi ride, resolved.
 */
public class Result {
}
