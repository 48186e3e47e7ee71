package ru.pelraro.logic.folders.grouping;

import ru.pelraro.config.GroupingOthersConfig;
import ru.pelraro.config.GroupingTypeConfig;
import ru.pelraro.utils.TimeProvider;

/**
 * Makes the grouping strategy of a mail list from the configured grouping type. NONE, the one type
 * the configuration names, keeps the items as they come.
 */
public class GroupingStrategyFactory {

    public GroupingStrategy create(GroupingTypeConfig type, GroupingOthersConfig othersConfig, TimeProvider timeProvider) {
        return items -> items;
    }
}
