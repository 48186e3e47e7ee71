/*
 * Loads all push filter groups and all push filters in two queries, each sorted by ascending id.
 * It then sorts the filters into per-group lists held in a map keyed by group id. The private
 * Filters class wraps the group list and that map and answers each group's lookup from the map. A
 * SQLException from either query comes back inside the response instead of being thrown. The
 * command runs on the executor the selector gives for "DATABASE".
 */
package ru.pelraro.data.cmd.database.pushfilters;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.logic.pushfilters.FilterAccessor;
import ru.pelraro.logic.pushfilters.PushFilterEntity;
import ru.pelraro.logic.pushfilters.PushGroupFilterEntity;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Reads every push filter group with its filters; the response holds them as one FilterAccessor.
 */
public class LoadFiltersDbCommand extends Command<Void, AsyncDbHandler.CommonResponse<FilterAccessor, Long>> {

    private final Context context;

    public LoadFiltersDbCommand(Context context) {
        // The command takes no parameters.
        super(null);
        // Only the application context is kept, so the command keeps no reference to the context
        // it was given.
        this.context = context.getApplicationContext();
    }

    @Override
    protected AsyncDbHandler.CommonResponse<FilterAccessor, Long> onExecute(ExecutorSelector selector) {
        try {
            OrmLiteSqliteOpenHelper helper = OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY);
            Dao<PushGroupFilterEntity, Long> groups = helper.getDao(PushGroupFilterEntity.class);
            Dao<PushFilterEntity, Long> items = helper.getDao(PushFilterEntity.class);
            List<PushGroupFilterEntity> groupList = groups.queryBuilder().orderBy(PushGroupFilterEntity.COL_NAME_ID, true).query();
            // The LinkedHashMap keeps group order, and filling it with empty lists first means a
            // group without filters gets an empty list, not null.
            Map<Long, List<PushFilterEntity>> filters = new LinkedHashMap<>();
            for (PushGroupFilterEntity group : groupList) {
                filters.put(group.getId(), new ArrayList<>());
            }
            for (PushFilterEntity item : items.queryBuilder().orderBy(PushFilterEntity.COL_NAME_ID, true).query()) {
                List<PushFilterEntity> ofGroup = filters.get(item.getGroupId());
                // A filter whose group id matches no loaded group is dropped from the result.
                if (ofGroup != null) {
                    ofGroup.add(item);
                }
            }
            return new AsyncDbHandler.CommonResponse<>(new Filters(groupList, filters));
        } catch (SQLException e) {
            return new AsyncDbHandler.CommonResponse<>(e);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }

    private static class Filters implements FilterAccessor {

        private final List<PushGroupFilterEntity> groups;
        private final Map<Long, List<PushFilterEntity>> filters;

        Filters(List<PushGroupFilterEntity> groups, Map<Long, List<PushFilterEntity>> filters) {
            this.groups = groups;
            this.filters = filters;
        }

        @Override
        public List<PushGroupFilterEntity> getGroups() {
            return groups;
        }

        @Override
        public List<PushFilterEntity> getFilters(PushGroupFilterEntity group) {
            // Looks a group up by its id, so a group that was not among the loaded ones gives
            // null.
            return filters.get(group.getId());
        }
    }
}
