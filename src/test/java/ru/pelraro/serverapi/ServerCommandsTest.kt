/*
 * Signs the test login in against the local sign-in and mail API servers, then submits server
 * commands through the app's RequestArbiter. It checks the status each command ends with and what
 * the mailbox on api holds afterwards. api is built with signIn, so tokens that signIn issues,
 * expires or never issued decide whether a call is accepted. Tests change the mailbox's fields
 * first to set what the server answers. Commands are submitted alone or inside
 * AuthorizedCommandImpl.createRequest or DependentStatusCmd, with the login and folder given.
 */
package ru.pelraro.serverapi

import android.accounts.Account
import java.io.File
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.request.AccountInfo
import ru.pelraro.auth.request.AuthType
import ru.pelraro.data.cmd.server.ChangeAvatarCommand
import ru.pelraro.data.cmd.server.GetCloudInfoCommand
import ru.pelraro.data.cmd.server.GetUserDataCommand
import ru.pelraro.data.cmd.server.GetUserDataResult
import ru.pelraro.data.cmd.server.GolangGetUserDataCommand
import ru.pelraro.data.cmd.server.MailCategoryFeedbackCommand
import ru.pelraro.data.cmd.server.RemoveTempFile
import ru.pelraro.data.cmd.server.RequestSanitizeUrlCommand
import ru.pelraro.data.cmd.server.TranslateLetterCommand
import ru.pelraro.data.cmd.server.UserEditCommandFactory
import ru.pelraro.data.cmd.server.UsersLastSeenRequest
import ru.pelraro.data.cmd.server.summarize.MailSummarizeRequest
import ru.pelraro.data.cmd.server.summarize.SummarizeParams
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.auth.ChangeAuthTypeCommand
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.mailbox.cmd.Command
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.network.NetworkCommand
import ru.pelraro.network.NetworkCommandStatus
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.standin.SignInStandIn
import ru.pelraro.utils.Locator

/**
 * The server commands as the data manager builds and submits them, against the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ServerCommandsTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val accounts = Authenticator.getAccountManagerWrapper(app)
    private val signIn = SignInStandIn()
    private val api = MailApiStandIn(signIn)
    private val login = "alice@mail.ru"
    private val account = Account(login, "com.my.mail")
    private val mailbox = api.mailbox(login)
    private lateinit var accessToken: String

    @Before
    fun signIn() {
        // Registered before any command runs, so commands build their clients against the base
        // URLs of api and signIn.
        app.locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(app, api.baseUrl, signIn.baseUrl))
        accounts.addAccountExplicitly(account, null, null)
        // The access token is kept for the refresh test, and both tokens go into the account
        // manager under the token types the commands read.
        val (access, refresh) = signIn.issue(login)
        accessToken = access
        accounts.setAuthToken(account, "ru.pelraro.oauth2.access", access)
        accounts.setAuthToken(account, "ru.pelraro.oauth2.refresh", refresh)
    }

    @After
    fun stop() {
        api.close()
        signIn.close()
    }

    /**
     * Runs the command through the app's RequestArbiter and waits up to ten seconds for its
     * result.
     */
    private fun submit(command: Command<*, *>): Any? =
        command.execute(Locator.locate(app, RequestArbiter::class.java)).getOrThrow(10, TimeUnit.SECONDS)

    private fun params(folderId: Long = 0) = ServerCommandEmailParams(AccountInfo(login, null), FolderState(folderId))

    /**
     * The folder id goes both into the authorized request's FolderState and into the command's own
     * params, so cloudInfo(7) asks for folder 7 in both places.
     */
    private fun cloudInfo(folderId: Long = 0) = AuthorizedCommandImpl.createRequest(app, login, FolderState(folderId),
        GetCloudInfoCommand(app, params(folderId), false))

    /**
     * A fixed profile for the login in folder 0, used where commands take a MailboxContext.
     */
    private val context = object : MailboxContext {
        override fun getProfile() = MailboxProfile(login)
        override fun getFolderId() = 0L
    }

    private fun userData(): Command<*, *> {
        return AuthorizedCommandImpl.createRequest(app, login, FolderState(0)).apply {
            addCommand(GolangGetUserDataCommand(app, GetUserDataCommand.Params(context, null)))
        }
    }

    @Test
    fun userDataComesFromTheSignedInMailbox() {
        mailbox.firstName = "Alice"
        mailbox.metaThreadsEnabled = true
        mailbox.metaThreadFolders += "newsletters"

        // The wrapped request's result carries the user data command's GetUserDataResult.
        val data = (submit(userData()) as CommandStatus.OK<*>).data as GetUserDataResult

        assertEquals(listOf(login, "Alice", true, listOf("newsletters")),
            listOf(data.email, data.firstName, data.isMetaThreadsEnabled, data.metaThreadFolders))
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestRunsAgain() {
        mailbox.cloudTotal = 100
        mailbox.cloudUsed = 40
        // The stored access token is expired on signIn, so the first call is refused; the command
        // then gets a new token with the stored refresh token and runs again.
        signIn.expire(accessToken)

        val result = (submit(cloudInfo()) as CommandStatus.OK<*>).data as GetCloudInfoCommand.Result

        assertEquals(100L to 40L, result.totalBytes to result.usedBytes)
        // The account manager now holds a different access token.
        assertNotEquals(accessToken, accounts.peekAuthToken(account, "ru.pelraro.oauth2.access"))
    }

    @Test
    fun aRejectedTokenWithoutAGoodRefreshTokenIsNoAuth() {
        accounts.setAuthToken(account, "ru.pelraro.oauth2.access", "bad")
        accounts.setAuthToken(account, "ru.pelraro.oauth2.refresh", "bad")

        // Both stored tokens are unknown to signIn, so there is nothing to refresh with, and the
        // status is NO_AUTH.
        assertTrue(submit(cloudInfo()) is NetworkCommandStatus.NO_AUTH<*>)
    }

    @Test
    fun aLockedFolderIsAccessDenied() {
        mailbox.lockedFolders += 7L

        assertTrue(submit(cloudInfo(7)) is NetworkCommandStatus.FOLDER_ACCESS_DENIED<*>)
    }

    @Test
    fun aStoppedServerIsANetworkError() {
        api.close()

        // With api closed, no connection succeeds, and the request ends as
        // ERROR_RETRY_LIMIT_EXCEEDED instead of throwing.
        assertTrue(submit(cloudInfo()) is NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED<*>)
    }

    @Test
    fun letterRequestsAnswerFromTheMailboxsLetters() {
        mailbox.letters["m1"] = "Hello there. How are you? Bye."
        // Translations are keyed as letter id, a colon and the language, so this one answers m1 in
        // ru.
        mailbox.translations["m1:ru"] = "Privet"
        fun ok(result: Any?) = (result as CommandStatus.OK<*>).data

        assertEquals("Privet", ok(submit(TranslateLetterCommand(app, TranslateLetterCommand.Params(login, "m1", "ru"), null, false))))
        // m2 is not among the mailbox's letters, so the translation ends as NO_MSG.
        assertTrue(submit(TranslateLetterCommand(app, TranslateLetterCommand.Params(login, "m2", "ru"), null, true)) is MailCommandStatus.NO_MSG<*>)
        // The summary here is the first two sentences of m1.
        assertEquals("Hello there. How are you?",
            ok(submit(MailSummarizeRequest(app, SummarizeParams(login, app, "m1", false, "false"), 26, 5))))
        // The utm_source parameter is dropped, and the rest of the link is kept.
        assertEquals("https://shop.example/item?id=3", ok(submit(RequestSanitizeUrlCommand(app,
            RequestSanitizeUrlCommand.Params(login, "https://shop.example/item?id=3&utm_source=mail"), false))))
        assertTrue(NetworkCommand.statusOK(submit(MailCategoryFeedbackCommand(app,
            MailCategoryFeedbackCommand.Params(login, "m1", "finance", false), null, true))))
        // The feedback reaches the mailbox as the letter id, the category and the false flag,
        // joined with colons.
        assertEquals(listOf("m1:finance:false"), mailbox.categoryFeedback)
    }

    @Test
    fun accountSettingsAvatarAndLastSeenReachTheServer() {
        api.mailbox("bob@mail.ru").lastSeen = 1234L
        val image = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The avatar change and RemoveTempFile run as one command; afterwards, the image bytes are
        // on the mailbox and the temporary file is gone.
        val avatar = DependentStatusCmd(app, ChangeAvatarCommand::class.java, login, FolderState(0)).apply {
            addCommand(ChangeAvatarCommand(app, ChangeAvatarCommand.Params(image.path, AccountInfo(login, null), FolderState(0)), null, true))
            addCommand(RemoveTempFile(image.path))
        }

        assertTrue(NetworkCommand.statusOK(submit(UserEditCommandFactory(app, context).createPrivacyAgreementCommand(true))))
        assertTrue(NetworkCommand.statusOK(submit(avatar)))
        val lastSeen = submit(UsersLastSeenRequest(app, UsersLastSeenRequest.Params(listOf("bob@mail.ru", "eve@mail.ru"), context, null), false))

        assertEquals(mapOf("privacy_agreement" to "true"), mailbox.settings)
        assertEquals(listOf<Byte>(1, 2, 3) to false, mailbox.avatar.toList() to image.exists())
        // Only the first address has a last-seen time set, so the second is missing from the map.
        assertEquals(mapOf("bob@mail.ru" to 1234L), (lastSeen as CommandStatus.OK<*>).data)
    }

    @Test
    fun smsSignInNeedsAVerifiedPhone() {
        fun sms() = submit(AuthorizedCommandImpl.createRequest(app, login, null,
            ChangeAuthTypeCommand(app, ChangeAuthTypeCommand.Params(login, AuthType.SMS), true)))

        // The phone is not verified yet, so switching to SMS sign-in ends as ERROR.
        assertTrue(sms() is CommandStatus.ERROR<*>)
        mailbox.phoneVerified = true
        assertTrue(NetworkCommand.statusOK(sms()))
        assertEquals("sms", mailbox.authType)
    }
}
