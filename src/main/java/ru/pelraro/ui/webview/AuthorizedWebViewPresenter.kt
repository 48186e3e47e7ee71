package ru.pelraro.ui.webview

/** A web page opened in the app for the account. */
interface AuthorizedWebViewPresenter {

    /** Sets the web view up and loads the page. */
    fun loadPage()
    fun reload()
    fun destroy()

    interface View {
        fun showError()
        fun openLink(url: String)
    }
}
