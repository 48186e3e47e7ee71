/*
 * Models external ad sources as a sealed hierarchy of data classes, each carrying a placement id,
 * timeout and id. The MyTarget variants add a source type, a preload flag and a payload.
 * MyTargetAdProvider derives its priced event type by parsing handleData as JSON, and exposes its
 * source type as a params entry. It can also be cloned as a cache-only variant or built as a
 * banner queue. MtCombined reports the combined type until setTargetType overrides it.
 */
package ru.pelraro.ads.model.data.provider

import java.util.Locale
import org.json.JSONObject

sealed interface ExternalAdProvider : AdProvider {

    val timeout: Long

    data class MyTargetAdProvider(
        override val type: AdProviderType.MyTargetType,
        override val placementId: String,
        override val timeout: Long = 0,
        override val id: Long = -1,
        override val sourceType: MtProvider.SourceType = MtProvider.SourceType.DEFAULT,
        override val preload: Boolean = false,
        override val handleData: String? = null,
        override val payload: Map<String, String> = emptyMap()
    ) : MtProvider, AdPricedProvider {

        /**
         * Reads the first banner under "nativebanner", falling back to "nativeads" only when that
         * object is absent. A missing "banners" array makes getJSONArray throw, so that case,
         * malformed JSON and null handleData all yield an empty string.
         */
        override val pricedEventType: String
            get() {
                if (handleData != null) {
                    try {
                        val root = JSONObject(handleData)
                        val type =
                            (root.optJSONObject("nativebanner") ?: root.optJSONObject("nativeads"))
                                ?.getJSONArray("banners")?.optJSONObject(0)
                                ?.optString("priced_event_type")
                        return type ?: ""
                    } catch (ignored: Exception) {}
                }
                return ""
            }

        /**
         * Locale.ROOT keeps the value independent of the device locale, so BANNER_QUEUE always
         * becomes "banner_queue".
         */
        override val params: Map<String, String>
            get() {
                return mapOf(
                    "sourceType" to sourceType.name.lowercase(Locale.ROOT)
                )
            }

        companion object {
            /**
             * The "-1" placement makes placementIdNumber return -1 for queue providers.
             */
            fun createBannerQueue(type: AdProviderType.MyTargetType): MyTargetAdProvider {
                return MyTargetAdProvider(
                    type = type,
                    placementId = "-1",
                    sourceType = MtProvider.SourceType.BANNER_QUEUE
                )
            }
        }

        /**
         * The copy keeps the placement, timeout, id, preload flag, handleData and payload, and
         * changes only the type and the source type.
         */
        fun copyAsCacheOnly(copyType: AdProviderType.MyTargetType): MyTargetAdProvider {
            return this.copy(
                type = copyType,
                sourceType = MtProvider.SourceType.CACHE_ONLY
            )
        }
    }

    interface MtProvider : ExternalAdProvider {
        override val type: AdProviderType.MyTargetType

        val sourceType: SourceType

        val preload: Boolean

        val payload: Map<String, String>
        val handleData: String?
            get() = null

        /**
         * This throws NumberFormatException when the placement id is not an integer string.
         */
        val placementIdNumber: Int
            get() = placementId.toInt()

        enum class SourceType {
            DEFAULT,
            CACHE_ONLY,
            BANNER_QUEUE
        }
    }

    data class MtCombined(
        override val placementId: String,
        override val timeout: Long = 0,
        override val id: Long = -1,
        override val sourceType: MtProvider.SourceType = MtProvider.SourceType.DEFAULT,
        override val preload: Boolean,
        override val payload: Map<String, String> = emptyMap()
    ) : MtProvider {
        /**
         * Because it is declared in the body, this field is left out of equals, hashCode and copy,
         * so a copy starts with it as null.
         */
        private var targetType: AdProviderType.MyTargetType? = null

        override val type: AdProviderType.MyTargetType
            get() = targetType ?: AdProviderType.MyTargetType.MY_TARGET_COMBINED

        fun setTargetType(targetType: AdProviderType.MyTargetType?) {
            this.targetType = targetType
        }
    }

    data class FacebookAdProvider(
        override val type: AdProviderType.FacebookType,
        override val placementId: String,
        override val timeout: Long,
        override val id: Long = -1,
        val bid: String?
    ) : ExternalAdProvider

    data class GoogleAdProvider(
        override val type: AdProviderType.GoogleType,
        override val placementId: String,
        override val timeout: Long,
        override val id: Long = -1,
        val prebid: String?
    ) : ExternalAdProvider
}
