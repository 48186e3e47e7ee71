/*
 * Loads the opened mail's folder through a thread-load use case and keeps the latest items in one
 * list, which the read screen's pager reads by reference. Each delivery replaces the list and
 * notifies the pager's wrapped adapter. Whether more mails remain is worked out from the page
 * count the use case reports, and the use case is released on destroy.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.content.PersistentHolderAccessor;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.usecase.LoadItemsUseCase;
import ru.pelraro.ui.fragments.InteractorAccessor;
import ru.pelraro.ui.fragments.adapter.EndlessViewPagerAdapter;
import ru.pelraro.ui.readmail.ReadActivity;

/**
 * The headless fragment that gives the read screen the mails it pages through: those of the opened mail's folder,
 * a page of 60 at a time from the server, kept up to date with the store. The read screen shows no rows of the list, so the list
 * has no row listeners or avatar loader.
 */
public class ReadMailsAccessorFragment extends Fragment implements EndlessViewPagerAdapter.HeadersLoader {

    /**
     * Used to judge whether the last page came back full and to offset the next load.
     */
    private static final int PAGE_SIZE = 60;

    /**
     * Returned by reference, so the pager sees each refill in place.
     */
    private final List<MailListItem> headers = new ArrayList<>();
    private final Set<String> selectionState = new LinkedHashSet<>();
    private LoadItemsUseCase<?> useCase;
    private int loadedPages;

    public static ReadMailsAccessorFragment newInstance(HeaderInfo header) {
        ReadMailsAccessorFragment fragment = new ReadMailsAccessorFragment();
        Bundle args = new Bundle();
        args.putParcelable("header", header);
        fragment.setArguments(args);
        return fragment;
    }

    public List<MailListItem> getHeadersList() {
        return headers;
    }

    public Object getThreadsListener() {
        return null;
    }

    public Object getMailItemListener() {
        return null;
    }

    public Object getAvatarsLoader() {
        return null;
    }

    public Set<String> getSelectionState() {
        return selectionState;
    }

    public EndlessViewPagerAdapter.HeadersLoader getHeadersLoader() {
        return this;
    }

    /** The read screen's pager adapter now listens: the folder's mails load, once. */
    public void onAdapterAttached() {
        if (useCase != null) {
            showHeaders();
            return;
        }
        HeaderInfo header = requireArguments().getParcelable("header");
        CommonDataManager dataManager = CommonDataManager.from(requireContext());
        // The use case is created only inside the access callback, so useCase stays null until
        // access is granted, and a later attach tries again.
        new InteractorAccessor(dataManager).runWithAccess(holder -> {
            useCase = dataManager.createThreadLoadUseCase(new PersistentHolderAccessor(holder, dataManager),
                    header.getFolderId(), false, false);
            useCase.load((items, page) -> {
                headers.clear();
                headers.addAll(items);
                loadedPages = page;
                showHeaders();
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public boolean hasMoreHeaders() {
        // More mails are assumed only when every loaded page came back full. With 2 pages, 120
        // items means more and 117 means the folder ended; with 0 pages nothing has loaded yet.
        return loadedPages > 0 && headers.size() >= loadedPages * PAGE_SIZE;
    }

    @Override
    public void loadMoreHeaders() {
        if (useCase != null && hasMoreHeaders()) {
            // Loads from the offset just past the loaded pages, for example 120 after two pages.
            useCase.loadMore(loadedPages * PAGE_SIZE);
        }
    }

    private void showHeaders() {
        // When the fragment is detached, or the pager has no adapter yet, the notification is
        // skipped.
        ReadActivity activity = (ReadActivity) getActivity();
        if (activity != null && activity.getPagerAdapter() != null) {
            activity.getPagerAdapter().getWrappedAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the use case keeps loadMoreHeaders from using it after it has been released.
        if (useCase != null) {
            useCase.release();
            useCase = null;
        }
        super.onDestroy();
    }
}
