/*
 * Helpers for installing an offline bundle archive: checksum the downloaded file, unzip it into a
 * fresh directory and delete a directory. calculateChecksum reads the file in 8192-byte chunks, so
 * an archive is never held in memory whole. unzipBundle first clears the destination, then checks
 * that each entry's canonical path stays inside it before writing.
 */
package ru.pelraro.offline.bundle.utils

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.zip.ZipInputStream
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleReleaseManifest
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleType
import ru.pelraro.util.log.Log

object FileUtils {

    private val log = Log.getLog("OfflineBundleFileUtils")

    fun deleteDirectory(path: String) {
        // A path that does not exist needs no handling: deleteRecursively treats it as already
        // deleted.
        File(path).deleteRecursively()
    }

    /**
     * The SHA-256 of the file as lowercase hex.
     */
    fun calculateChecksum(path: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        File(path).inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // %02x keeps leading zeros and prints a negative byte as its unsigned value (a byte of -1
        // gives ff), so the 32 digest bytes always give 64 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Extracts the archive into destination, replacing what was there.
     */
    fun unzipBundle(
        zipPath: String,
        destination: String,
        manifest: OfflineBundleReleaseManifest,
        totalSize: Long,
        appUniqueId: String,
        type: OfflineBundleType
    ) {
        log.i("Unzip $type bundle ${manifest.version} of $appUniqueId, $totalSize bytes")
        val target = File(destination)
        target.deleteRecursively()
        // The canonical form resolves ".." and symlinks, so each entry is compared against the
        // real destination path.
        val base = target.canonicalPath
        ZipInputStream(File(zipPath).inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val file = File(target, entry.name)
                val path = file.canonicalPath
                // For example, the entry ../x under /data/b resolves to /data/x and is rejected;
                // the added separator keeps /data/bx from counting as inside /data/b.
                if (path != base && !path.startsWith(base + File.separator)) {
                    throw IOException("Invalid entry in $type bundle: ${entry.name}")
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    // copyTo reads only up to the end of the current entry, because ZipInputStream
                    // reports end-of-stream there.
                    file.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
