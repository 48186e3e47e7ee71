package ru.pelraro.network.utils.utils.extensions

import okhttp3.FormBody

/**
 * The decoded value of the first field named [name], or null.
 */
fun FormBody.findValue(name: String): String? =
    (0 until size).firstOrNull { name(it) == name }?.let { value(it) }

/**
 * A builder that starts with this body's fields, in order.
 */
fun FormBody.toBuilder(): FormBody.Builder = FormBody.Builder().also { builder ->
    (0 until size).forEach { builder.addEncoded(encodedName(it), encodedValue(it)) }
}
