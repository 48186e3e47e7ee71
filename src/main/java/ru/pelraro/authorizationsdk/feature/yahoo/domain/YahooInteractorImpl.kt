/*
 * Implements YahooInteractor by passing the token straight to YahooRepository.getEmail, with no
 * mapping, so repository exceptions reach callers.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain

import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository

class YahooInteractorImpl(
    private val repository: YahooRepository
) : YahooInteractor {

    override suspend fun authorizeWithToken(token: String): String {
        return repository.getEmail(token)
    }

}
