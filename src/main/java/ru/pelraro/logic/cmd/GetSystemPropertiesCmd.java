package ru.pelraro.logic.cmd;

import android.content.Context;
import android.os.Build;

import java.util.Properties;
import java.util.TreeSet;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Describes the device and runtime: the build's model and release, then the system properties,
 * one "name=value" a line in name order.
 */
public class GetSystemPropertiesCmd extends Command<Void, CommandStatus<?>> {

    public GetSystemPropertiesCmd(Context context) {
        super(null);
    }

    /** The build's model and release, one "name=value" a line. */
    public static String describeDevice() {
        return "device=" + Build.MANUFACTURER + ' ' + Build.MODEL + '\n'
                + "android=" + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n";
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        StringBuilder text = new StringBuilder(describeDevice());
        Properties properties = System.getProperties();
        for (String name : new TreeSet<>(properties.stringPropertyNames())) {
            text.append(name).append('=').append(properties.getProperty(name)).append('\n');
        }
        return new CommandStatus.OK<>(text.toString());
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("COMPUTATION");
    }
}
