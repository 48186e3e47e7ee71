package ru.pelraro.offline.bundle.data.storage

/**
 * Where the installed offline bundles are kept.
 */
interface OfflineBundleStorage
