package ru.pelraro.interactor

import android.content.Context
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * Tells the interactors which features the active account supports.
 */
class FeatureSupportProviderImpl(private val dataManager: CommonDataManager, private val context: Context)
