/*
 * Sets the marked column of the push filter whose id is the param's id, with both values bound as
 * SelectArg arguments.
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

/**
 * Marks or unmarks one push filter of a group.
 */
public class MarkPushFilterItemDbCommand extends MarkPushFilterDbCommand<PushFilterEntity> {

    public MarkPushFilterItemDbCommand(Context context, Param param) {
        super(context, PushFilterEntity.class, param);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<PushFilterEntity, Long> request(Dao<PushFilterEntity, Long> dao) throws SQLException {
        UpdateBuilder<PushFilterEntity, Long> update = dao.updateBuilder();
        update.updateColumnValue(PushFilter.COL_NAME_MARKED, new SelectArg(getParams().isMarked()))
                .where().eq(PushFilter.COL_NAME_ID, new SelectArg(getParams().getId()));
        // The count is the number of rows updated, which is 0 when no filter has that id.
        return new AsyncDbHandler.CommonResponse<>(update.update());
    }
}
