/*
 * One method per outcome of a permission request; onNeverAskAgain also receives the view.
 */
package ru.pelraro.permissions

/**
 * How a permission request ended.
 */
interface PermissionCallbacks {
    fun onGranted()
    fun onDenied(permissions: List<String>)
    fun onNeverAskAgain(view: PermissionContract.View, permissions: List<String>)
    fun onShowRationale(request: PermissionRequest)
}
