package ru.pelraro.webcomponent.chrometabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ru.pelraro.util.log.Log

/**
 * A page opened in the browser's custom tab: a view intent that asks for a tab (the custom tabs session extra).
 */
class CustomTab(private val url: String) {

    fun open(activity: Activity) {
        val extras = Bundle().apply { putBinder(EXTRA_SESSION, null) }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtras(extras)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.getLog("CustomTab").w("No browser for $url", e)
        }
    }

    private companion object {
        const val EXTRA_SESSION = "android.support.customtabs.extra.SESSION"
    }
}
