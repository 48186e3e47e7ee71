package ru.pelraro.dependencies

import androidx.fragment.app.Fragment
import ru.pelraro.ui.fragments.mailbox.WebViewInlineImageDownloader

/**
 * The image module's objects for a fragment that shows a mail.
 */
interface ImageModuleFragmentEntryPoint {

    companion object {
        /** The loader of the inline images of the mail the fragment renders, one per fragment view. */
        @JvmStatic
        fun getInlineImageDownloader(fragment: Fragment): WebViewInlineImageDownloader = WebViewInlineImageDownloader()
    }
}
