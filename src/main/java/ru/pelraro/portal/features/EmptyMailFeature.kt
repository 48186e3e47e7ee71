package ru.pelraro.portal.features

class EmptyMailFeature : MailFeature
