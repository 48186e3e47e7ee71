package ru.pelraro.util.relocation

/**
 * The licence agreement to show, following the actual relocation config.
 */
interface LicenseAgreementConfigRepository
