package ru.pelraro.utils

/**
 * Maps null and empty strings to null; other strings pass unchanged.
 */
fun nullIfEmpty(value: String?): String? = value?.takeIf { it.isNotEmpty() }
