package ru.pelraro.ui.snackbar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.pelraro.snackbar.SnackbarUpdaterImpl

/**
 * The mail screens' snackbars: shown in [container] (the screen's coordinator layout), above the view of
 * [anchorId] when the screen has one (the portal's bottom bar).
 */
class MailSnackbarUpdaterImpl @JvmOverloads constructor(
    container: ViewGroup?,
    inflater: LayoutInflater,
    context: Context,
    anchorId: Int = 0
) : SnackbarUpdaterImpl(container, anchorId)
