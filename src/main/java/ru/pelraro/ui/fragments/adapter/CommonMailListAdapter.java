package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.header.HeaderInfo;

/**
 * The rows of a mail list over a list that its owner fills: the mails' subjects. These plain rows take none of the
 * row listeners; the events service keeps the selected mails over a recreation of the screen.
 */
public class CommonMailListAdapter extends AbstractCompositeAdapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<MailListItem> items;
    private final Set<String> selectionState;
    private List<HeaderInfo> headers;
    private final AdapterEventsService eventsService = new AdapterEventsService() {
        @Override
        public void saveState(Bundle state) {
            state.putStringArrayList("selected_mails", new ArrayList<>(selectionState));
        }

        @Override
        public void restoreState(Bundle state) {
            List<String> selected = state.getStringArrayList("selected_mails");
            if (selected != null) {
                selectionState.addAll(selected);
            }
        }
    };

    public CommonMailListAdapter(Context context, List<MailListItem> items, Object footer, Object metaThreadActionListener,
                                 Object pinnedThreadActionListener, Object threadsListener, Object mailItemListener,
                                 Object avatarsLoader, Set<String> selectionState) {
        this.context = context;
        this.items = items;
        this.selectionState = selectionState;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers = null;
            }
        });
    }

    /** The adapter that holds the rows: this one. */
    public RecyclerView.Adapter<?> getInnerAdapter() {
        return this;
    }

    @Override
    public Object getEventsService() {
        return eventsService;
    }

    /** The mails of the list, in its order, as headers; made again after the owner tells a change. */
    public List<HeaderInfo> getHeaders() {
        if (headers == null) {
            headers = new ArrayList<>();
            for (MailListItem item : items) {
                if (item instanceof MailMessage) {
                    MailMessage mail = (MailMessage) item;
                    headers.add(new HeaderInfo(mail.getId(), mail.getFolderId(), mail.getAccountName(), mail.getSubject(), mail.getFrom(), -1L));
                }
            }
        }
        return headers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MailListItem item = items.get(position);
        ((TextView) holder.itemView).setText(item instanceof MailMessage ? ((MailMessage) item).getSubject() : "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
