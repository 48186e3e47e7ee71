package ru.pelraro.util

import android.content.Context
import ru.pelraro.utils.StringResolver

/**
 * The strings of the [context]'s resources.
 */
class StringResolverImpl(private val context: Context) : StringResolver
