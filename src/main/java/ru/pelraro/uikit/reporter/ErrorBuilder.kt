/*
 * Declares a fluent error-message builder. Each setter returns T, the implementing type itself, so
 * calls chain up to show().
 */
package ru.pelraro.uikit.reporter

import androidx.annotation.StringRes
import ru.pelraro.snackbar.SnackbarUpdater

interface ErrorBuilder<T : ErrorBuilder<T>> {

    fun setFormattedText(@StringRes textRes: Int, vararg args: Any?): T

    fun setText(text: String): T

    fun setTextRes(@StringRes textRes: Int): T

    fun setPeriod(period: Period): T

    fun setUpdater(updater: SnackbarUpdater): T

    fun reset(): T

    fun build(): T

    fun show()

    fun dismiss(): T
}
