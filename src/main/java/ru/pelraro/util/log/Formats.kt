package ru.pelraro.util.log

/**
 * Rules that find a secret parameter's value in a logged message, as a URL parameter
 * (`key=value`) or a JSON string field (`"key":"value"`).
 */
object Formats {

    private const val HIDDEN = "***"

    /**
     * Matches `key=value` at the start, or after `?`, `&`, `;` or a space; the value ends at the
     * next of these, `#` or `"`.
     */
    @JvmStatic
    fun newUrlFormat(key: String) = ParamFormat(Regex("((?:^|[?&;\\s])${Regex.escape(key)}=)[^&#;\\s\"]+"))

    /**
     * Matches the string value of `"key"`, escaped quotes included.
     */
    @JvmStatic
    fun newJsonFormat(key: String) = ParamFormat(Regex("(\"${Regex.escape(key)}\"\\s*:\\s*\")(?:\\\\.|[^\"\\\\])+"))

    /**
     * One rule: group 1 is kept, the rest of the match is the value that is hidden.
     */
    class ParamFormat(private val regex: Regex) {
        fun hide(message: String): String = regex.replace(message) { it.groupValues[1] + HIDDEN }
    }
}
