/*
 * Implements the personal-data consent interface for the data manager, taking its four
 * collaborators through the constructor and keeping each in a final field.
 */
package ru.pelraro.logic.personaldata;

import android.app.Application;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.logic.content.DataManager;

/**
 * The data manager's keeper of the user's consent to personal data processing.
 */
public class PersonalDataManagerImpl implements PersonalDataProcessingManager {

    private final Application application;
    private final DataManager dataManager;
    private final RequestArbiter requestArbiter;
    private final ActiveProfileManager profileManager;

    /**
     * All four references are stored as given, and none of them is checked for null.
     */
    public PersonalDataManagerImpl(Application application, DataManager dataManager, RequestArbiter requestArbiter,
            ActiveProfileManager profileManager) {
        this.application = application;
        this.dataManager = dataManager;
        this.requestArbiter = requestArbiter;
        this.profileManager = profileManager;
    }
}
