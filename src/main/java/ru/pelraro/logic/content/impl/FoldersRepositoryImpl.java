/*
 * Implements the folders repository over eight collaborators handed to its constructor: the data
 * manager, the folders manager, the application, the request arbiter, the access checker, the
 * configuration repository, a per-account buffered folder cache and analytics. Every field is
 * final and assigned once, and the class keeps no other state.
 */
package ru.pelraro.logic.content.impl;

import android.app.Application;

import ru.pelraro.analytics.MailAppAnalytics;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.cache.BufferedPerAccountCache;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.FoldersManager;

/**
 * The folders of the active account, over the data manager's folders cache.
 */
public class FoldersRepositoryImpl implements FoldersRepository {

    private final DataManager dataManager;
    private final FoldersManager foldersManager;
    private final Application application;
    private final RequestArbiter requestArbiter;
    private final MailboxAccessChecker accessChecker;
    private final ConfigurationRepository configurationRepository;
    /**
     * The folder cache is received rather than built here, so whoever constructs this object
     * decides which cache instance it works with.
     */
    private final BufferedPerAccountCache<MailBoxFolder> foldersCache;
    private final MailAppAnalytics analytics;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public FoldersRepositoryImpl(DataManager dataManager, FoldersManager foldersManager, Application application,
            RequestArbiter requestArbiter, MailboxAccessChecker accessChecker, ConfigurationRepository configurationRepository,
            BufferedPerAccountCache<MailBoxFolder> foldersCache, MailAppAnalytics analytics) {
        this.dataManager = dataManager;
        this.foldersManager = foldersManager;
        this.application = application;
        this.requestArbiter = requestArbiter;
        this.accessChecker = accessChecker;
        this.configurationRepository = configurationRepository;
        this.foldersCache = foldersCache;
        this.analytics = analytics;
    }
}
