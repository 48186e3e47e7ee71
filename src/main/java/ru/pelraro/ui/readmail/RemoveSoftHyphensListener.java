package ru.pelraro.ui.readmail;

import android.content.ClipData;
import android.content.ClipboardManager;

/**
 * Text copied from a mail loses the soft hyphens that the mail's layout put in it.
 */
public class RemoveSoftHyphensListener implements ClipboardManager.OnPrimaryClipChangedListener {

    private static final String SOFT_HYPHEN = "\u00AD";

    private final ClipboardManager clipboardManager;

    public RemoveSoftHyphensListener(ClipboardManager clipboardManager) {
        this.clipboardManager = clipboardManager;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString();
        // Setting the clip calls this again, with nothing left to remove.
        if (text.contains(SOFT_HYPHEN)) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(clip.getDescription().getLabel(), text.replace(SOFT_HYPHEN, "")));
        }
    }
}
