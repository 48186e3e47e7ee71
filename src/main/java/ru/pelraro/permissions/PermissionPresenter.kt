/*
 * Turns permission requests from the interactor into view calls and routes the results back to the
 * stored callbacks. It subscribes to resultChannel at construction. For each request it drops
 * permissions already granted and calls onGranted if none remain. Otherwise it offers a rationale
 * for the permissions the view flags, then asks the view to request every missing one under the
 * same request code. onRequestPermissionsResult pops the callbacks by that code and splits the
 * denied permissions between onDenied and onNeverAskAgain.
 */
package ru.pelraro.permissions

import android.content.pm.PackageManager

class PermissionPresenter(
    private val view: PermissionContract.View,
    private val interactor: PermissionInteractor
) : PermissionContract.Presenter {

    init {
        interactor.resultChannel.observe { checkPermissions ->
            requestMissingPermissions(checkPermissions)
        }
    }

    private fun requestMissingPermissions(checkPermissions: PermissionInteractor.CheckPermissions) {
        val missingPermissions = checkPermissions.permissions.filterNot { interactor.hasPermissions(it) }
        when {
            missingPermissions.isNullOrEmpty() -> {
                checkPermissions.callbacks.onGranted()
            }
            else -> {
                val noPermissionRequest = mutableListOf<String>()
                val permissionRequest = mutableListOf<String>()
                missingPermissions.forEach { permission ->
                    if (view.shouldShowRequestPermissionRationale(permission)) {
                        permissionRequest.add(permission)
                    } else {
                        noPermissionRequest.add(permission)
                    }
                }

                // The rationale is shown first, and the system request still covers all missing
                // permissions, including those given a rationale.
                if (permissionRequest.isNotEmpty()) {
                    checkPermissions.callbacks.onShowRationale(
                        PermissionRequest(view, permissionRequest, checkPermissions.requestCode)
                    )
                }
                view.requestPermissions(missingPermissions, checkPermissions.requestCode)
            }
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An unknown code gives null callbacks, so every callback call below uses a safe call and
        // does nothing in that case.
        val callbacks = PermissionsMap.popCallbacks(requestCode)
        // Empty results start as not granted, so with no permissions returned, neither onGranted
        // nor any denial callback runs.
        var isGranted = grantResults.isNotEmpty()
        val noPermissionRequest = mutableListOf<String>()
        val permissionRequest = mutableListOf<String>()

        permissions.forEachIndexed { index, permission ->
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                // If CAMERA is denied with a rationale and LOCATION is denied without one, then
                // onDenied receives [CAMERA] and onNeverAskAgain receives [LOCATION].
                if (!view.shouldShowRequestPermissionRationale(permission)) {
                    noPermissionRequest.add(permission)
                } else {
                    permissionRequest.add(permission)
                }
                isGranted = false
            }
        }

        if (isGranted) {
            callbacks?.onGranted()
        } else {
            if (permissionRequest.isNotEmpty()) {
                callbacks?.onDenied(permissionRequest)
            }

            if (noPermissionRequest.isNotEmpty()) {
                callbacks?.onNeverAskAgain(view, noPermissionRequest)
            }
        }
    }
}
