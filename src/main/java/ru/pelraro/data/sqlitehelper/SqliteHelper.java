/*
 * Opens the mailbox.db SQLite file through ORMLite and makes one table for each class in ENTITIES.
 * onCreate creates the tables in list order. onUpgrade drops every table and then calls onCreate,
 * so the stored mail is rebuilt from scratch. Both methods turn an SQLException into an
 * IllegalStateException, which stops the open of the database.
 */
package ru.pelraro.data.sqlitehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.pelraro.data.entities.Alias;
import ru.pelraro.data.entities.AttachMoney;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.LocalNotificationFilter;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailMessageSummarize;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.MailboxCollector;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MessageLabel;
import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.data.entities.OrderItemImpl;
import ru.pelraro.data.entities.PendingSyncAction;
import ru.pelraro.data.entities.PongUrl;
import ru.pelraro.data.entities.RecentMailboxSearch;
import ru.pelraro.data.entities.SendInlineAttach2cid;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.data.entities.ThreadLabel;
import ru.pelraro.logic.pushfilters.PushFilterEntity;
import ru.pelraro.logic.pushfilters.PushGroupFilterEntity;
import ru.pelraro.mailapp.service.profilesharing.UserProfileData;

/**
 * The mail database: one table per entity of getEntities. An upgrade drops and rebuilds them, the
 * server being the source of the mail.
 */
public class SqliteHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Changing the name opens a different file and leaves the old one where it is.
     */
    static final String DATABASE_NAME = "mailbox.db";
    /**
     * Raising this number makes onUpgrade run once on the devices that already have the file, and
     * that wipes every table.
     */
    static final int DATABASE_VERSION = 1;

    /**
     * A class is given a table only if it is in this list, and getEntities hands out this same
     * unmodifiable list.
     */
    private static final List<Class<?>> ENTITIES = Collections.unmodifiableList(Arrays.<Class<?>>asList(
            MailboxProfile.class, MailBoxFolder.class, MailMessage.class, MailThread.class,
            MailThreadRepresentation.class, MetaThread.class, Filter.class, OrderItemImpl.class,
            MessageLabel.class, ThreadLabel.class, LocalNotificationFilter.class, MailMessageContent.class,
            AttachMoney.class, PongUrl.class, RecentMailboxSearch.class, PendingSyncAction.class, UserProfileData.class,
            Alias.class, MailboxCollector.class, MailMessageSummarize.class, PushGroupFilterEntity.class,
            PushFilterEntity.class, SendMessagePersistParamsImpl.class, SendInlineAttach2cid.class));

    /**
     * The null cursor factory makes the database use the default cursors.
     */
    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static List<Class<?>> getEntities() {
        return ENTITIES;
    }

    /**
     * createTableIfNotExists lets this method run again over tables that are already there, as
     * onUpgrade does after its drops.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> entity : ENTITIES) {
                TableUtils.createTableIfNotExists(connectionSource, entity);
            }
        } catch (SQLException e) {
            // The exception is unchecked, so a failed create escapes the open-helper callback
            // instead of leaving a half-built schema unreported.
            throw new IllegalStateException("Could not create the mail tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // ignoreErrors is true, so a table that does not exist yet is skipped rather than stopping
        // the loop; any other SQLException still ends it.
        try {
            for (Class<?> entity : ENTITIES) {
                TableUtils.dropTable(connectionSource, entity, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not drop the mail tables", e);
        }
        // Rebuilds every table in the same transaction of the upgrade callback; without this call
        // the upgraded database would be left with no tables.
        onCreate(database, connectionSource);
    }
}
