/*
 * Permission manager that publishes requests on resultChannel as CheckPermissions items carrying a
 * request code, permission names and callbacks.
 */
package ru.pelraro.permissions

import ru.pelraro.march.channel.DataChannel

interface PermissionInteractor : PermissionManager {
    data class CheckPermissions(
        val requestCode: Int,
        val permissions: List<String>,
        val callbacks: PermissionCallbacks
    )

    val resultChannel: DataChannel<CheckPermissions>
}
