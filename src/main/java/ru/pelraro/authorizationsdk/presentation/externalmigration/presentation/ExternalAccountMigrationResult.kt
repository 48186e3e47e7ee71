/*
 * The migration screen's outcome, either Migrate with the email or Cancel. It is Parcelable so it
 * can travel in a Bundle under one fixed key. toBundle writes into the given bundle or a new one.
 */
package ru.pelraro.authorizationsdk.presentation.externalmigration.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class ExternalAccountMigrationResult : Parcelable {
    @Parcelize
    class Migrate(val email: String) : ExternalAccountMigrationResult()

    @Parcelize
    data object Cancel : ExternalAccountMigrationResult()

    companion object {
        private const val KEY = "ExternalAccountMigrationResult_SerializeKey"

        fun toBundle(res: ExternalAccountMigrationResult, bundle: Bundle? = null): Bundle = (bundle ?: bundleOf()).apply { putParcelable(KEY, res) }

        fun fromBundle(res: Bundle?): ExternalAccountMigrationResult? = res?.run {
            // From API 33 the class-typed getParcelable is used. A null bundle or absent key
            // yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(KEY, ExternalAccountMigrationResult::class.java)
            else @Suppress("DEPRECATION") getParcelable(KEY)
        }
    }
}
