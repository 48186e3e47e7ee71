package ru.pelraro.logic.sync;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.my.mail.R;

import java.util.Collections;

import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.ui.writemail.WriteActivity;

/**
 * Updates the launcher shortcut that writes mail to the active account itself: the compose screen with the
 * account as the addressee; without an active account the shortcut goes.
 */
public class UpdateMailToMyselfShortcut extends Command<Void, CommandStatus<?>> {

    public static final String SHORTCUT_ID = "mail_to_myself";

    private final Context context;

    public UpdateMailToMyselfShortcut(Context context) {
        super(null);
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        String login = CommonDataManager.from(context).getActiveLogin();
        if (login == null) {
            ShortcutManagerCompat.removeDynamicShortcuts(context, Collections.singletonList(SHORTCUT_ID));
            return new CommandStatus.OK<>();
        }
        Intent write = WriteActivity.createIntent(context, R.string.action_new_mail)
                .putExtra(Intent.EXTRA_EMAIL, new String[]{login})
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The shortcut's account, which ShortcutUpdaterImpl checks against the accounts on the device.
        PersistableBundle extras = new PersistableBundle();
        extras.putString("login", login);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.mail_to_myself_shortcut))
                .setLongLabel(login)
                .setIntent(write)
                .setExtras(extras)
                .build();
        return ShortcutManagerCompat.pushDynamicShortcut(context, shortcut) ? new CommandStatus.OK<>() : new CommandStatus.ERROR<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("SYNC");
    }
}
