package ru.pelraro.ui.fragments.view.toolbar.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;

import com.my.mail.R;

import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration;

/**
 * Makes the toolbar configuration from the screen's theme: the shadow shows when the theme's action bar casts
 * one (a non-zero elevation); the icons take the theme's control colour, the navigation icon is "up".
 */
public class ThemeConfigToolbarConfigurationCreator {

    private final Context context;

    public ThemeConfigToolbarConfigurationCreator(Context context) {
        this.context = context;
    }

    public ThemeToolbarConfiguration create() {
        TypedArray values = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.elevation,
                androidx.appcompat.R.attr.colorControlNormal});
        final boolean shadow = values.getDimension(0, 0f) > 0f;
        final int iconColor = values.getColor(1, Color.BLACK);
        values.recycle();
        return new ThemeToolbarConfiguration() {
            @Override
            public int getShadowVisibility() {
                return shadow ? View.VISIBLE : View.GONE;
            }

            @Override
            public int getNavigationIcon() {
                return androidx.appcompat.R.drawable.abc_ic_ab_back_material;
            }

            @Override
            public int getMailViewMenu() {
                return R.menu.mailview_toolbar;
            }

            @Override
            public int getIconColor(boolean highlighted) {
                return iconColor;
            }
        };
    }
}
