package ru.pelraro.util.log

/**
 * Builds a log line: a title and its named values.
 */
class LogBuilder(private val title: String) {

    private val values = mutableListOf<String>()

    fun addString(name: String, value: String?) = apply { values.add("$name=$value") }

    fun build(): String = if (values.isEmpty()) title else "$title: ${values.joinToString(", ")}"
}
