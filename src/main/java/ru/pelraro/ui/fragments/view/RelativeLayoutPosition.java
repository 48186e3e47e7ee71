package ru.pelraro.ui.fragments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The mail list's pane beside the mail view: activated while a mail is shown beside it, selected
 * while the list selects mails.
 */
public class RelativeLayoutPosition extends RelativeLayout {

    public RelativeLayoutPosition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasMailSelected(boolean hasMailSelected) {
        setActivated(hasMailSelected);
    }

    public void setSelectionMode(boolean selectionMode) {
        setSelected(selectionMode);
    }
}
