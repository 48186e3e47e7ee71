/*
 * Wraps a thumbnail read as a Command whose parameter is the limit. onExecute passes that limit to
 * the source and copies the result into a new ArrayList. selectCodeExecutor sends the work to the
 * single executor named FILE_IO.
 */
package ru.pelraro.ui.fragments.mailbox.newmail.filepicker;

import java.util.ArrayList;

import ru.pelraro.filemanager.thumbsource.ThumbnailSource;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Reads the newest thumbnails of the file picker from their source, off the main thread.
 */
public class LoadThumbnailsCommand extends Command<Integer, ArrayList<?>> {

    private final ThumbnailSource source;

    public LoadThumbnailsCommand(int limit, ThumbnailSource source) {
        // The limit becomes the command's params, which onExecute reads back through getParams().
        super(limit);
        this.source = source;
    }

    @Override
    protected ArrayList<?> onExecute(ExecutorSelector selector) {
        return new ArrayList<>(source.getThumbnails(getParams()));
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
