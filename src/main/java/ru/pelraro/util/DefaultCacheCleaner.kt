/*
 * Cache cleaner built with the image loader repository and the account manager wrapper it is
 * given.
 */
package ru.pelraro.util

import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.imageloader.ImageLoaderRepository

class DefaultCacheCleaner(
    private val imageLoaderRepository: ImageLoaderRepository,
    private val accountManagerWrapper: AccountManagerWrapper,
) : AppCacheCleaner
