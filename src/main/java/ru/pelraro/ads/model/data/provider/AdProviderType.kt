package ru.pelraro.ads.model.data.provider

/**
 * The kind of an ad banner: its network and format. Each kind has the key the ad scheme names it by.
 */
sealed interface AdProviderType {

    val key: String

    val name: String

    enum class RbType(override val key: String) : AdProviderType {
        RB_SERVER("rb_server"),
        RB_SERVER_PARALLAX("rb_server_parallax"),
        RB_SERVER_MULTIFORMAT("rb_server_multiformat"),
        RB_SERVER_BIG("rb_server_big"),
        RB_SERVER_BIG_IMAGE("rb_server_big_image"),
        RB_SERVER_WIDE_IMAGE("rb_server_wide_image"),
        RB_SERVER_EXPANDABLE("rb_server_expandable"),
        STUB("stub"),
    }

    enum class MyTargetType(override val key: String) : AdProviderType {
        MY_TARGET("mytarget"),
        MY_TARGET_MULTIFORMAT("mytarget_multiformat"),
        MY_TARGET_MULTIFORMAT_NATIVE_HOLDER("mytarget_multiformat_native_holder"),
        MY_TARGET_MULTIFORMAT_SDK_ONLY("mytarget_multiformat_sdk_only"),
        MY_TARGET_CAROUSEL("mytarget_carousel"),
        MY_TARGET_COMBINED("mytarget_combined"),
        MY_TARGET_VIDEO("mytarget_video"),
        MY_TARGET_WEB("mytarget_web"),
    }

    enum class GoogleType(override val key: String) : AdProviderType {
        GOOGLE("google"),
        GOOGLE_MULTIFORMAT("google_multiformat"),
        GOOGLE_VIDEO("google_video"),
        GOOGLE_X_250("google_x_250"),
        GOOGLE_X_50("google_x_50"),
        GOOGLE_X_NATIVE("google_x_native"),
    }

    enum class FacebookType(override val key: String) : AdProviderType {
        FACEBOOK("facebook"),
    }

    /** A kind this app does not show. */
    object UNKNOWN : AdProviderType {
        override val key: String = "unknown"
        override val name: String = "UNKNOWN"
    }

    /** Reads a kind from its key. */
    class Parser {
        fun parse(key: String?): AdProviderType? = from(key)
    }

    companion object {
        private val ALL: List<AdProviderType> =
            RbType.entries + MyTargetType.entries + GoogleType.entries + FacebookType.entries

        val parser = Parser()

        /** The kind with this key, or null for an unknown key. */
        @JvmStatic
        fun from(key: String?): AdProviderType? = ALL.firstOrNull { it.key == key }
    }
}
