/*
 * A permission history bound to a Context; the History interface it implements declares no
 * members.
 */
package ru.pelraro.logic.content

import android.content.Context

class PermissionAccessHistoryImpl(private val context: Context) : PermissionAccess.History
