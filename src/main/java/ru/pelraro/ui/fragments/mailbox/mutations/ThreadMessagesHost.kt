package ru.pelraro.ui.fragments.mailbox.mutations

import android.view.View
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.portal.ui.HeaderInfoState
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.statementStatuses.StatementStatusesDelegate

/**
 * A thread's header as its mutations see it: the five payment plates in the thread's order and
 * what the header's last mail tells about itself.
 */
interface ThreadMessagesHost : AbstractPlateDelegate.PlateOwner {
    val firstPlate: AbstractPlateDelegate
    val secondPlate: AbstractPlateDelegate
    val thirdPlate: AbstractPlateDelegate
    val fourthPlate: AbstractPlateDelegate
    val fifthPlate: AbstractPlateDelegate
    val statementStatusesDelegate: StatementStatusesDelegate

    fun addHeaderView(view: View)
    fun removeHeaderView(view: View)
    fun getHeaderInfoState(): HeaderInfoState
    fun isAttachable(): Boolean
    fun getMessageTimestamp(): String?
    fun getStatementStatusesMeta(): String?
    fun getEventICSMeta(): String?
    fun getEventMLMeta(): String?
    fun getMailThreadId(): String?

    /** A thread's header has no calendar plate meta. */
    override fun getPlateMeta(): String? = null

    override fun getMailInfo(): HeaderInfo = HeaderInfo(getCurrentMailId(), getFolderId())
}
