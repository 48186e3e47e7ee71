/*
 * Implements the sign-in-again dialog over the given account manager wrapper.
 */
package ru.pelraro.logic.processors.auth

import ru.pelraro.auth.AccountManagerWrapper

class AuthDialogImpl(private val accountManagerWrapper: AccountManagerWrapper) : AuthDialog
