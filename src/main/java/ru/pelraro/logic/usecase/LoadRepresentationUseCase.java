package ru.pelraro.logic.usecase;

import ru.pelraro.data.dao.ObservableContent;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.UseCaseAccessor;

/**
 * Loads the mails of one thread, given by its representation's id in the account.
 */
public class LoadRepresentationUseCase {

    private final DataManager dataManager;
    private final ObservableContent observableContent;
    private final long representationId;
    private final String account;

    public LoadRepresentationUseCase(DataManager dataManager, ObservableContent observableContent, UseCaseAccessor accessor,
                                     long representationId, String account) {
        this.dataManager = dataManager;
        this.observableContent = observableContent;
        this.representationId = representationId;
        this.account = account;
    }
}
