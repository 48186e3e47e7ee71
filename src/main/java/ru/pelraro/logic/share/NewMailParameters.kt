package ru.pelraro.logic.share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pelraro.logic.header.HeaderInfo

/**
 * What the compose screen is started with: the mail that is answered, forwarded or redirected.
 */
@Parcelize
data class NewMailParameters(val headerInfo: HeaderInfo?) : Parcelable {

    class Builder {
        private var headerInfo: HeaderInfo? = null

        fun setHeaderInfo(headerInfo: HeaderInfo?) = apply { this.headerInfo = headerInfo }

        fun build() = NewMailParameters(headerInfo)
    }
}
