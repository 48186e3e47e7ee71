/*
 * Implements LogRepository with no members of its own; of its three constructor dependencies, only
 * the file handler factory is public.
 */
package ru.pelraro.util.log

import android.content.Context
import ru.pelraro.util.DirectoryRepository

class LogRepositoryImpl(
    private val directoryRepository: DirectoryRepository,
    private val context: Context,
    val factory: AsyncFileHandlerFactory,
) : LogRepository
