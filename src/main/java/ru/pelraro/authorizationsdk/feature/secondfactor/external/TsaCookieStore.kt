package ru.pelraro.authorizationsdk.feature.secondfactor.external

/**
 * The app's store of the second-step session cookies; optional.
 */
interface TsaCookieStore
