package ru.pelraro.ui.attachmentsgallery.browser

import android.net.Uri

/**
 * Saves a file where the file browser pointed: a path or a document uri.
 */
interface FileSaver {
    fun onSaveAsFileWithPath(path: String)
    fun onSaveAsFileWithUri(uri: Uri)
}
