// Stand-in for the portal kit (the maker's own library): the kit's sign-in settings.
package ru.pelraro.kit.auth.info

data class AuthKitConfig(val isCollectAnalyticAuthErrorsEnabled: Boolean)
