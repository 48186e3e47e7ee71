/*
 * Sets the marked column of every filter whose group column equals the param's id, then of the
 * group row with that id. It uses two ORMLite update builders, one per table. Values go in as
 * SelectArg, so they are bound as query arguments.
 */
package ru.pelraro.data.cmd.database.pushfilters;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.logic.pushfilters.PushFilter;
import ru.pelraro.logic.pushfilters.PushFilterEntity;
import ru.pelraro.logic.pushfilters.PushGroupFilterEntity;

/**
 * Marks or unmarks a group of push filters, and each filter of the group with it.
 */
public class MarkGroupPushFilterDbCommand extends MarkPushFilterDbCommand<PushGroupFilterEntity> {

    public MarkGroupPushFilterDbCommand(Context context, Param param) {
        super(context, PushGroupFilterEntity.class, param);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PushGroupFilterEntity, Long> request(Dao<PushGroupFilterEntity, Long> dao) throws SQLException {
        UpdateBuilder<PushFilterEntity, Long> items = this.<PushFilterEntity, Long>getDao(PushFilterEntity.class).updateBuilder();
        items.updateColumnValue(PushFilter.COL_NAME_MARKED, new SelectArg(getParams().isMarked()))
                .where().eq(PushFilterEntity.COL_NAME_GROUP, new SelectArg(getParams().getId()));
        // The filters are updated first, so a SQLException here leaves request before the group
        // row is touched.
        items.update();
        UpdateBuilder<PushGroupFilterEntity, Long> group = dao.updateBuilder();
        group.updateColumnValue(PushFilter.COL_NAME_MARKED, new SelectArg(getParams().isMarked()))
                .where().eq(PushFilter.COL_NAME_ID, new SelectArg(getParams().getId()));
        // The response carries only the row count of the group update; the count of changed
        // filters is not returned.
        return new AsyncDbHandler.CommonResponse<>(group.update());
    }
}
