package ru.pelraro.portal.kit.search

/**
 * What the mail app offers to the portal's search: contacts, its own search, and calls.
 */
class SearchHostResolverImpl(
    val contactsNavigator: ContactsNavigatorImpl,
    val singleSearchNavigator: SingleSearchNavigatorImpl,
    val calls: CallsDelegateImpl,
)
