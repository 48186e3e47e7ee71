package ru.pelraro.network.request

/**
 * Tag of a request that names it for the analytics: its group, or else its host and path.
 */
data class RequestTag(val analyticGroup: String?, val analyticHost: String?, val analyticPath: String?)
