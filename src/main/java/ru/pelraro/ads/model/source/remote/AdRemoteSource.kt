/*
 * Loads an ad configuration by turning the callback-based AdConfigProvider loads into one
 * suspending call that runs on the IO dispatcher. When the configuration supplies omicron scheme
 * JSON, the scheme is parsed once and cached. Its banners become request parameters, and the rb
 * JSON that comes back is merged with it by OmicronParser. If there is no scheme JSON, or it
 * cannot be read, the default rb path parses an AdConfigDto through parseVersion4 instead. Parse
 * problems are collected in the shared errors set rather than thrown, and loadConfig drains that
 * set to analytics and the error logger once the continuation is resumed.
 */
package ru.pelraro.ads.model.source.remote

import com.squareup.moshi.Moshi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.model.data.AdConfig
import ru.pelraro.ads.model.data.providerOf
import ru.pelraro.ads.model.data.replaceProvider
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.dto.AdConfigDto
import ru.pelraro.ads.model.dto.parseVersion4
import ru.pelraro.ads.model.dto.omicron.AdOmicronSchemeDto
import ru.pelraro.ads.model.dto.omicron.AdRbSchemeDto
import ru.pelraro.ads.model.dto.omicron.OmicronParser
import ru.pelraro.ads.model.error.AdError
import ru.pelraro.ads.model.error.ErrorLogger
import ru.pelraro.ads.model.error.NoBannersException
import ru.pelraro.ads.model.error.Reportable
import ru.pelraro.ads.model.error.WrongFormatException
import ru.pelraro.ads.utils.logJson
import ru.pelraro.util.log.Logger
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class AdRemoteSource(
    private val adProvider: AdConfigProvider,
    private val moshi: Moshi,
    private val adAnalyticSender: AdFunnelAnalytics,
    private val configuration: AdConfiguration,
    private val logger: Logger
) {

    /**
     * Cached after the first successful parse. If the parse throws or gives null, it stays null,
     * so a later load tries the scheme again.
     */
    private var omicronScheme: AdOmicronSchemeDto? = null
    /**
     * Read and written only when configuration.keepProvider is true. The first loaded config's
     * provider is pinned here and put into every later omicron config.
     */
    private var provider: AdProvider? = null
    private val errorLogger = ErrorLogger(logger)
    /**
     * Backed by ConcurrentHashMap so that adds from provider callbacks and removals in flushErrors
     * can overlap. Set semantics mean an equal report added twice is kept only once until it is
     * flushed.
     */
    val errors: MutableSet<Reportable> = Collections.newSetFromMap(ConcurrentHashMap<Reportable, Boolean>())

    /**
     * Read from the configuration on every access rather than cached. An empty value sends
     * loadConfig down the default rb path.
     */
    private val omicronJson: String
        get() = configuration.getOmicronJson()

    private fun loadOmicronConfig(continuation: Continuation<AdConfig?>, excludeBanners: List<Long>) {

        if (omicronScheme == null) {
            try {
                val adapter = moshi.adapter(AdOmicronSchemeDto::class.java)
                // fromJson can return null, for example for a literal JSON null. That leaves the
                // scheme uncached and sends this call to the default branch below.
                omicronScheme = adapter.fromJson(omicronJson)
            } catch (exception: Exception) {
                logger.d("omicron scheme parse failed, proceed with default loading")
                // The return is needed so this method does not go on to start a second load and
                // resume the same continuation twice.
                loadDefaultRbConfig(continuation, excludeBanners)
                return
            }
        }

        val scheme = omicronScheme
        val banners = scheme?.banners
        if (scheme != null && banners != null) {
            val types = HashSet<AdProviderType>()

            // Any rbBanners block adds the parallax type even when no sub-provider lists it.
            scheme.rbBanners?.let {
                types.add(AdProviderType.RbType.RB_SERVER_PARALLAX)
            }

            var stubCount = 0
            banners.banners.forEach { providerGroup ->
                providerGroup.providers.forEach { subProvider ->
                    val type = AdProviderType.parser.parse(subProvider.type) ?: return@forEach
                    types.add(type)
                    // STUB entries are counted only while no provider is pinned, and the count
                    // stops at 3. For example, five STUB entries give stubCount 3, and with a
                    // pinned provider the count stays 0.
                    if (provider == null && type == AdProviderType.RbType.STUB && stubCount < 3) {
                        stubCount++
                    }
                }
            }

            // bannersCount is the number of provider groups, not the total of sub-providers across
            // them.
            val params = AdConfigProvider.BannersParams(
                forceAutonomous = scheme.forceAutonomous == true,
                types = types,
                stubCount = stubCount,
                bannersCount = banners.banners.size)

            val callback = object : AdConfigProvider.OnAdLoadedCallback {
                override fun onAdLoaded(json: String) {
                    var config: AdConfig? = null
                    try {

                        // Empty rb JSON is recorded as an error, but parsing still goes ahead with
                        // null rb data, so the scheme on its own may still yield a config.
                        val rbJson = if (json.isEmpty()) {
                            logger.d("rbJson loaded is empty")
                            errors.add(AdError.EmptyJson)

                            null
                        } else {
                            logJson(logger, json, true)

                            val rbAdapter = moshi.adapter(AdRbSchemeDto::class.java)
                            rbAdapter.fromJson(json)
                        }

                        val result = OmicronParser.parse(moshi, scheme, rbJson)
                        config = result.config
                        // With keepProvider set, the first successful config pins its provider and
                        // later configs have that provider put into them.
                        if (configuration.keepProvider) {
                            if (this@AdRemoteSource.provider != null) {
                                config = replaceProvider(config, this@AdRemoteSource.provider!!)
                            } else {
                                this@AdRemoteSource.provider = providerOf(config)
                            }
                        }

                        // These reports are added only when parsing succeeds. Each catch below
                        // records a single error instead.
                        errors.addAll(result.reports)
                    } catch (noBannersEx: NoBannersException) {
                        logger.d("omicron parsing caught NoBannersException", noBannersEx)
                        errors.add(AdError.NoBanners(noBannersEx))

                    } catch (wrongFormatEx: WrongFormatException) {
                        logger.d("omicron parsing caught WrongFormatException", wrongFormatEx)
                        errors.add(AdError.WrongFormat(wrongFormatEx))

                    } catch (e: Exception) {
                        logger.d("omicron parsing caught Exception", e)
                        errors.add(AdError.InvalidJson(e))

                    } finally {
                        // The finally block resumes whether the parse succeeded or threw. config
                        // stays null after any exception, and analytics hears of the config only
                        // when it is not null.
                        logger.d("config loaded $config")
                        config?.let {
                            adAnalyticSender.onConfigLoaded(it)
                        }

                        continuation.resume(config)
                    }
                }

                override fun onError() {
                    logger.d("omicron scheme rb loading failed")
                    try {
                        // Even when the rb load fails, the scheme alone is parsed so that its own
                        // banners can still be served.
                        val result = OmicronParser.parse(moshi, scheme, null)
                        errors.addAll(result.reports)
                        // Runs after the parsed reports are recorded, so they are kept when the
                        // catch below turns this into a null result.
                        if (configuration.isAutonomousEmpty) {
                            logger.w("No autonomous banners - force fail")
                            throw NoBannersException(scheme.description)
                        }
                        continuation.resume(result.config)
                    } catch (e: Exception) {
                        logger.e("config parse error ", e)
                        errors.add(when (e) {
                            is NoBannersException -> AdError.NoBanners(e)
                            is WrongFormatException -> AdError.WrongFormat(e)
                            else -> AdError.InvalidJson(e)
                        })
                        // Any failure here, including the forced NoBannersException, gives a null
                        // config after the matching error has been recorded.
                        continuation.resume(null)
                    }
                }

            }

            logger.d("config loading started omicron scheme $params")
            adAnalyticSender.markLoadStarted()
            // Returns without resuming. The continuation is resumed later by one of the callback
            // methods above.
            adProvider.loadOmicron(callback, params, excludeBanners)
        } else {
            this.loadDefaultRbConfig(continuation, excludeBanners)
        }
    }

    /**
     * Used when there is no omicron scheme or it cannot be parsed. Results are reported through
     * the same errors set and resumed continuation as the omicron path.
     */
    private fun loadDefaultRbConfig(continuation: Continuation<AdConfig?>, excludeBanners: List<Long>) {
        val callback = object : AdConfigProvider.OnAdLoadedCallback {
            override fun onAdLoaded(json: String) {
                var config: AdConfig? = null
                try {
                    if (json.isEmpty()) {
                        logger.d("rbConfig loaded is empty")
                        errors.add(AdError.EmptyJson)

                    } else {
                        logJson(logger, json, true)

                        val rbAdapter = moshi.adapter(AdConfigDto::class.java)
                        // A null result from the adapter leaves config null and records no error.
                        val result = rbAdapter.fromJson(json)?.let {
                            parseVersion4(it)
                        }
                        if (result != null) {
                            config = result.config
                            errors.addAll(result.reports)
                        }
                    }

                } catch (noBannersEx: NoBannersException) {
                    logger.d("rb parsing caught NoBannersException", noBannersEx)
                    errors.add(AdError.NoBanners(noBannersEx))

                } catch (wrongFormatEx: WrongFormatException) {
                    logger.d("rb parsing caught WrongFormatException", wrongFormatEx)
                    errors.add(AdError.WrongFormat(wrongFormatEx))

                } catch (e: Exception) {
                    logger.d("rb parsing caught Exception", e)
                    errors.add(AdError.InvalidJson(e))

                } finally {
                    logger.d("config loaded $config")
                    config?.let {
                        adAnalyticSender.onConfigLoaded(it)
                    }

                    continuation.resume(config)
                }
            }

            override fun onError() {
                logger.d("provider loading error")
                // A provider failure is reported as EmptyJson, the same as an empty response.
                errors.add(AdError.EmptyJson)

                continuation.resume(null)
            }
        }

        logger.d("config loading started default rb scheme")
        adAnalyticSender.markLoadStarted()
        adProvider.loadDefaultRb(callback, excludeBanners)
    }

    private fun flushErrors() {
        // Each error is taken out of the set exactly once, so errors added meanwhile stay for the
        // next flush and no error is reported twice.
        val flushed = errors.filter { errors.remove(it) }
        // All flushed reports go first to the analytics sender, then all go again to the error
        // logger.
        listOf<Reportable.Visitor>(adAnalyticSender, errorLogger).forEach { visitor ->
            flushed.forEach {
                it.accept(visitor)
            }
        }
    }

    /**
     * Picks the path on every call from the current omicronJson. Returns null when loading or
     * parsing fails, and the reasons go to the flushed reports.
     */
    suspend fun loadConfig(excludeBanners: List<Long>): AdConfig? {
        return withContext(Dispatchers.IO) {
            // Suspends until a provider callback resumes the continuation, so the result depends
            // on the provider calling back.
            val config = suspendCoroutine<AdConfig?> { continuation ->
                if (omicronJson.isEmpty()) {
                    loadDefaultRbConfig(continuation, excludeBanners)
                } else {
                    loadOmicronConfig(continuation, excludeBanners)
                }
            }
            // Flushing after the load finishes means the reports from this load, plus any left
            // over from earlier, are sent out before the config is returned.
            flushErrors()
            config
        }
    }

    companion object {

    }
}
