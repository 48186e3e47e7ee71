package ru.pelraro.authorizationsdk.feature.secondfactor.domain

import ru.pelraro.authorizationsdk.feature.secondfactor.data.SecondStepRepository

interface SecondStepInteractor {
    /** The page of the second factor for the credentials; throws when the sign-in host cannot be reached. */
    fun loadPage(login: String, password: String, captchaData: String?, captchaAction: String?): SecondStepRepository.Page
}

class SecondStepInteractorImpl(private val repository: SecondStepRepository) : SecondStepInteractor {
    override fun loadPage(login: String, password: String, captchaData: String?, captchaAction: String?) =
        repository.loadPage(login, password, captchaData, captchaAction)
}
