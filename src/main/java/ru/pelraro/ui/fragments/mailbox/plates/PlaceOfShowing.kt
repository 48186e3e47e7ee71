/*
 * Names the two screens a plate can appear on and maps each one onto the matching configuration
 * plate location.
 */
package ru.pelraro.ui.fragments.mailbox.plates

import ru.pelraro.config.Configuration

enum class PlaceOfShowing {
    READ_MAIL, INSIDE_THREAD;

    fun toPlateLocation(): Configuration.PlateLocation = when (this) {
        READ_MAIL -> Configuration.PlateLocation.MAIL_READ
        INSIDE_THREAD -> Configuration.PlateLocation.INSIDE_THREAD
    }

}
