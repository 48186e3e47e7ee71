package ru.pelraro.logic.content;

/**
 * The access a mail-list use case runs its data-manager calls under.
 */
public interface UseCaseAccessor {

    /** The screen's callbacks that a refused answer to the use case's server requests reaches. */
    AccessCallBackHolder getHolder();
}
