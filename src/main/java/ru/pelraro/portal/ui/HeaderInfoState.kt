package ru.pelraro.portal.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the screens showing a mail share about it: its id and whether it was already handled.
 */
@Parcelize
data class HeaderInfoState @JvmOverloads constructor(val mailId: String, val isProcessed: Boolean = false) : Parcelable
