package ru.pelraro.ui.fragments.mailbox;

/**
 * Deletes an account on the server.
 */
public interface DeleteAccountRepository {
}
