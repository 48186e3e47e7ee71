package ru.pelraro.logic.usecase;

import ru.pelraro.data.dao.ContentObserver;
import ru.pelraro.data.dao.ObservableContent;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.FoldersManager;
import ru.pelraro.logic.content.PersistentHolderAccessor;
import ru.pelraro.logic.content.UseCaseAccessor;

/**
 * Counts the unread mail that the mail list shows in its bar: in the open folder, in the account's
 * other folders and in the other accounts; counted again when folders change.
 */
public class CalculateCounterUseCase implements ContentObserver {

    public interface Listener {
        void onCounted(Counters counters);
    }

    public static class Counters {
        private final int currentFolder;
        private final int otherFolders;
        private final int otherAccounts;

        public Counters(int currentFolder, int otherFolders, int otherAccounts) {
            this.currentFolder = currentFolder;
            this.otherFolders = otherFolders;
            this.otherAccounts = otherAccounts;
        }

        public int getCurrentFolder() {
            return currentFolder;
        }

        public int getOtherFolders() {
            return otherFolders;
        }

        public int getOtherAccounts() {
            return otherAccounts;
        }

        @Override
        public String toString() {
            return "Counters{current=" + currentFolder + ", otherFolders=" + otherFolders + ", otherAccounts=" + otherAccounts + "}";
        }
    }

    private final DataManager dataManager;
    private final FoldersManager foldersManager;
    private final ObservableContent observableContent;
    private final AccessCallBackHolder holder;
    private Listener listener;

    public <M extends DataManager & FoldersManager> CalculateCounterUseCase(M dataManager, ObservableContent observableContent,
                                                                            UseCaseAccessor accessor) {
        this.dataManager = dataManager;
        this.foldersManager = dataManager;
        this.observableContent = observableContent;
        this.holder = accessor instanceof PersistentHolderAccessor ? ((PersistentHolderAccessor) accessor).getHolder() : null;
    }

    public void observe(Listener listener) {
        this.listener = listener;
        observableContent.observe(this);
        count();
    }

    public void release() {
        observableContent.release(this);
        listener = null;
    }

    private void count() {
        Listener current = listener;
        String login = dataManager.getActiveLogin();
        if (current == null || login == null) {
            return;
        }
        long folderId = foldersManager.getCurrentFolderId();
        MailBoxFolder folder = foldersManager.getFolderById(holder, folderId);
        int otherAccounts = 0;
        for (Object account : dataManager.getAccounts()) {
            String other = ((MailboxProfile) account).getLogin();
            if (!login.equals(other)) {
                otherAccounts += dataManager.getAccountUnreadCount(other);
            }
        }
        current.onCounted(new Counters(folder != null ? folder.getUnreadMessagesCount() : 0,
                foldersManager.getUnreadCountExcept(holder, folderId), otherAccounts));
    }

    @Override
    public String[] getContentTypes() {
        return new String[]{MailBoxFolder.CONTENT_TYPE};
    }

    @Override
    public void onContentChanged() {
        count();
    }
}
