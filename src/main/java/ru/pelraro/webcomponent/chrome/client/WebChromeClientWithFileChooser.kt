package ru.pelraro.webcomponent.chrome.client

import android.webkit.WebChromeClient
import ru.pelraro.ui.webview.AuthorizedWebViewPresenter

/**
 * The chrome client of the app's web pages, made for the screen of the page's view. A page's file input has no
 * chooser yet: the screens that would hand the chosen files back are missing (gaps/ui-activities.md).
 */
open class WebChromeClientWithFileChooser(@Suppress("UNUSED_PARAMETER") view: AuthorizedWebViewPresenter.View) :
    WebChromeClient()
