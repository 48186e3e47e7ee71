/*
 * Contract for objects that hand out a SnackbarUpdater to route snackbar calls through.
 */
package ru.pelraro.ui;

import ru.pelraro.snackbar.SnackbarUpdater;

public interface SnackBarUpdaterHolder {
    SnackbarUpdater getSnackbarUpdater();
}
