package ru.pelraro.cloud.app.utils

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.portal.app.adapter.di.FeatureRegistrar
import ru.pelraro.portal.features.LoadFileInfoFeature

/**
 * Stand-in for the cloud library's entry: the cloud app is available when the portal's config enables its app id.
 * The user's cloud is [files]; the library's file-info feature answers a tag (a path picked in the cloud) with that
 * file, or with the files of that folder.
 */
object CloudMainApp {

    /** A file's path in the cloud to its size; the tests put files here. */
    val files = ConcurrentHashMap<String, Long>()

    fun isAvailable(context: Context): Boolean =
        "cloud" in ConfigurationRepository.from(context).configuration.portal.enabledAppIds

    fun registerFeatures(registrar: FeatureRegistrar) {
        registrar.register(LoadFileInfoFeature::class.java, object : LoadFileInfoFeature {
            override fun loadFileInfo(tag: String, callback: (List<LoadFileInfoFeature.FileInfo>?, Throwable?) -> Unit) {
                val folder = tag.trimEnd('/') + "/"
                callback(files.keys.filter { it == tag || it.startsWith(folder) }.sorted().map { CloudFile(it, files.getValue(it)) }, null)
            }
        })
    }

    private class CloudFile(override val path: String, override val size: Long) : LoadFileInfoFeature.FileInfo {
        override val name: String get() = path.substringAfterLast('/')

        override fun cloudId(): String = path
    }
}
