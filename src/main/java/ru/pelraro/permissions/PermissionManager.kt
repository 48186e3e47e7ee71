/*
 * Adds to permission checking a request whose outcome reaches callbacks built in a
 * PermissionCallbacksDSL block.
 */
package ru.pelraro.permissions

interface PermissionManager : PermissionChecker {
    fun requestPermissions(permissions: Array<String>, callbacks: PermissionCallbacksDSL.() -> Unit)
}
