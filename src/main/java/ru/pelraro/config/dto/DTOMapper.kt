package ru.pelraro.config.dto

/**
 * Maps one part of the remote config document to its configuration value.
 */
interface DTOMapper<F, T> {
    fun mapEntity(from: F): T
}
