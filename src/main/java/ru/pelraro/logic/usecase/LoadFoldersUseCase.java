package ru.pelraro.logic.usecase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pelraro.data.dao.ContentObserver;
import ru.pelraro.data.dao.ObservableContent;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.FoldersManager;
import ru.pelraro.logic.content.UseCaseAccessor;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Loads the folders of an account (the given one, else the active one): from the folders cache
 * when it may and the cache holds them, else from the store; it loads them again when folders change.
 */
public class LoadFoldersUseCase implements ContentObserver {

    public interface Listener {
        void onLoaded(List<MailBoxFolder> folders);
    }

    private final CommonDataManager dataManager;
    private final ObservableContent observableContent;
    private final boolean useCache;
    private final String accountId;
    private Listener listener;

    public LoadFoldersUseCase(CommonDataManager dataManager, ObservableContent observableContent, UseCaseAccessor accessor,
                              boolean useCache, String accountId) {
        this.dataManager = dataManager;
        this.observableContent = observableContent;
        this.useCache = useCache;
        this.accountId = accountId;
    }

    public void load(Listener listener) {
        this.listener = listener;
        observableContent.observe(this);
        reload();
    }

    public void release() {
        observableContent.release(this);
        listener = null;
    }

    private void reload() {
        final String login = accountId != null ? accountId : dataManager.getActiveLogin();
        if (listener == null || login == null) {
            return;
        }
        if (useCache && login.equals(dataManager.getActiveLogin()) && dataManager.getCache().getFoldersCache().hasFolders(login)) {
            deliver(new ArrayList<>(dataManager.getCache().getFoldersCache().getAll()));
            return;
        }
        dataManager.loadFoldersForFilter(login, new FoldersManager.LoadFoldersListener() {
            @Override
            public void onSuccess(List folders) {
                deliver(folders);
            }

            @Override
            public void onError() {
                deliver(Collections.<MailBoxFolder>emptyList());
            }
        });
    }

    private void deliver(List<MailBoxFolder> folders) {
        Listener current = listener;
        if (current != null) {
            current.onLoaded(folders);
        }
    }

    @Override
    public String[] getContentTypes() {
        return new String[]{MailBoxFolder.CONTENT_TYPE};
    }

    @Override
    public void onContentChanged() {
        reload();
    }
}
