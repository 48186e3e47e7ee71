package ru.pelraro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar of the mail screens.
 */
public class CustomToolbar extends Toolbar {

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view that shows the title (null until a title is set). */
    public android.widget.TextView getTitleView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView) {
                return (android.widget.TextView) getChildAt(i);
            }
        }
        return null;
    }
}
