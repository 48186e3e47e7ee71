package ru.pelraro.ui.fragments.mailbox.plates

import android.view.View
import ru.pelraro.logic.header.HeaderInfo

/**
 * A plate shown with a mail. Its owner tells it about the mail; its view owner hosts its view.
 */
abstract class AbstractPlateDelegate {

    interface PlateOwner {
        /** The mail's raw plate meta (a JSON array), or null when it has none. */
        fun getPlateMeta(): String?
        fun getMailInfo(): HeaderInfo
    }

    /** Hosts the plates' views; an owner implements the ways of showing a plate it has. */
    interface PlateViewOwner {
        fun onPlateViewAttached(view: View) {}
        fun onPlateViewDetached(view: View) {}
        fun addPlateView(view: View) {}
        fun removePlateView(view: View) {}
        fun addRedesignedPlate(plate: View) {}
        fun removeNoticeView(noticeView: View) {}
    }
}
