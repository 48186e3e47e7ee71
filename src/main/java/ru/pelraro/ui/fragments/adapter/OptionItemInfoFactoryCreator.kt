/*
 * Builds the account menu's option items. Each create method pairs one title string resource with
 * the action the caller gives. Every item gets the same option icon. The title text is looked up
 * through the factory's context when the item is made, and FolderListSection later draws the item
 * and runs its action on click.
 */
package ru.pelraro.ui.fragments.adapter

import android.content.Context
import androidx.annotation.StringRes
import com.my.mail.R

/** Makes the account menu's options: each its title and icon, with the action the caller gives. */
object OptionItemInfoFactoryCreator {

    /**
     * Each call makes a new factory around the given context. Titles come from that context's
     * resources, so its current configuration decides the text.
     */
    fun getFactory(context: Context) = Factory(context)

    class Factory(private val context: Context) {

        // Only the title, the action and the promoted flag differ between items; the icon is
        // shared. The promoted flag defaults to false. FolderListSection reads it to give the row
        // the promoted colour.
        private fun item(@StringRes title: Int, action: () -> Unit, isPromoted: Boolean = false) =
            OptionsAdapter.OptionItemInfo(R.drawable.ic_option, context.getString(title), isPromoted, action)

        // The title is resolved once, here, so an item already made keeps its text if the
        // configuration changes later.
        fun createSettingsItemInfo(action: () -> Unit) = item(R.string.option_settings, action)
        fun createMailboxSettingsItemInfo(action: () -> Unit) = item(R.string.option_mailbox_settings, action)
        fun createHelpItemInfo(action: () -> Unit) = item(R.string.option_help, action)
        fun createLoginAndSecurityItemInfo(action: () -> Unit) = item(R.string.option_login_and_security, action)
        fun createPersonalDataItemInfo(action: () -> Unit) = item(R.string.option_personal_data, action)
        fun createMiniAppsItemInfo(action: () -> Unit) = item(R.string.option_mini_apps, action)
        fun createInformationItemInfo(action: () -> Unit) = item(R.string.option_information, action)
        fun createFinesItemInfo(action: () -> Unit) = item(R.string.option_fines, action)
        fun createPaymentCenterItemInfo(action: () -> Unit) = item(R.string.option_payment_center, action)
        fun createCovidItemInfo(action: () -> Unit) = item(R.string.option_covid, action)
        fun createCloudSettingsItemInfo(action: () -> Unit) = item(R.string.option_cloud_settings, action)
        fun createCleanMasterItemInfo(action: () -> Unit) = item(R.string.option_clean_master, action)
        fun createAddressBookItemInfo(action: () -> Unit) = item(R.string.option_address_book, action)
        fun createAppearanceItemInfo(action: () -> Unit) = item(R.string.option_appearance, action)
        fun createVideocallsItemInfo(action: () -> Unit) = item(R.string.option_videocalls, action)
        fun createDeveloperSettingsItemInfo(action: () -> Unit) = item(R.string.option_developer_settings, action)
        // Same title as the promo variant below, but this one is never promoted.
        fun createXmailMigrationItemInfo(action: () -> Unit) = item(R.string.option_xmail_migration, action)

        /** The migration entry, standing out while it is promoted. */
        fun createXmailMigrationPromoItemInfo(isPromoting: Boolean, action: () -> Unit) =
            item(R.string.option_xmail_migration, action, isPromoting)
    }
}
