package ru.pelraro.logic.portal

/** A service that runs inside the mail app or, in portal mode, as the portal's own app. */
enum class DualModeService {
    VIDEOCALLS, ADDRESS_BOOK
}
