package ru.pelraro.logic.content;

import ru.pelraro.logic.cmd.AttachScalesData;

/**
 * Hears the sizes that the image attachments take when scaled for sending.
 */
public interface ImageAttachSizesListener {

    void onSizesCalculated(AttachScalesData data);

    void onError();
}
