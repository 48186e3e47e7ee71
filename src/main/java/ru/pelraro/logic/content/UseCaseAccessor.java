package ru.pelraro.logic.content;

/**
 * The access a mail-list use case runs its data-manager calls under.
 */
public interface UseCaseAccessor {
}
