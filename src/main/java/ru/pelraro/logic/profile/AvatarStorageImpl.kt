package ru.pelraro.logic.profile

import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.imageloader.ImageLoaderRepository

/**
 * Keeps the accounts' avatars, loading them on [requestArbiter]'s executors.
 */
class AvatarStorageImpl(private val requestArbiter: RequestArbiter, private val imageLoaderRepository: ImageLoaderRepository)
