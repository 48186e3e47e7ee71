/*
 * Shows one mail thread. The activity hosts a fragment that gets the activity's intent extras, the
 * thread id and folder id, as its arguments. The fragment puts a header above a plain list and
 * asks the data manager for the folder's thread load use case. It keeps only loaded mails whose
 * thread id matches and lists them newest first, one "subject — sender" row each. The newest mail
 * fills the header, and a tapped row opens that mail on the read screen.
 */
package ru.pelraro.ui.readmail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.logic.content.PersistentHolderAccessor
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.usecase.LoadItemsUseCase
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.adapter.ThreadMessagesHeaderAdapter
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.utils.Locator

/**
 * The thread's screen that a mails list opens for a thread of several mails: [ThreadMessagesFragment].
 */
class ThreadActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after a recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ThreadMessagesFragment().apply { arguments = intent.extras }, "thread")
                .commitNow()
        }
    }

    companion object {
        /**
         * The two extra keys must match the ones the fragment reads from its arguments. A missing
         * id reads as null and a missing folder reads as 0.
         */
        @JvmStatic
        fun createIntent(context: Context, threadId: String, folderId: Long): Intent =
            Intent(context, ThreadActivity::class.java).putExtra("extra_thread_id", threadId).putExtra("extra_folder_id", folderId)
    }
}

/**
 * A thread's mails: the header ([ThreadMessagesHeaderAdapter]: the subject, and the plate of the last mail's bill or
 * the statement's statuses) above the thread's mails of the folder's store, newest first; a tapped mail opens on the
 * read screen.
 */
class ThreadMessagesFragment : ThreadMessagesHeaderAdapter.HostFragment() {

    /**
     * Rows are built in the same order as this list, so a row position indexes straight into it.
     */
    private val messages = mutableListOf<MailMessage>()
    private lateinit var headerAdapter: ThreadMessagesHeaderAdapter
    private var presenterFactory: PaymentPlatesPresenterFactory? = null
    /**
     * Null while there is no view, so a late result skips the row update.
     */
    private var rows: ArrayAdapter<String>? = null
    private var useCase: LoadItemsUseCase<*>? = null
    /**
     * State from onCreate, kept until the first show hands it to the header and then dropped, so
     * later reloads don't restore old plate state.
     */
    private var savedPlates: Bundle? = null

    /**
     * Read from the arguments on every access; they hold the activity's intent extras.
     */
    private val threadId get() = requireArguments().getString("extra_thread_id")
    private val folderId get() = requireArguments().getLong("extra_folder_id")

    override fun getPaymentPlatesPresenterFactory(): PaymentPlatesPresenterFactory? = presenterFactory

    override fun getMessages(): List<*> = messages

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        presenterFactory = PaymentPlatesPresenterFactory.create(requireActivity(), InteractorObtainers.from(this))
        headerAdapter = ThreadMessagesHeaderAdapter(this, ConfigurationRepository.from(context),
            Locator.locate(context, Navigator::class.java), MailAppDependencies.analytics(context.applicationContext))
        savedPlates = savedInstanceState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The header view is added first, so it sits above the list.
        layout.addView(headerAdapter.createHeaderView(layout))
        val list = ListView(inflater.context).apply { id = android.R.id.list }
        rows = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        list.adapter = rows
        list.setOnItemClickListener { _, _, position, _ -> open(messages[position]) }
        // Height 0 with weight 1 lets the list take all the space left under the header.
        layout.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataManager = CommonDataManager.from(requireContext())
        InteractorAccessor(dataManager).runWithAccess { holder ->
            useCase = dataManager.createThreadLoadUseCase(PersistentHolderAccessor(holder, dataManager), folderId, false, true).apply {
                // A load can bring other items and other threads of the folder. Only this thread's
                // mails reach show.
                load { items, _ -> show(items.filterIsInstance<MailMessage>().filter { it.threadId == threadId }) }
            }
        }
    }

    private fun show(mails: List<MailMessage>) {
        // A result after the view is gone, or one with no mails, changes nothing, so the rows
        // shown earlier stay.
        if (view == null || mails.isEmpty()) {
            return
        }
        messages.clear()
        // For example, dates 5, 9 and 7 are listed as 9, 7, 5, so first() below is the newest
        // mail.
        messages += mails.sortedByDescending { it.date }
        rows?.run {
            clear()
            addAll(messages.map { "${it.subject} — ${it.from}" })
        }
        val last = messages.first()
        // a listed mail carries no transaction category: the header shows none
        headerAdapter.bind(ThreadMessagesHeaderAdapter.ThreadHeaderInfo(threadId, last.id, folderId, last.subject,
            null, last.paymentsMeta), savedPlates)
        savedPlates = null
    }

    private fun open(mail: MailMessage) {
        // Opens the read screen with the tapped mail's id, folder, account, subject and sender.
        startActivityForResult(ReadFolderActivity.createIntent(requireContext(),
            HeaderInfo(mail.id, mail.folderId, mail.accountName, mail.subject, mail.from, -1L)), RequestCode.READ_MAIL.id())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The plate state goes into the bundle that onCreate later keeps as savedPlates.
        headerAdapter.saveState(outState)
    }

    override fun onDestroyView() {
        // The use case and header are released with the view. onViewCreated makes a new use case
        // for the next view.
        useCase?.release()
        useCase = null
        headerAdapter.release()
        rows = null
        super.onDestroyView()
    }
}
