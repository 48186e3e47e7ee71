package ru.pelraro.offline.bundle.domain.entity

/**
 * Which web app an offline bundle holds.
 */
enum class OfflineBundleType {
    NOTES
}
