package ru.pelraro.portal.features

/**
 * The portal's cloud feature: the files that a cloud tag stands for.
 */
interface LoadFileInfoFeature {

    fun loadFileInfo(tag: String, callback: (List<FileInfo>?, Throwable?) -> Unit)

    interface FileInfo {
        val size: Long
        val name: String
        val path: String

        fun cloudId(): String?
    }
}
