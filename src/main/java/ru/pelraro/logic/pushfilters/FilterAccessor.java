package ru.pelraro.logic.pushfilters;

import java.util.List;

/**
 * The push notification filters: the groups, and the filters of each.
 */
public interface FilterAccessor {

    List<PushGroupFilterEntity> getGroups();

    List<PushFilterEntity> getFilters(PushGroupFilterEntity group);
}
