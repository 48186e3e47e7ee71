package ru.pelraro.authorizesdk.presentation.accountmigration

import androidx.fragment.app.Fragment

/**
 * The old SDK's screen that offers an external account to move its mail here.
 */
class ExternalAccMigrationFragment : Fragment() {

    enum class Mode {
        GMAIL_MIGRATED,
        GMAIL_NOT_MIGRATED,
        OTHER,
    }
}
