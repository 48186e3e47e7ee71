package ru.pelraro.ui.fragments.view.toolbar.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration;

/**
 * Makes the toolbar configuration from the screen's theme: the shadow shows when the theme's action bar casts
 * one (a non-zero elevation).
 */
public class ThemeConfigToolbarConfigurationCreator {

    private final Context context;

    public ThemeConfigToolbarConfigurationCreator(Context context) {
        this.context = context;
    }

    public ThemeToolbarConfiguration create() {
        TypedArray values = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.elevation});
        final boolean shadow = values.getDimension(0, 0f) > 0f;
        values.recycle();
        return () -> shadow ? View.VISIBLE : View.GONE;
    }
}
