package ru.pelraro.logic.universallink

import android.net.Uri

/**
 * One kind of universal link: tells whether it can take a link and resolves it to an app route.
 */
interface UniversalLinkHandler {
    fun canHandle(uri: Uri): Boolean
    fun resolve(uri: Uri): Uri?
}
