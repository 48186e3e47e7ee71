package ru.pelraro.logic.usecase;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.cmd.imap.ImapActivationStateProvider;
import ru.pelraro.data.dao.ContentObserver;
import ru.pelraro.data.dao.ObservableContent;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.content.UseCaseAccessor;
import ru.pelraro.logic.folders.grouping.GroupingStrategy;
import ru.pelraro.logic.repository.MailEntityRepository;

/**
 * Loads a mail list page by page. Once loading has started, a change of the mails reloads the pages loaded so far.
 * Without the cache, each load asks the repository's server too; a change of the mails (the server's answer among
 * them) is read from the store alone. The server's refusal goes to the accessor's holder (the screen's sign-in again).
 */
public class LoadItemsUseCase<T> implements ContentObserver {

    /**
     * Gets the grouped items loaded so far and the number of pages they fill.
     */
    public interface Listener {
        void onLoaded(List<MailListItem> items, int page);
    }

    private final AccessCallBackHolder holder;
    private final ObservableContent observableContent;
    private final int pageSize;
    private final T key;
    private final boolean preview;
    private final MailEntityRepository<T> repository;
    private final boolean useCache;
    private final GroupingStrategy groupingStrategy;
    private Listener listener;
    private int loadedCount;
    /** How many items the last load asked for: a change of the mails reads that many (the server may bring them). */
    private int requestedCount;

    public LoadItemsUseCase(UseCaseAccessor accessor, ObservableContent observableContent, int pageSize, T key, boolean preview,
                            MailEntityRepository<T> repository, boolean useCache, ImapActivationStateProvider imapActivationStateProvider,
                            GroupingStrategy groupingStrategy) {
        this.holder = accessor != null ? accessor.getHolder() : null;
        this.observableContent = observableContent;
        this.pageSize = pageSize;
        this.key = key;
        this.preview = preview;
        this.repository = repository;
        this.useCache = useCache;
        this.groupingStrategy = groupingStrategy;
    }

    public void load(Listener listener) {
        this.listener = listener;
        observableContent.observe(this);
        loadUntil(pageSize, useCache);
    }

    /**
     * Loads the page that starts at offset, with the pages before it.
     */
    public void loadMore(int offset) {
        loadUntil(offset + pageSize, useCache);
    }

    public void refresh() {
        loadUntil(Math.max(loadedCount, pageSize), useCache);
    }

    public void release() {
        observableContent.release(this);
        listener = null;
    }

    private void loadUntil(int count, boolean cacheOnly) {
        Listener current = listener;
        if (current == null) {
            return;
        }
        requestedCount = count;
        List<MailListItem> items = new ArrayList<>(repository.load(holder, key, 0, count, preview, cacheOnly));
        loadedCount = items.size();
        current.onLoaded(groupingStrategy.group(items), (loadedCount + pageSize - 1) / pageSize);
    }

    @Override
    public String[] getContentTypes() {
        return new String[]{MailMessage.CONTENT_TYPE};
    }

    @Override
    public void onContentChanged() {
        loadUntil(Math.max(requestedCount, pageSize), true);
    }
}
