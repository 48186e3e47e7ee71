package ru.pelraro.ui.webview

import android.os.Message

/** A web page that may open further windows (pop-ups) of its own. */
interface MultipleWebViewPresenter : AuthorizedWebViewPresenter {

    interface View : AuthorizedWebViewPresenter.View {
        fun showNewWindow(params: OpenNewWindowParams)
    }

    /** A window the page asked for: [resultMsg] takes the web view that shows it. */
    class OpenNewWindowParams(val isUserGesture: Boolean, val resultMsg: Message)
}
