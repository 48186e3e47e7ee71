package ru.pelraro.logic.helpers;

/**
 * The account's helper options kept on the server.
 */
public interface HelpersRepository {

    /** Hears how an option change went. */
    interface UpdateOperationListener {
    }
}
