package ru.pelraro.offline.bundle.data.repository

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.offline.bundle.data.network.CDN

class OfflineBundleRepository(private val cdn: CDN) {

    /**
     * Writes the file at url to dir/name and returns its size in bytes.
     */
    suspend fun downloadFile(url: String, dir: String, name: String): Long = withContext(Dispatchers.IO) {
        val target = File(dir, name)
        target.parentFile?.mkdirs()
        cdn.download(url).byteStream().use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
    }
}
