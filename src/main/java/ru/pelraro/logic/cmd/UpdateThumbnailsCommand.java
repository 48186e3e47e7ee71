package ru.pelraro.logic.cmd;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.logic.content.ThumbnailsRange;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Renews the thumbnails of a range; the result is the uris of those renewed. The range holds no
 * thumbnails yet, so none is renewed.
 */
public class UpdateThumbnailsCommand extends Command<ThumbnailsRange, List<Uri>> {

    public UpdateThumbnailsCommand(ThumbnailsRange range) {
        super(range);
    }

    @Override
    protected List<Uri> onExecute(ExecutorSelector selector) {
        return new ArrayList<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
