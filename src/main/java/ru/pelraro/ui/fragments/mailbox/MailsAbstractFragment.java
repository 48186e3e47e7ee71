package ru.pelraro.ui.fragments.mailbox;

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
import java.util.List;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.EditorFactory;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.snackbar.SnackbarParams;
import ru.pelraro.snackbar.SnackbarUpdater;
import ru.pelraro.snackbar.SnackbarUpdaterImpl;
import ru.pelraro.ui.MailsFragmentListener;
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.MailsListPlatesDelegate;
import ru.pelraro.ui.readmail.ThreadActivity;

/**
 * A list of mails: a row per mail (its subject), a tap asks the host to open the mail; the ad banners (of a list that
 * shows them) above the first row; snackbars show over the list.
 */
public abstract class MailsAbstractFragment extends AbstractUndoHandlerFragment implements SnackbarUpdater {

    private final List<MailMessage> mails = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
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
                // A row with a plate is no plain row to reuse.
                View row = super.getView(position, convertView instanceof TextView ? convertView : null, parent);
                row = position < mails.size() ? platesDelegate.withPlate(row, parent, mails.get(position)) : row;
                return bannersDelegate.withBanners(row, parent, position);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(this::onMailClicked);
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

    /** This list has no edit mode. */
    public boolean isMultiselectionMode() {
        return false;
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

    private static HeaderInfo headerOf(MailMessage mail) {
        return new HeaderInfo(mail.getId(), mail.getFolderId(), mail.getAccountName(), mail.getSubject(), mail.getFrom(), -1L);
    }

    private void onMailClicked(AdapterView<?> parent, View view, int position, long id) {
        MailMessage mail = mails.get(position);
        if (isThreadOfSeveral(mail)) {
            startActivity(ThreadActivity.createIntent(requireContext(), mail.getThreadId(), mail.getFolderId()));
            return;
        }
        getListener().handleGetMessageEvent(new GetMessageEvent(this, headerOf(mail), false));
    }

    /** A mail whose thread has other mails in the list opens the thread's screen. */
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
