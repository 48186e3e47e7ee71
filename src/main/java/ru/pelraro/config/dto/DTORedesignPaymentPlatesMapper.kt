/*
 * Builds the domain payment-plates config from its DTO. Location names become a set of
 * PlateLocation values and the photos mode string becomes a PhotosConfig enum. The map fields are
 * copied as they are.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTORedesignPaymentPlatesMapper : DTOMapper<DTOConfiguration.Config.RedesignPaymentPlates, Configuration.RedesignPaymentPlatesConfig> {
    /**
     * Exact, case-sensitive match; unknown names give null so that mapLocations can skip them.
     */
    private fun mapLocation(location: String): Configuration.PlateLocation? = when (location) {
        "mail_read" -> Configuration.PlateLocation.MAIL_READ
        "inside_thread" -> Configuration.PlateLocation.INSIDE_THREAD
        else -> null
    }

    /**
     * Unknown names are dropped and duplicates collapse, while LinkedHashSet keeps first-seen
     * order: ["inside_thread", "foo", "mail_read", "inside_thread"] gives {INSIDE_THREAD,
     * MAIL_READ}.
     */
    private fun mapLocations(locations: List<String>): Set<Configuration.PlateLocation> = locations.mapNotNullTo(LinkedHashSet()) {
        mapLocation(it)
    }

    /**
     * Any other value, including a differently cased one such as "NO_AUTH", gives DISABLED.
     */
    private fun mapPhotosConfig(string: String): Configuration.RedesignPaymentPlatesConfig.PhotosConfig = when (string) {
        "no_auth" -> Configuration.RedesignPaymentPlatesConfig.PhotosConfig.NO_AUTH
        "with_auth" -> Configuration.RedesignPaymentPlatesConfig.PhotosConfig.WITH_AUTH
        else -> Configuration.RedesignPaymentPlatesConfig.PhotosConfig.DISABLED
    }

    override fun mapEntity(from: DTOConfiguration.Config.RedesignPaymentPlates): Configuration.RedesignPaymentPlatesConfig = Configuration.RedesignPaymentPlatesConfig(
        enabledPlates = mapLocations(from.enabled),
        isMapEnabled = from.isMapEnabled,
        mapZoom = from.mapZoom,
        mapUrl = from.mapUrl,
        photosConfig = mapPhotosConfig(from.photos),
    )
}
