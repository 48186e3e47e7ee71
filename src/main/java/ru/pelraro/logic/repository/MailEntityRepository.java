package ru.pelraro.logic.repository;

import java.util.List;

import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.MailListItem;

/**
 * Reads the entries of a mail list, keyed by what the list shows (a folder id, a key, a search); a refused answer
 * of the server that a load asks goes to the holder.
 */
public interface MailEntityRepository<T> {
    List<MailListItem> load(AccessCallBackHolder holder, T key, int offset, int limit, boolean preview, boolean useCache);
}
