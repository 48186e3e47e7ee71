package ru.pelraro.logic.content

/** The account-menu code names a mailbox's feature MailFeature: it is the data manager's [BaseMailFeature]. */
typealias MailFeature = BaseMailFeature
