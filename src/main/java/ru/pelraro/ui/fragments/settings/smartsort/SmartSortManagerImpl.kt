/*
 * Builds a smart sort manager from the context, folder matcher, configuration and local storage;
 * it declares no members of its own.
 */
package ru.pelraro.ui.fragments.settings.smartsort

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.util.FolderMatcherImpl

class SmartSortManagerImpl(
    private val context: Context,
    private val folderMatcher: FolderMatcherImpl,
    private val configuration: Configuration,
    private val localStorage: SmartSortLocalStorageImpl,
) : SmartSortManager
