/*
 * Wraps PackageManager lookups in SafeOperation. Its perform() runs the lookup and, if the lookup
 * throws an Exception, returns onError's result instead; the default handler gives null.
 */
package ru.pelraro.utils.safeutils

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * PackageManager calls that can fail: each gives an operation whose failure goes to onError.
 */
class PackageManagerUtil private constructor(private val context: Context) {

    fun getApplicationInfo(packageName: String, flags: Int): SafeOperation<ApplicationInfo> =
        SafeOperation { context.packageManager.getApplicationInfo(packageName, flags) }

    class SafeOperation<T>(private val block: () -> T) {
        private var onError: (Throwable) -> T? = { null }

        fun onError(handler: (Throwable) -> T?) = apply { onError = handler }

        /**
         * Only Exception subclasses are caught; an Error thrown by the block still propagates.
         */
        fun perform(): T? = try {
            block()
        } catch (e: Exception) {
            onError(e)
        }
    }

    companion object {
        @JvmStatic
        fun from(context: Context) = PackageManagerUtil(context)
    }
}
