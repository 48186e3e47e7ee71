package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ObjectCache;

import java.sql.SQLException;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * A command on one entity's table of the mail database, run on the single DATABASE executor; an
 * SQLException gives a failed response.
 */
public abstract class DatabaseCommandBase<P, T, ID> extends Command<P, AsyncDbHandler.CommonResponse<T, ID>> {

    private final Context context;
    private final Class<T> entityClass;

    protected DatabaseCommandBase(Context context, Class<T> entityClass, P params) {
        super(params);
        this.context = context.getApplicationContext();
        this.entityClass = entityClass;
    }

    /** True for the response of a database command that succeeded. */
    public static boolean statusOK(Object result) {
        return result instanceof AsyncDbHandler.CommonResponse && ((AsyncDbHandler.CommonResponse<?, ?>) result).isSuccess();
    }

    protected Context getContext() {
        return context;
    }

    protected Dao<T, ID> getDao() throws SQLException {
        return getDao(entityClass);
    }

    /** The DAO of another entity of the same database. */
    protected <E, I> Dao<E, I> getDao(Class<E> entity) throws SQLException {
        return OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY).getDao(entity);
    }

    protected abstract AsyncDbHandler.CommonResponse<T, ID> request(Dao<T, ID> dao) throws SQLException;

    /** An update leaves the object cache untold: the row is put there again so its observers hear of it. */
    protected static <E> void putInCache(Dao<E, Long> dao, Class<E> type, Long id, E row) {
        ObjectCache cache = dao.getObjectCache();
        if (cache != null) {
            cache.put(type, id, row);
        }
    }

    @Override
    protected AsyncDbHandler.CommonResponse<T, ID> onExecute(ExecutorSelector selector) {
        try {
            return request(getDao());
        } catch (SQLException e) {
            return new AsyncDbHandler.CommonResponse<>(e);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
