package ru.pelraro.logic.usecase;

/**
 * Counts the mails of a list.
 */
public class CalculateCounterUseCase {
}
