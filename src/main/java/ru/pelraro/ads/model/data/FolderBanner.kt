/*
 * Models a banner slot that holds an ordered provider list with one current provider, plus the raw
 * statistic records for the slot. The statistic getters merge those records with any
 * RbBaseAdProvider extras and keep only unsent entries that are global or belong to the current
 * provider, so reassigning `provider` changes every list they return. copy and withExpired build a
 * fresh instance, which gets a new random id and resets `provider` to the head of its provider
 * list.
 */
package ru.pelraro.ads.model.data

import java.util.UUID
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.entity.AdStatisticEntity
import ru.pelraro.ads.model.entity.AdStatisticEntity.ActionType
import ru.pelraro.ads.model.entity.AdStatisticEntity.ActionType.CLOSED_BY_USER
import ru.pelraro.ads.model.entity.AdStatisticEntity.ActionType.CTA_CLICK
import ru.pelraro.ads.model.entity.AdStatisticEntity.ActionType.RENDER
import ru.pelraro.ads.model.entity.AdStatisticEntity.ActionType.SHOWN
import ru.pelraro.ads.model.entity.AdStatisticEntity.ActionType.SHOWN_ON_SCROLL
import ru.pelraro.ads.model.entity.AdStatisticEntity.ActionType.VIEW_IN
import ru.pelraro.ads.model.entity.FolderBannerSettingsEntity

data class FolderBanner(
    override val segment: String,
    override val providers: List<AdProvider>,
    override val statistic: List<AdStatisticEntity>,
    val settings: FolderBannerSettingsEntity,
    val filter: FolderBannerFilter?,
    val closedTime: Long?,
    val position: Int,
    val isExpired: Boolean = false,
    val isClosed: Boolean = false,
    private val shouldReorderHeavy: Boolean = false
) : Banner {

    /**
     * Generated per instance rather than passed in, so it is not part of the data-class equals and
     * every rebuilt instance has a different id.
     */
    private val bannerId = UUID.randomUUID()

    override val id: UUID
        get() = bannerId

    /**
     * providers.first() throws NoSuchElementException on an empty list, so a FolderBanner needs at
     * least one provider.
     */
    override var provider: AdProvider = providers.first()

    val isReorderHeavy: Boolean
        get() = shouldReorderHeavy

    /**
     * Gives -1 if `provider` has been set to an entry that is not in providers.
     */
    val index: Int
        get() = providers.indexOf(provider)

    val closedByUserStatistics: List<AdStatisticEntity>
        get() = getStatistics(CLOSED_BY_USER)

    val ctaClickStatistics: List<AdStatisticEntity>
        get() = getStatistics(CTA_CLICK)

    val viewStatistics: List<AdStatisticEntity>
        get() {
            val providerSpecific = getProviderStatistics(
                RENDER,
                VIEW_IN,
                AdStatisticEntity.ActionType.VIEWABILITY_MEASURABLE
            )
            // These SHOWN records come straight from `statistic`, outside the provider, sent and
            // extra-statistic filtering. A SHOWN record with shownValue null or 0 lands here,
            // while one with shownValue 3 goes to shownStatistics instead.
            val managerSpecific = statistic.filter { entity ->
                entity.actionType == AdStatisticEntity.ActionType.SHOWN && (entity.shownValue ?: 0) == 0
            }
            return providerSpecific + managerSpecific
        }

    val shownStatistics: List<AdStatisticEntity>
        get() = getProviderStatistics(SHOWN).filter { (it.shownValue ?: 0) > 0 }

    val shownOnScrollStatistics: List<AdStatisticEntity>
        get() = getProviderStatistics(SHOWN_ON_SCROLL)

    /**
     * DEEPLINK_CLICK records are added only when useNew is true and the current provider is an
     * RbAdProvider with a non-empty deeplink; otherwise only CLICK records come back.
     */
    fun getClickStatistics(useNew: Boolean): List<AdStatisticEntity> {
        var clicks = getStatistics(ActionType.CLICK)
        if (useNew && provider is RbBaseAdProvider.RbAdProvider) {
            val rbAdProvider = provider as RbBaseAdProvider.RbAdProvider
            if (!rbAdProvider.extras.deeplink.isNullOrEmpty()) {
                val dPClicks =
                    getStatistics(ActionType.DEEPLINK_CLICK)
                clicks += dPClicks
            }
        }
        return clicks
    }

    private fun getStatistics(vararg types: ActionType): List<AdStatisticEntity> {
        var extraStats = emptyList<AdStatisticEntity>()
        (provider as? RbBaseAdProvider)?.let { baseProvider ->
            extraStats = baseProvider.extraStatistic
        }

        // For example, with the current provider id 7, records with providerId null or 7 are kept
        // and ones with providerId 9 are dropped. The sent ones are also removed, as is any action
        // type not requested.
        return (statistic + extraStats)
            .filter { it.providerId == null || it.providerId == provider.id }
            .filterNot { it.isSent }
            .filter { types.contains(it.actionType) }
    }

    // Banners taken from the saved queue report no provider statistics
    private fun getProviderStatistics(vararg types: ActionType): List<AdStatisticEntity> {
        // Providers that are not MtProvider, and MtProviders from any other source type, take the
        // normal getStatistics path.
        return (provider as? ExternalAdProvider.MtProvider)
            ?.let {
                if (it.sourceType == ExternalAdProvider.MtProvider.SourceType.BANNER_QUEUE) {
                    emptyList()
                } else {
                    getStatistics(*types)
                }
            }
            ?: getStatistics(*types)
    }

    /**
     * Keeps every other field but gives the new instance its own id and makes the first of the new
     * providers current.
     */
    override fun copy(providers: List<AdProvider>): FolderBanner = FolderBanner(
        segment = segment,
        providers = providers,
        statistic = statistic,
        settings = settings,
        filter = filter,
        closedTime = closedTime,
        position = position,
        isExpired = isExpired,
        isClosed = isClosed,
        shouldReorderHeavy = shouldReorderHeavy
    )

    fun withExpired(isExpired: Boolean) = FolderBanner(
        segment = segment,
        providers = providers,
        statistic = statistic,
        settings = settings,
        filter = filter,
        closedTime = closedTime,
        position = position,
        isExpired = isExpired,
        isClosed = isClosed,
        shouldReorderHeavy = shouldReorderHeavy
    )

    override fun toString(): String {
        return "FolderBanner(id:$id, position:$position, isExpired:$isExpired, providers:$providers, isClosed:$isClosed)"
    }
}
