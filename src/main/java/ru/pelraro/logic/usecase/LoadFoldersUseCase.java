package ru.pelraro.logic.usecase;

import java.util.Collections;
import java.util.List;

import ru.pelraro.data.dao.ContentObserver;
import ru.pelraro.data.dao.ObservableContent;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.FoldersManager;
import ru.pelraro.logic.content.UseCaseAccessor;

/**
 * Loads the folders of an account (the given one, else the active one) from the store, and loads
 * them again when folders change.
 */
public class LoadFoldersUseCase implements ContentObserver {

    public interface Listener {
        void onLoaded(List<MailBoxFolder> folders);
    }

    private final DataManager dataManager;
    private final FoldersManager foldersManager;
    private final ObservableContent observableContent;
    private final String accountId;
    private Listener listener;

    public <M extends DataManager & FoldersManager> LoadFoldersUseCase(M dataManager, ObservableContent observableContent,
                                                                       UseCaseAccessor accessor, boolean useCache, String accountId) {
        this.dataManager = dataManager;
        this.foldersManager = dataManager;
        this.observableContent = observableContent;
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
        foldersManager.loadFoldersForFilter(login, new FoldersManager.LoadFoldersListener() {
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
