/*
 * Qualifier that separates the Firebase ID string from other String bindings.
 */
package ru.pelraro.authorizationsdk.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FirebaseId
