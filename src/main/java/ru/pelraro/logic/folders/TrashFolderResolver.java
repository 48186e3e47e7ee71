package ru.pelraro.logic.folders;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.ContextualMailBoxFolder;
import ru.pelraro.logic.content.impl.FoldersUpdatedListener;

/**
 * Finds, in each account's updated folders, whether the account has a trash folder.
 */
public class TrashFolderResolver implements FoldersUpdatedListener {

    private final Map<String, Boolean> trashByLogin = new ConcurrentHashMap<>();

    public TrashFolderResolver(Context context) {
    }

    @Override
    public void onFoldersUpdated(List folders, String login) {
        boolean hasTrash = false;
        for (Object folder : folders) {
            hasTrash |= ContextualMailBoxFolder.isTrash((MailBoxFolder) folder);
        }
        trashByLogin.put(login, hasTrash);
    }

    /** An account whose folders were not updated yet is taken to have one. */
    public boolean hasTrash(String login) {
        return login == null || !Boolean.FALSE.equals(trashByLogin.get(login));
    }
}
