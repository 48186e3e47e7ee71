/*
 * Builds permission requests and answers permission checks against the application context.
 * requestPermissions runs the DSL block, stores the callbacks in PermissionsMap to obtain a
 * request code, and posts a CheckPermissions on resultChannel for an observer to act on. Clearing
 * the interactor clears PermissionsMap.
 */
package ru.pelraro.permissions

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.march.interactor.Interactor

class PermissionInteractorImpl(
    private val application: Application
) : Interactor(), PermissionInteractor {

    override val resultChannel: DataChannel<PermissionInteractor.CheckPermissions> = dataChannel()
    override fun requestPermissions(permissions: Array<String>, callbacks: PermissionCallbacksDSL.() -> Unit) {
        val callbacksBuilder = PermissionCallbacksDSL().apply {
            callbacks()
        }

        // PermissionPresenter later passes this code to popCallbacks, which lets the same
        // callbacks be found again when results arrive.
        val requestCode = PermissionsMap.putCallbacks(callbacksBuilder)
        resultChannel.postValue(
            PermissionInteractor.CheckPermissions(
                requestCode = requestCode,
                permissions = permissions.toList(),
                callbacks = callbacksBuilder
            )
        )
    }

    /**
     * The check is true only if every name passes, and an empty argument list also yields true.
     */
    override fun hasPermissions(vararg permissions: String) = permissions.all { permission ->
        if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && isTiramisuOrAbove()) {
            return@all true
        }

        ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Clearing PermissionsMap drops the callbacks of requests that are still waiting for results.
     */
    override fun onCleared() {
        PermissionsMap.clear()
        super.onCleared()
    }

    companion object {
        // API level 33 (Android 13)
        fun isTiramisuOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
