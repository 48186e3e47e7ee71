/*
 * Rebuilds a list of address view models, reading each address's muted flag from the notification
 * filters stored for one login. It is a plain Command, not a DatabaseCommandBase: onExecute
 * fetches the filter DAO itself through the content provider's database helper, and
 * selectCodeExecutor puts the work on the executor that the selector names DATABASE.
 */
package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.LocalNotificationFilter;
import ru.pelraro.logic.content.impl.AddressViewModelsLoader.AddressViewModel;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Gives the addresses again, each muted when the account has a notification filter for it.
 */
public class LoadAddressViewModelsMutedStatusDbCmd extends Command<LoadAddressViewModelsMutedStatusDbCmd.Params, AsyncDbHandler.CommonResponse<AddressViewModel, Integer>> {

    private final Context context;

    public LoadAddressViewModelsMutedStatusDbCmd(Context context, Params params) {
        super(params);
        // Keeps the application context rather than the one passed in, so the command does not
        // hold on to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected AsyncDbHandler.CommonResponse<AddressViewModel, Integer> onExecute(ExecutorSelector selector) {
        try {
            Dao<LocalNotificationFilter, Integer> dao = OrmContentProvider.getDataBaseHelper(context, MailContentProvider.AUTHORITY)
                    .getDao(LocalNotificationFilter.class);
            List<AddressViewModel> result = new ArrayList<>();
            // Runs one count query per address; the output keeps the input order, and an empty
            // address list gives an empty result.
            for (AddressViewModel address : getParams().getAddresses()) {
                // An address is muted when at least one filter matches both the login and the
                // sender; for login a and sender b, a count of 0 gives false, and 1 or more gives
                // true.
                boolean muted = dao.queryBuilder().where().eq(LocalNotificationFilter.COL_NAME_ACCOUNT, getParams().getLogin())
                        .and().eq(LocalNotificationFilter.COL_NAME_SENDER, address.getEmail()).countOf() > 0;
                result.add(new AddressViewModel(address.getEmail(), muted));
            }
            return new AsyncDbHandler.CommonResponse<>(result);
        } catch (SQLException e) {
            // A failing query drops the models built so far; the response carries only the
            // exception.
            return new AsyncDbHandler.CommonResponse<>(e);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }

    public static class Params {

        private final String login;
        private final List<AddressViewModel> addresses;

        public Params(String login, List<AddressViewModel> addresses) {
            this.login = login;
            this.addresses = addresses;
        }

        public String getLogin() {
            return login;
        }

        public List<AddressViewModel> getAddresses() {
            return addresses;
        }
    }
}
