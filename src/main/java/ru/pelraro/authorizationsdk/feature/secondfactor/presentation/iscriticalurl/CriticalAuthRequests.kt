package ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl

import android.net.Uri
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R

/**
 * A load error is critical (shows the retry view) only for the auth host's own pages.
 */
class CriticalAuthRequests(private val resources: Resources) {
    fun isCriticalUrl(url: Uri): Boolean = url.authority == resources.getString(R.string.auth_default_host)
}
