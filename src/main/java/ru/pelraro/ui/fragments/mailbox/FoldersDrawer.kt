package ru.pelraro.ui.fragments.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.FoldersFragmentListener

/**
 * The folders of the account, as a bottom sheet: a tapped folder goes to the host screen
 * (its FoldersFragmentListener), which switches the mail list to it.
 */
class FoldersDrawer : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        val folders = CommonDataManager.from(activity).foldersManager
            .getFoldersWithVirtual(AccessCallBackHolder(null, null)).filterIsInstance<MailBoxFolder>()
        return ListView(activity).apply {
            id = com.my.mail.R.id.folders_drawer_list
            adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, folders.map { it.name })
            setOnItemClickListener { _, _, position, _ ->
                (activity as? FoldersFragmentListener)?.onFolderChanged(folders[position].id)
                dismissAllowingStateLoss()
            }
        }
    }
}
