package ru.pelraro.ui.fragments.mailbox;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.logic.content.DataManager;

/**
 * Deletes an account on the server through the data manager's requests.
 */
public class DeleteAccountRepositoryImpl implements DeleteAccountRepository {

    private final DataManager dataManager;
    private final RequestArbiter requestArbiter;

    public DeleteAccountRepositoryImpl(DataManager dataManager, RequestArbiter requestArbiter) {
        this.dataManager = dataManager;
        this.requestArbiter = requestArbiter;
    }
}
