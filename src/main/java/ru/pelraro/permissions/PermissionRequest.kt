package ru.pelraro.permissions

/**
 * A request whose permissions want a rationale shown before the system asks again.
 */
data class PermissionRequest(
    val view: PermissionContract.View,
    val permissions: List<String>,
    val requestCode: Int,
)
