package ru.pelraro.logic.usecase;

/**
 * Loads a mail list page by page.
 */
public class LoadItemsUseCase<T> {
}
