package ru.pelraro.logic.sync;

import android.content.Context;

import java.util.List;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Checks the installed packages for the given accounts.
 */
public class CheckInstalledPackagesCommand extends PlainCommand<List<?>> {

    public CheckInstalledPackagesCommand(Context context, List<?> logins) {
        super(logins, "SYNC");
    }
}
