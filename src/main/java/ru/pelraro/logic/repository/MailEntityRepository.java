package ru.pelraro.logic.repository;

import java.util.List;

import ru.pelraro.logic.content.MailListItem;

/**
 * Reads the entries of a mail list, keyed by what the list shows (a folder id, a key, a search).
 */
public interface MailEntityRepository<T> {
    List<MailListItem> load(T key, int offset, int limit, boolean preview, boolean useCache);
}
