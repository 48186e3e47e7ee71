package ru.pelraro.imageloader

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.data.cmd.fs.DeleteFilesCommand
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * One image loader per account, keeping its images in the app's cache directory under the login.
 */
class ImageLoaderRepositoryImpl(private val context: Context) : ImageLoaderRepository {

    private val loaders = ConcurrentHashMap<String, ImageLoader>()

    /** Forgets the loaders; an account's next image load makes a new one. */
    override fun stop() = loaders.clear()

    override fun getImageLoader(login: String): ImageLoader = loaders.getOrPut(login) {
        val directory = File(File(context.cacheDir, "images"), login)
        ImageLoader { DeleteFilesCommand(listOf(directory)) }
    }

    override fun getImageLoader(context: Context): ImageLoader =
        getImageLoader(CommonDataManager.from(context).activeLogin.orEmpty())
}
