package ru.pelraro.util.relocation

import ru.pelraro.config.Configuration

/**
 * The actual relocation config is the newest relocation agreement of the [configuration], the last one listed.
 */
class ActualRelocationConfigRepositoryImpl(
    private val configuration: Configuration,
) : ActualRelocationConfigRepository {

    override fun getActualConfigName(): String? = configuration.relocationAgreementConfigs.lastOrNull()?.name
}
