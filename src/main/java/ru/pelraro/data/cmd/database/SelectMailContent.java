package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessageContent;

/**
 * Selects from the database the content of an account's mail whose body starts with the given
 * text; the content is kept as HTML only.
 */
public class SelectMailContent extends DatabaseCommandBase<SelectMailContent.Params, MailMessageContent, Integer> {

    /** The parts of a mail's content to select. */
    public enum ContentType {
        HTML
    }

    public SelectMailContent(Context context, Params params) {
        super(context, MailMessageContent.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessageContent, Integer> request(Dao<MailMessageContent, Integer> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.queryBuilder().where()
                .eq(MailMessageContent.COL_NAME_ACCOUNT, new SelectArg(getParams().login))
                .and().like(MailMessageContent.COL_NAME_BODY_HTML, new SelectArg(getParams().startString + "%")).queryForFirst());
    }

    public static class Params {

        private final String startString;
        private final String login;

        public Params(String startString, String login, ContentType... contentTypes) {
            this.startString = startString;
            this.login = login;
        }
    }
}
