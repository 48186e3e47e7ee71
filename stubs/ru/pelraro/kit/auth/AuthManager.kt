// Stand-in for the portal kit (the maker's own library): the account the portal's apps act for,
// implemented by the app.
package ru.pelraro.kit.auth

interface AuthManager {
    /** The login of the active account, or null when none is signed in. */
    val activeLogin: String?
}
