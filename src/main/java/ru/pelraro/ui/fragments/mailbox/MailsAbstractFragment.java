package ru.pelraro.ui.fragments.mailbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.my.mail.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.data.entities.MailBoxFolder;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.cmd.MarkOperation;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.EditorFactory;
import ru.pelraro.logic.content.FolderMatcher;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.content.VirtualFoldersContainer;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.folders.interactor.ItemsListInteractor;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.snackbar.SnackbarParams;
import ru.pelraro.snackbar.SnackbarUpdater;
import ru.pelraro.snackbar.SnackbarUpdaterImpl;
import ru.pelraro.ui.EditModeListener;
import ru.pelraro.ui.MailsFragmentListener;
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.MailsListPlatesDelegate;
import ru.pelraro.ui.readmail.ThreadActivity;

/**
 * A list of mails: a row per mail (its subject), a tap asks the host to open the mail; the ad banners (of a list that
 * shows them) above the first row; snackbars show over the list. A list with an items interactor has an edit mode: a
 * long tap selects a mail, a tap then selects or unselects one, and the edit bar's actions go to the interactor (the
 * host, an EditModeListener, hears when the list enters or leaves edit mode).
 */
public abstract class MailsAbstractFragment extends AbstractUndoHandlerFragment implements SnackbarUpdater, EditModeController {

    private final List<MailMessage> mails = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    private View editBar;
    private boolean editModeShown;
    private SnackbarUpdater snackbarUpdater;
    private final MailsListPlatesDelegate platesDelegate = new MailsListPlatesDelegate(this);
    private final MailsListBannersDelegate bannersDelegate = new MailsListBannersDelegate(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mails_list, container, false);
        list = view.findViewById(R.id.mails_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setEmptyView(view.findViewById(R.id.mails_list_empty));
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // A row with a plate is no plain row to reuse; nor is a recycled row one for the first place or a mail with
                // a payments meta, where the banners or the plate take the row into their own layout (the list would get
                // back a row that it no longer owns).
                boolean wrapped = position == 0 || position < mails.size() && mails.get(position).getMailPaymentsMeta() != null;
                View row = super.getView(position, convertView instanceof TextView && !wrapped ? convertView : null, parent);
                row = position < mails.size() ? platesDelegate.withPlate(row, parent, mails.get(position)) : row;
                return bannersDelegate.withBanners(row, parent, position);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(this::onMailClicked);
        list.setOnItemLongClickListener((parent, row, position, id) -> toggleSelection(position));
        editBar = view.findViewById(R.id.edit_mode_bar);
        onEditAction(view, R.id.edit_mode_read, (interactor, mails) -> interactor.markItems(mails, MarkOperation.UNREAD_UNSET, Collections.emptyList(), false));
        onEditAction(view, R.id.edit_mode_unread, (interactor, mails) -> interactor.markItems(mails, MarkOperation.UNREAD_SET, Collections.emptyList(), false));
        onEditAction(view, R.id.edit_mode_move, (interactor, mails) -> chooseFolder(requireContext(), folderId -> interactor.moveItems(folderId, mails, false)));
        onEditAction(view, R.id.edit_mode_delete, (interactor, mails) -> interactor.deleteItems(mails, false));
        onEditAction(view, R.id.edit_mode_spam, (interactor, mails) -> interactor.moveItemsToSpam(mails, false));
        onEditAction(view, R.id.edit_mode_archive, (interactor, mails) -> interactor.archiveItems(mails, false));
        onEditAction(view, R.id.edit_mode_restore, (interactor, mails) -> interactor.restoreItems(mails, FolderMatcher.INBOX, false));
        onEditAction(view, R.id.edit_mode_all_read, (interactor, mails) -> interactor.markAllRead(this));
        onEditAction(view, R.id.edit_mode_delete_all, (interactor, mails) -> interactor.deleteAll(this));
        SwipeRefreshLayout refresh = view.findViewById(R.id.mails_list_refresh);
        refresh.setOnRefreshListener(() -> {
            refreshFolder();
            refresh.setRefreshing(false);
        });
        snackbarUpdater = new SnackbarUpdaterImpl((ViewGroup) view, 0);
        if (showsBanners()) {
            bannersDelegate.onCreateView();
        }
        return view;
    }

    /** Whether the list shows the ad banners: the folder's list does, the search results do not. */
    protected boolean showsBanners() {
        return false;
    }

    @Override
    public void onDestroyView() {
        bannersDelegate.onDestroyView();
        super.onDestroyView();
    }

    /** Marks the row of the header's mail as the chosen one; null or a mail not listed clears the mark. */
    public void selectHeader(@Nullable HeaderInfo header) {
        if (list == null) {
            return;
        }
        list.clearChoices();
        int index = header == null ? -1 : indexOf(header.getMailMessageId());
        if (index >= 0) {
            list.setItemChecked(index, true);
        }
        adapter.notifyDataSetChanged();
    }

    /** The header of the edited mail as the list has it now, or null when the edit took it off the list. */
    @Nullable
    public HeaderInfo findEditedHeader(HeaderInfo header, EditorFactory factory) {
        int index = indexOf(header.getMailMessageId());
        return index < 0 ? null : headerOf(mails.get(index));
    }

    /** The list follows the store by itself: a changed folder shows on the next change it hears. A pull calls it too. */
    public void refreshFolder() {
    }

    /** Whether the list is in edit mode (it has a selection). */
    public boolean isMultiselectionMode() {
        ItemsListInteractor interactor = getItemsInteractor();
        return interactor != null && interactor.getEditModeDelegate().isInEditMode();
    }

    /** The interactor of the list's edit mode; a list without one has no edit mode. */
    @Nullable
    protected ItemsListInteractor getItemsInteractor() {
        return null;
    }

    /** Follows the interactor's selection: its rows are checked, the edit bar shows while there is one. */
    protected void observeSelection(ItemsListInteractor interactor) {
        interactor.getSelectionStateChannel().observe(selection -> {
            showSelection((List<?>) selection);
            return kotlin.Unit.INSTANCE;
        });
    }

    private void showSelection(List<?> selection) {
        if (list == null) {
            return;
        }
        boolean editMode = !selection.isEmpty();
        boolean changed = editMode != editModeShown;
        editModeShown = editMode;
        if (!editMode && !changed) {
            return; // the chosen mail's mark (selectHeader) stays
        }
        list.clearChoices();
        list.setChoiceMode(editMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        for (Object item : selection) {
            int index = item instanceof MailMessage ? indexOf(((MailMessage) item).getId()) : -1;
            if (index >= 0) {
                list.setItemChecked(index, true);
            }
        }
        adapter.notifyDataSetChanged();
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (changed && getActivity() instanceof EditModeListener) {
            ((EditModeListener) getActivity()).onEditModeChanged(editMode);
        }
    }

    private boolean toggleSelection(int position) {
        ItemsListInteractor interactor = getItemsInteractor();
        if (interactor == null) {
            return false;
        }
        interactor.toggleSelection(mails.get(position));
        return true;
    }

    private interface EditAction {
        void run(ItemsListInteractor interactor, List<Object> selection);
    }

    private void onEditAction(View view, int buttonId, EditAction action) {
        view.findViewById(buttonId).setOnClickListener(button -> {
            ItemsListInteractor interactor = getItemsInteractor();
            if (interactor != null) {
                action.run(interactor, new ArrayList<>(interactor.getSelection()));
            }
        });
    }

    /** Asks for one of the account's folders other than the list's own (the list's and the read screen's move). */
    static void chooseFolder(Context context, java.util.function.LongConsumer chosen) {
        List<MailBoxFolder> folders = new ArrayList<>();
        List<String> names = new ArrayList<>();
        CommonDataManager dataManager = CommonDataManager.from(context);
        long own = dataManager.getMailboxContext().getFolderId();
        for (Object folder : dataManager.getFoldersManager().getFoldersWithVirtual(new AccessCallBackHolder(null, null))) {
            MailBoxFolder mailFolder = (MailBoxFolder) folder;
            if (!VirtualFoldersContainer.isVirtualFolder(mailFolder) && mailFolder.getId() != own) {
                folders.add(mailFolder);
                names.add(mailFolder.getName());
            }
        }
        new androidx.appcompat.app.AlertDialog.Builder(context).setTitle(R.string.edit_mode_move_to)
                .setItems(names.toArray(new String[0]), (dialog, which) -> chosen.accept(folders.get(which).getId()))
                .show();
    }

    public boolean isReplyMenuBlocked() {
        return false;
    }

    private int indexOf(String mailId) {
        for (int i = 0; i < mails.size(); i++) {
            if (mails.get(i).getId().equals(mailId)) {
                return i;
            }
        }
        return -1;
    }

    /** The ids of the mails the list shows. */
    public Set<String> getMailIds() {
        Set<String> ids = new HashSet<>();
        for (MailMessage mail : mails) {
            ids.add(mail.getId());
        }
        return ids;
    }

    private static HeaderInfo headerOf(MailMessage mail) {
        return new HeaderInfo(mail.getId(), mail.getFolderId(), mail.getAccountName(), mail.getSubject(), mail.getFrom(), -1L);
    }

    private void onMailClicked(AdapterView<?> parent, View view, int position, long id) {
        if (isMultiselectionMode()) {
            toggleSelection(position);
            return;
        }
        MailMessage mail = mails.get(position);
        if (CommonDataManager.from(requireContext()).isThreadPreferenceEnabled() && isThreadOfSeveral(mail)) {
            startActivity(ThreadActivity.createIntent(requireContext(), mail.getThreadId(), mail.getFolderId()));
            return;
        }
        getListener().handleGetMessageEvent(new GetMessageEvent(this, headerOf(mail), false));
    }

    /** With threads on (the application settings), a mail whose thread has other mails in the list opens the thread's screen. */
    private boolean isThreadOfSeveral(MailMessage mail) {
        int count = 0;
        for (MailMessage other : mails) {
            if (mail.getThreadId() != null && mail.getThreadId().equals(other.getThreadId())) {
                count++;
            }
        }
        return count > 1;
    }

    protected MailsFragmentListener getListener() {
        return (MailsFragmentListener) requireActivity();
    }

    /** Shows the loaded items; the mails among them become rows. */
    protected void showItems(List<MailListItem> items) {
        mails.clear();
        List<String> subjects = new ArrayList<>();
        for (MailListItem item : items) {
            if (item instanceof MailMessage) {
                mails.add((MailMessage) item);
                subjects.add(((MailMessage) item).getSubject());
            }
        }
        adapter.clear();
        adapter.addAll(subjects);
        if (!mails.isEmpty()) {
            bannersDelegate.onMailsShown();
        }
        ItemsListInteractor interactor = getItemsInteractor();
        if (interactor != null) {
            showSelection(interactor.getSelection());
        }
        getListener().onPageLoaded();
    }

    @Override
    protected void onUndoAvailable(String message) {
        queueSnackbar(new SnackbarParams().message(message, SnackbarParams.TextAlignment.START));
    }

    /** Whether the list handled back; it handles none. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean showSnackbar(SnackbarParams params) {
        return snackbarUpdater != null && snackbarUpdater.showSnackbar(params);
    }

    @Override
    public void queueSnackbar(SnackbarParams params) {
        if (snackbarUpdater != null) {
            snackbarUpdater.queueSnackbar(params);
        }
    }

    @Override
    public void onSnackbarStateChanged(SnackbarParams newParams, SnackbarParams oldParams) {
        if (snackbarUpdater != null) {
            snackbarUpdater.onSnackbarStateChanged(newParams, oldParams);
        }
    }
}
