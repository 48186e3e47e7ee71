package ru.pelraro.util.log

/**
 * Hides the values of secret parameters in a message before it is logged.
 */
class LogFilter(vararg formats: Formats.ParamFormat) {

    private val formats = formats.toMutableList()

    fun addTokenConstraints(vararg formats: Formats.ParamFormat) {
        this.formats.addAll(formats)
    }

    fun filter(message: String): String = formats.fold(message) { text, format -> format.hide(text) }
}
