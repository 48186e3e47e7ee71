/*
 * Answers with a single count rather than a list of filters. The query matches on the sender's
 * address alone, across the filters of every account.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.LocalNotificationFilter;

/**
 * Counts the notification filters that mute the sender of a new mail.
 */
public class LoadLocalNotificationFiltersDbCmd extends DatabaseCommandBase<LoadLocalNotificationFiltersDbCmd.Params, LocalNotificationFilter, Integer> {

    public LoadLocalNotificationFiltersDbCmd(Context context, Params params) {
        super(context, LocalNotificationFilter.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<LocalNotificationFilter, Integer> request(Dao<LocalNotificationFilter, Integer> dao) throws SQLException {
        // countOf gives a long, and the cast to int fits the response type. A count of 0 means
        // that no stored filter names this sender.
        return new AsyncDbHandler.CommonResponse<>((int) dao.queryBuilder().where()
                .eq(LocalNotificationFilter.COL_NAME_SENDER, getParams().getSenderEmail()).countOf());
    }

    /**
     * Holds the new mail's sender and subject, both fixed at construction.
     */
    public static class Params {

        private final String senderEmail;
        private final String subject;

        public Params(String senderEmail, String subject) {
            this.senderEmail = senderEmail;
            this.subject = subject;
        }

        public String getSenderEmail() {
            return senderEmail;
        }

        public String getSubject() {
            return subject;
        }
    }
}
