/*
 * View wraps the system's rationale check and permission request; Presenter is a marker with no
 * members.
 */
package ru.pelraro.permissions

interface PermissionContract {

    interface View {
        fun shouldShowRequestPermissionRationale(permission: String): Boolean
        fun requestPermissions(permissions: List<String>, requestCode: Int)
    }

    interface Presenter
}
