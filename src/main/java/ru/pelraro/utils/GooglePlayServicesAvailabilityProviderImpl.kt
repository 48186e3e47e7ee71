/*
 * Implements the Play services availability check with the given context.
 */
package ru.pelraro.utils

import android.content.Context

class GooglePlayServicesAvailabilityProviderImpl(private val context: Context) : GooglePlayServicesAvailabilityProvider
