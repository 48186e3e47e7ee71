/*
 * Shows a loaded mail's formatted HTML in the container's web viewer and reports rendering to the
 * listener in two steps. A partial callback fires right away, then the full set of callbacks fires
 * from a task posted to the main looper. The current content and the rendering flag are shared
 * state, so a later showContent or clear makes a pending task stale and it does nothing. Resume,
 * pause and visibility calls go straight to the web view, and release cancels pending tasks and
 * stops loading.
 */
package ru.pelraro.ui.fragments.mailbox

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.my.mail.R
import com.nobu_games.android.view.web.MailMessageContainer
import com.nobu_games.android.view.web.MailMessageViewer
import com.nobu_games.android.view.web.MailMessageWebView
import com.nobu_games.android.view.web.ScrollRegistry
import ru.pelraro.config.Configuration
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.CommonViewModel
import ru.pelraro.util.log.Logger

/**
 * The mail's body: shows the loaded content's HTML in the container's viewer, tells the render
 * listener when it is drawn, and follows the screen's visibility.
 */
class MailContentSection(
    private val fragment: MailViewFragment,
    view: View,
    private val viewModel: CommonViewModel,
    private val configuration: Configuration,
    private val renderListener: MessageRenderListener,
    private val imageDownloader: WebViewInlineImageDownloader,
    private val logger: Logger,
    private val isPrimary: Boolean,
) {

    private val container: MailMessageContainer = view.findViewById(R.id.message_container)
    private val viewer: MailMessageWebView = container.viewer
    private val handler = Handler(Looper.getMainLooper())
    private var content: MailMessageContent? = null
    /**
     * True from showContent until its posted task runs or clear is called.
     */
    private var rendering = false

    fun getMessageContainer(): MailMessageContainer = container

    fun getMessageViewer(): MailMessageViewer = viewer

    fun getScrollRegistry(): ScrollRegistry = container.scrollRegistry

    fun getMessageContent(): MailMessageContent? = content

    fun isRendering() = rendering

    /**
     * Ready only once content is set and its posted completion has run.
     */
    fun isContentReady() = content != null && !rendering

    fun showContent(messageContent: MailMessageContent) {
        content = messageContent
        rendering = true
        viewer.visibility = View.VISIBLE
        // Links tapped in the body go to the fragment's onLinkClicked, always with false as the
        // second argument.
        viewer.showHtml(messageContent.formattedBodyHtml) { url -> fragment.onLinkClicked(url, false) }
        renderListener.onContentRenderedPartial(messageContent)
        // Posting defers the full-render callbacks to a later main-looper pass instead of firing
        // them inside showContent.
        handler.post { onRendered(messageContent) }
    }

    private fun onRendered(messageContent: MailMessageContent) {
        // Checks identity: if showContent(B) runs before A's posted task, A's task returns here
        // and only B's task completes.
        if (content !== messageContent) {
            return
        }
        rendering = false
        logger.d("rendered ${messageContent.id}")
        renderListener.onContentRendered(messageContent)
        renderListener.onRenderEvent(container.contentHeight, messageContent)
        renderListener.onRenderComplete()
        renderListener.onRenderDone()
    }

    fun setDarkTheme(isDark: Boolean) {
        viewer.setBackgroundColor(if (isDark) Color.BLACK else Color.WHITE)
    }

    fun addView(view: View) {
        (container.getChildAt(0) as ViewGroup).addView(view)
    }

    fun clear() {
        content = null
        rendering = false
        // Loads an empty page so the previous mail's body no longer shows.
        viewer.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
    }

    fun updateFolderContext(isCurrent: Boolean, folderId: Long) {
        logger.d("folder context $folderId, current $isCurrent")
    }

    fun onBecameVisible() = viewer.onResume()

    fun onBecameInvisible() = viewer.onPause()

    fun onHeaderPaddingChanged() = container.requestLayout()

    fun onResume() = viewer.onResume()

    fun onPause() = viewer.onPause()

    fun release() {
        // Removes pending onRendered tasks so that no render callback fires after release.
        handler.removeCallbacksAndMessages(null)
        viewer.stopLoading()
    }
}
