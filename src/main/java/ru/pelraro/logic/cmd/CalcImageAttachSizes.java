package ru.pelraro.logic.cmd;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Estimates how large the image files attached to a letter are when sent at full, half and quarter
 * side: an image shrinks with the square of the scale, other files keep their size.
 */
public class CalcImageAttachSizes extends Command<List<?>, AttachScalesData> {

    private static final float[] SCALES = {1f, 0.5f, 0.25f};

    public CalcImageAttachSizes(Context context, MailboxContext mailboxContext, List<?> attaches) {
        super(attaches);
    }

    @Override
    protected AttachScalesData onExecute(ExecutorSelector selector) {
        Map<Float, Long> sizes = new LinkedHashMap<>();
        for (float scale : SCALES) {
            long total = 0;
            for (Object attach : getParams()) {
                File file = new File(String.valueOf(attach));
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                total += bounds.outWidth > 0 ? (long) (file.length() * scale * scale) : file.length();
            }
            sizes.put(scale, total);
        }
        return new AttachScalesData(sizes);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
