package ru.pelraro.data.entities

import android.accounts.Account
import android.content.Context
import android.os.Bundle
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.request.AccountInfo
import ru.pelraro.data.cmd.server.AccountManagerSettingsImpl
import ru.pelraro.data.cmd.server.GetUserDataCommand
import ru.pelraro.data.cmd.server.RequestSyncCommand
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.mailbox.cmd.Command
import ru.pelraro.mailbox.cmd.PlainCommand
import ru.pelraro.network.NetworkCommand
import ru.pelraro.serverapi.CommandAuthManager
import ru.pelraro.serverapi.FolderState
import ru.pelraro.serverapi.ServerCommandEmailParams

/**
 * How an account reaches its mail: the web mail API, or IMAP, whose sync adapter does the work.
 */
interface Transport {
    fun createRefreshCommand(context: Context, mailboxContext: MailboxContext): Command<*, *>
    fun createLogoutCommand(context: Context, profile: MailboxProfile): Command<*, *>
}

private object HttpTransport : Transport {
    override fun createRefreshCommand(context: Context, mailboxContext: MailboxContext): Command<*, *> =
        GetUserDataCommand(context, GetUserDataCommand.Params(mailboxContext, null))

    /**
     * Ends the account's session on the mail API, signed with the token the account has now: the logout removes
     * the account from the device before the command runs.
     */
    override fun createLogoutCommand(context: Context, profile: MailboxProfile): Command<*, *> {
        val token = CommandAuthManager(context, AccountManagerSettingsImpl(), "").getToken(profile.login)
        return object : NetworkCommand<ServerCommandEmailParams, Void>(context,
            ServerCommandEmailParams(AccountInfo(profile.login, null), FolderState(0L)), true) {
            override fun getPath() = "api/v1/logout"
            override fun getToken(login: String?) = token
        }
    }
}

private object ImapTransport : Transport {
    override fun createRefreshCommand(context: Context, mailboxContext: MailboxContext): Command<*, *> =
        requestSync(context, mailboxContext.profile, "sync_type_imap")

    /** An IMAP account holds no session with the mail API. */
    override fun createLogoutCommand(context: Context, profile: MailboxProfile): Command<*, *> =
        object : PlainCommand<MailboxProfile>(profile, "SYNC") {}
}

private fun requestSync(context: Context, profile: MailboxProfile, type: String): Command<*, *> {
    val extras = Bundle().apply { putString("sync_type_extra", type) }
    return RequestSyncCommand(context, RequestSyncCommand.Params(Account(profile.login, "com.my.mail"), "com.my.mailbox.offline", extras))
}

fun createTransport(mailboxContext: MailboxContext): Transport =
    if (mailboxContext.profile?.transportType == MailboxProfile.TransportType.IMAP) ImapTransport else HttpTransport

/** Stores the transport in the account data and gives the profile that uses it. */
fun switchTransport(profile: MailboxProfile, type: MailboxProfile.TransportType, accountManager: AccountManagerWrapper): MailboxProfile {
    accountManager.setUserData(Account(profile.login, "com.my.mail"), "transport_type", type.name)
    return MailboxProfile(profile.login, profile.password).also {
        it.transportType = type
        it.type = profile.type
        it.theme = profile.theme
    }
}

/** Once a transport change has gone through, the account's mail is synced over the new transport. */
fun onTransportApplied(type: MailboxProfile.TransportType, context: Context, profile: MailboxProfile) {
    val syncType = if (type == MailboxProfile.TransportType.IMAP) "sync_type_imap" else "sync_type_common_mail"
    val extras = Bundle().apply { putString("sync_type_extra", syncType) }
    Authenticator.getAccountManagerWrapper(context).requestSync(Account(profile.login, "com.my.mail"), "com.my.mailbox.offline", extras)
}
