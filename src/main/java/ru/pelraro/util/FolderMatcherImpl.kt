package ru.pelraro.util

import android.content.Context

/**
 * Matches folders by their names.
 */
class FolderMatcherImpl(private val context: Context)
