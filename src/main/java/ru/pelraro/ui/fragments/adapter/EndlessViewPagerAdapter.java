package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.my.mail.R;

import java.util.List;

import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment;

/**
 * The read screen's pages: a mail page for each mail of a list, then a loading page while the list can load
 * more (shown, it asks for the next mails). With the postponed viewer, only the current mail has its page until
 * the first mail has loaded; the other mails wait on loading pages.
 */
public class EndlessViewPagerAdapter extends FragmentPagerAdapter {

    /** Loads more mails of the list. */
    public interface HeadersLoader {
        boolean hasMoreHeaders();

        void loadMoreHeaders();
    }

    private final CommonMailListAdapter wrappedAdapter;
    private final HeadersLoader headersLoader;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** A change can come while the pager adds its pages (a page that loads marks its mail read): it is told after. */
    private final RecyclerView.AdapterDataObserver listObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            handler.post(EndlessViewPagerAdapter.this::notifyDataSetChanged);
        }
    };
    private HeaderInfo currentHeader;
    private boolean postponed;
    /** The list as the pager was last told it: a change shows in the pages only once it is told. */
    private List<HeaderInfo> headers;
    private boolean hasMoreHeaders;

    public EndlessViewPagerAdapter(Context context, FragmentManager fragmentManager, HeaderInfo currentHeader,
                                   CommonMailListAdapter wrappedAdapter, HeadersLoader headersLoader, boolean postponeViewer) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.currentHeader = currentHeader;
        this.wrappedAdapter = wrappedAdapter;
        this.headersLoader = headersLoader;
        this.postponed = postponeViewer;
        wrappedAdapter.registerAdapterDataObserver(listObserver);
        headers = wrappedAdapter.getHeaders();
        hasMoreHeaders = headersLoader.hasMoreHeaders();
    }

    @Override
    public void notifyDataSetChanged() {
        headers = wrappedAdapter.getHeaders();
        hasMoreHeaders = headersLoader.hasMoreHeaders();
        super.notifyDataSetChanged();
    }

    public CommonMailListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void setCurrentHeader(HeaderInfo header) {
        currentHeader = header;
    }

    public String getCurrentHeaderId() {
        return currentHeader == null ? null : currentHeader.getMailMessageId();
    }

    /** The index of the current mail in the list, -1 when the list does not have it. */
    public int getCurrentHeaderIndex() {
        return getPosition(getCurrentHeaderId());
    }

    public int getPosition(String mailId) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).getMailMessageId().equals(mailId)) {
                return i;
            }
        }
        return -1;
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public HeaderInfo getHeader(int position) {
        return headers.get(position);
    }

    /** The first mail has loaded: the other mails get their pages. */
    public void onFirstMailLoaded() {
        postponed = false;
        handler.post(this::notifyDataSetChanged);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        wrappedAdapter.unregisterAdapterDataObserver(listObserver);
    }

    @Override
    public int getCount() {
        return getHeadersCount() + (hasMoreHeaders ? 1 : 0);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return isMailPage(position) ? MailViewFragment.newInstance(getHeader(position)) : new LoadingPageFragment();
    }

    /** A mail's page is known by its mail wherever the mail moves in the list; a loading page by its place. */
    @Override
    public long getItemId(int position) {
        return isMailPage(position) ? getHeader(position).getMailMessageId().hashCode() & 0xffffffffL : -1 - position;
    }

    private boolean isMailPage(int position) {
        return position < getHeadersCount() && (!postponed || position == getCurrentHeaderIndex());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof LoadingPageFragment && position >= getHeadersCount()) {
            headersLoader.loadMoreHeaders();
        }
        return item;
    }

    /** A mail page follows its mail in the list and goes with it; loading pages are made again. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof MailViewFragment) {
            HeaderInfo header = ((MailViewFragment) object).getHeaderInfo();
            int position = header == null ? -1 : getPosition(header.getMailMessageId());
            if (position >= 0) {
                return position;
            }
        }
        return POSITION_NONE;
    }

    /** The page of mails that are still loading. */
    public static class LoadingPageFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.progress_layout, container, false);
        }
    }
}
