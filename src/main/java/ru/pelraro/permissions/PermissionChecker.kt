/*
 * Query for whether the given permission names are granted, implemented through PermissionManager.
 */
package ru.pelraro.permissions

interface PermissionChecker {
    fun hasPermissions(vararg permissions: String): Boolean
}
