/*
 * A screen part that accepts the drawable to use as its navigation icon.
 */
package ru.pelraro.ui;

import android.graphics.drawable.Drawable;

public interface NavigationIconSetter {
    void setNavigationIcon(Drawable icon);
}
