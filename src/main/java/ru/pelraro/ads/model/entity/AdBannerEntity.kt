/*
 * Room stores each banner of a configuration as one ad_banner row, tied to it by configId; an id
 * of 0 lets Room generate the key on insert. A row can carry a mail-list part, an in-letter part
 * or an interstitial part, each nullable, with their settings, filters and placement enums.
 */
package ru.pelraro.ads.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored banner of an ad configuration: in the mail list, in a letter or full screen (columns: AdsDatabase_Impl). */
@Entity(tableName = "ad_banner")
data class AdBannerEntity(
    val configId: Long,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val folder: FolderBannerEntity? = null,
    val message: InMessageBannerEntity? = null,
    val interstitial: InterstitialEntity? = null,
)

data class FolderBannerEntity(
    val position: Int,
    val excludeFolders: String?,
    val filterFolders: String?,
    val closedTime: Long?,
    val shouldReloadHeavy: Boolean?,
    val settings: FolderBannerSettingsEntity,
)

data class InMessageBannerEntity(val type: Location, val filter: InMessageBannerFilterEntity) {
    enum class Location { DFP, MSG_TOP, MSG_BOT }
}

data class InMessageBannerFilterEntity(val whitelist: String?, val senderRegex: String?, val frequency: Long?)

data class InterstitialEntity(val timeout: Long, val type: Location) {
    enum class Location { READ, SPLASH, SEND }
}
