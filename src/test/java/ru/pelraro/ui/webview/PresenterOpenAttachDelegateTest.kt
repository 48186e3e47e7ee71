package ru.pelraro.ui.webview

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AttachInformation
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.ui.fragments.InteractorAccessor

@RunWith(RobolectricTestRunner::class)
class PresenterOpenAttachDelegateTest {

    private val fixture = SignedInDataManager()
    private val events = mutableListOf<String>()

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    private val listener = object : AttachInfoLoadingListener {
        override fun saveAttachment(content: MailMessageContent, targetAttachId: String, pos: Int) {
            events.add("save ${content.formattedBodyHtml} $targetAttachId $pos")
        }
        override fun openAttachment(content: MailMessageContent, targetAttach: AttachInformation, pos: Int) {
            events.add("open")
        }
        override fun onAttachLoadFailed() {
            events.add("failed")
        }
    }

    @Test
    fun anAttachmentOfALetterOnTheServerIsHandedOnAndOneOfAMissingLetterFails() {
        fixture.mailbox.letters["m1"] = "Your bill."
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val factory = PaymentInteractorFactoryImpl(
            InteractorObtainers.from(activity), InteractorAccessor(fixture.dataManager), fixture.dataManager
        )
        val delegate = PresenterOpenAttachDelegate(listener, factory, object : AttachNavigator {
            override fun openAttach(content: MailMessageContent, attach: AttachInformation, pos: Int) {}
            override fun openAttachById(content: MailMessageContent, attachId: String, pos: Int) {}
            override fun showLoadError() {}
        })

        delegate.openAttach("m1", "a2", 0)
        fixture.await { events.isNotEmpty() }
        delegate.openAttach("m404", "a1", 0)
        fixture.await { events.size == 2 }

        assertEquals(listOf("save Your bill. a2 0", "failed"), events)
    }
}
