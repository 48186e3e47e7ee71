/*
 * Hands out the permission interactor by asking the obtainer for PermissionInteractorImpl, with a
 * builder that makes one on the application.
 */
package ru.pelraro.permissions

import android.app.Application
import ru.pelraro.march.interactor.InteractorObtainer

class PermissionInteractorFactory(
    private val application: Application,
    private val obtainer: InteractorObtainer,
) {

    fun create(): PermissionInteractor =
        obtainer.obtain(PermissionInteractorImpl::class.java) { PermissionInteractorImpl(application) }
}
