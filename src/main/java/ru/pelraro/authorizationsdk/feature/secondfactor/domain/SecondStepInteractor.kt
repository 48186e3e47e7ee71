package ru.pelraro.authorizationsdk.feature.secondfactor.domain

import ru.pelraro.authorizationsdk.feature.secondfactor.data.SecondStepRepository

interface SecondStepInteractor

class SecondStepInteractorImpl(private val repository: SecondStepRepository) : SecondStepInteractor
