package ru.pelraro.logic.universallink

import android.content.Intent
import android.net.Uri

/**
 * Turns universal links (https links on the app's host) into app routes, and builds them.
 */
interface UniversalLinkManager {
    val scheme: String
    fun resolveLink(uri: Uri): Uri?
    fun getLinkFromIntent(intent: Intent?): Uri?
    fun buildLink(linkQuery: String, deeplink: Uri): Uri
    fun isSupportedLink(uri: Uri?): Boolean
}
