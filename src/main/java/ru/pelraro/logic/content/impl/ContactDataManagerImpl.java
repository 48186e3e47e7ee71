/*
 * Holds, in final fields set once by the constructor, the five collaborators it was built with:
 * the application, the access checker, the request arbiter, the data manager and the data manager
 * checker.
 */
package ru.pelraro.logic.content.impl;

import android.app.Application;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.logic.content.ContactDataManager;
import ru.pelraro.logic.content.DataManager;

/**
 * The contact manager of a data manager: its requests run on the data manager's arbiter after the
 * access checks.
 */
public class ContactDataManagerImpl implements ContactDataManager {

    private final Application application;
    private final MailboxAccessChecker accessChecker;
    private final RequestArbiter requestArbiter;
    private final DataManager dataManager;
    private final DataManagerChecker dataManagerChecker;

    /**
     * No argument is checked for null; each is stored exactly as given.
     */
    public ContactDataManagerImpl(Application application, MailboxAccessChecker accessChecker, RequestArbiter requestArbiter,
            DataManager dataManager, DataManagerChecker dataManagerChecker) {
        this.application = application;
        this.accessChecker = accessChecker;
        this.requestArbiter = requestArbiter;
        this.dataManager = dataManager;
        this.dataManagerChecker = dataManagerChecker;
    }
}
