package ru.pelraro.ui.fragments.mailbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.PersistentHolderAccessor;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.usecase.LoadItemsUseCase;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.fragments.InteractorAccessor;

/**
 * The mail list screen of the mail tab (the mail tab app creates one per read): the mails of the account's
 * current folder from the server (through the store), loaded again when the folder or the account changes and
 * asked of the server again on a refresh; the ad banners above them.
 */
public class MailsFragment extends MailsAbstractFragment implements DataManager.ContextChangedListener {

    private LoadItemsUseCase<?> useCase;
    private long folderId = -1;
    private String login;
    private Object toolbarOverride;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonDataManager dataManager = CommonDataManager.from(requireContext());
        dataManager.addContextListener(this);
        load(dataManager);
    }

    @Override
    public void onContextChanged(MailboxContext mailboxContext) {
        if (getView() != null && (mailboxContext.getFolderId() != folderId || !java.util.Objects.equals(loginOf(mailboxContext), login))) {
            load(CommonDataManager.from(requireContext()));
        }
    }

    private void load(CommonDataManager dataManager) {
        release();
        MailboxContext context = dataManager.getMailboxContext();
        folderId = context.getFolderId();
        login = loginOf(context);
        new InteractorAccessor(dataManager).runWithAccess(holder -> {
            useCase = dataManager.createThreadLoadUseCase(new PersistentHolderAccessor(holder, dataManager), folderId, false, false);
            useCase.load((items, page) -> showItems(items));
            return kotlin.Unit.INSTANCE;
        });
    }

    private static String loginOf(MailboxContext context) {
        return context.getProfile() != null ? context.getProfile().getLogin() : null;
    }

    @Override
    public void refreshFolder() {
        if (useCase != null) {
            useCase.refresh();
        }
    }

    @Override
    protected boolean showsBanners() {
        return true;
    }

    /** The folder whose mails the list shows. */
    public long getFolderId() {
        return folderId;
    }

    /** The result of a screen the portal started for the list (+1, Google Pay): its undo extra is shown. */
    public void handleActivityResult(RequestCode requestCode, int resultCode, Intent data) {
        handleUndoIntent(data);
    }

    /** The toolbar the list shows instead of the portal's (none while null). */
    public void setToolbarOverride(Object toolbarOverride) {
        this.toolbarOverride = toolbarOverride;
    }

    private void release() {
        if (useCase != null) {
            useCase.release();
            useCase = null;
        }
    }

    @Override
    public void onDestroyView() {
        CommonDataManager.from(requireContext()).removeContextListener(this);
        release();
        super.onDestroyView();
    }
}
