/*
 * Builds its screen in code from two arguments stored by newInstance: the login and the mode's
 * name. onCreateView picks the message by mode and wires two buttons to answer. answer posts the
 * result through the parent fragment manager, then removes the fragment.
 */
package ru.pelraro.authorizesdk.presentation.accountmigration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.my.mail.R
import ru.pelraro.auth.util.DomainUtils
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccountMigrationResult

/**
 * The old SDK's screen that offers an external account to move its mail here (or, for one whose mail has
 * moved, to sign in to that mailbox). Its answer goes to the host as the fragment result
 * [RESULT_KEY]: Migrate with the address to go on with, or Cancel.
 */
class ExternalAccMigrationFragment : Fragment() {

    /**
     * Stored in the arguments by name and read back with valueOf.
     */
    enum class Mode {
        GMAIL_MIGRATED,
        GMAIL_NOT_MIGRATED,
        OTHER,
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // A missing login reads as empty, and the Migrate answer then carries an empty address.
        val login = args.getString(KEY_LOGIN).orEmpty()
        // No mode falls back to OTHER; a name that is not a Mode makes valueOf throw an
        // IllegalArgumentException.
        val text = when (Mode.valueOf(args.getString(KEY_MODE) ?: Mode.OTHER.name)) {
            Mode.GMAIL_MIGRATED -> getString(R.string.external_migration_migrated, login)
            // This text shows only the login's domain from DomainUtils.getDomain, or empty when
            // that gives null.
            Mode.GMAIL_NOT_MIGRATED -> getString(R.string.external_migration_subtitle, DomainUtils.getDomain(login).orEmpty())
            Mode.OTHER -> getString(R.string.external_migration_forbidden, login)
        }
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.external_migration_title) })
            addView(TextView(context).apply { setText(text) })
            addView(Button(context).apply {
                setText(R.string.external_migration_next)
                setOnClickListener { answer(ExternalAccountMigrationResult.Migrate(login)) }
            })
            addView(Button(context).apply {
                setText(R.string.external_migration_cancel)
                setOnClickListener { answer(ExternalAccountMigrationResult.Cancel) }
            })
        }
    }

    private fun answer(result: ExternalAccountMigrationResult) {
        // The result is posted under RESULT_KEY before the fragment is removed.
        setFragmentResult(RESULT_KEY, ExternalAccountMigrationResult.toBundle(result))
        // commitAllowingStateLoss lets the removal run even after the state is saved, where commit
        // would throw.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val RESULT_KEY = "ExternalAccountMigrationResult"
        private const val KEY_LOGIN = "login"
        private const val KEY_MODE = "mode"

        /**
         * A null login is stored as null and read as empty. For example, a screen with login null
         * and mode OTHER shows the forbidden text with an empty login.
         */
        fun newInstance(screen: ExternalAccMigrationScreen) = ExternalAccMigrationFragment().apply {
            arguments = bundleOf(KEY_LOGIN to screen.login, KEY_MODE to screen.mode.name)
        }
    }
}
