package ru.pelraro.logic.folders.grouping;

import java.util.List;

import ru.pelraro.logic.content.MailListItem;

/**
 * Joins a page of mail-list entries into the groups the list shows.
 */
public interface GroupingStrategy {
    List<MailListItem> group(List<MailListItem> items);
}
