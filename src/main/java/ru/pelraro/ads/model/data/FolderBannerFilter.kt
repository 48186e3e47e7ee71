/*
 * Holds optional lists of ids to include and exclude, and turns each back into a comma-joined
 * string. fromStrings parses both strings and never yields null lists, while fromIds keeps
 * whatever lists it is given, nulls included.
 */
package ru.pelraro.ads.model.data

class FolderBannerFilter private constructor(
    private val filterIds: List<Long>?,
    private val excludeIds: List<Long>?
) {

    val filterString: String?
        get() = filterIds?.joinToString(FILTER_DELIMITER)

    val excludeString: String?
        get() = excludeIds?.joinToString(FILTER_DELIMITER)

    companion object {

        private const val FILTER_DELIMITER = ","

        fun fromStrings(filter: String?, exclude: String?): FolderBannerFilter {
            return FolderBannerFilter(
                parseIds(filter),
                parseIds(exclude)
            )
        }

        fun fromIds(filter: List<Long>?, exclude: List<Long>?): FolderBannerFilter {
            return FolderBannerFilter(filter, exclude)
        }

        // Any token that is not a valid Long discards the whole list. For example, "12,ab" or "1,
        // 2" (the space makes toLong fail) both give an empty list.
        private fun parseIds(str: String?): List<Long> {
            return if (str.isNullOrEmpty()) {
                emptyList()
            } else {
                try {
                    str.split(FILTER_DELIMITER).map { it.toLong() }
                } catch (e: NumberFormatException) {
                    emptyList<Long>()
                }
            }
        }

    }

}
