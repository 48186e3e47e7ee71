package ru.pelraro.ads.ui.folder

/** How many ads the mail list has shown since its banners were last submitted. */
class AdsShownCounter {

    var shownCount = 0
        private set

    fun reset() {
        shownCount = 0
    }

    fun increment() {
        shownCount++
    }
}
