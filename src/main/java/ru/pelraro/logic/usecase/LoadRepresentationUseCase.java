package ru.pelraro.logic.usecase;

/**
 * Loads the mails of one thread.
 */
public class LoadRepresentationUseCase {
}
