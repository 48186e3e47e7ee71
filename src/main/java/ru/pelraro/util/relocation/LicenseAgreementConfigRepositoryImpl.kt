/*
 * Implements the licence agreement repository over the configuration and the actual relocation
 * config.
 */
package ru.pelraro.util.relocation

import ru.pelraro.config.Configuration

class LicenseAgreementConfigRepositoryImpl(
    private val configuration: Configuration,
    private val actualRelocationConfigRepository: ActualRelocationConfigRepository,
) : LicenseAgreementConfigRepository
