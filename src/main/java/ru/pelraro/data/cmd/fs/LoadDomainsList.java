package ru.pelraro.data.cmd.fs;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Reads the service's own mail domains, one a line, from the app's file "domains", on the FILE_IO
 * executor; the result is their set, lower-cased (empty while there is no file). A read failure
 * gives the exception instead.
 */
public class LoadDomainsList extends Command<File, Object> {

    public LoadDomainsList(Context context) {
        super(new File(context.getFilesDir(), "domains"));
    }

    @Override
    protected Object onExecute(ExecutorSelector selector) {
        Set<String> domains = new LinkedHashSet<>();
        if (!getParams().exists()) {
            return domains;
        }
        try {
            for (String line : Files.readAllLines(getParams().toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    domains.add(line.trim().toLowerCase(Locale.ROOT));
                }
            }
            return domains;
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
