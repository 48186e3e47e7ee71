/*
 * Shows the account's folders, virtual ones included, as a plain list of names in a bottom sheet.
 * The list is re-read whenever the folder cache reports a change. A tap passes the folder's id to
 * the host activity if it implements FoldersFragmentListener, then closes the sheet. The observer
 * is registered in onCreateView and unregistered in onDestroyView, and the adapter exists only
 * between those two calls.
 */
package ru.pelraro.ui.fragments.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.data.dao.ResourceObserver
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.FoldersFragmentListener

/**
 * The folders of the account (and the virtual ones, by name), as a bottom sheet that follows the folder cache:
 * a tapped folder goes to the host screen (its FoldersFragmentListener), which switches the mail list to it.
 */
class FoldersDrawer : BottomSheetDialogFragment() {

    /**
     * Kept in the same order as the adapter's names, so a tapped position indexes the right folder
     * directly.
     */
    private var folders = emptyList<MailBoxFolder>()
    private var adapter: ArrayAdapter<String>? = null
    private val foldersObserver = object : ResourceObserver(MailBoxFolder.CONTENT_TYPE) {
        override fun onChanged() = showFolders()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, mutableListOf())
        CommonDataManager.from(activity).registerObserver(foldersObserver)
        showFolders()
        return ListView(activity).apply {
            id = com.my.mail.R.id.folders_drawer_list
            adapter = this@FoldersDrawer.adapter
            setOnItemClickListener { _, _, position, _ ->
                (activity as? FoldersFragmentListener)?.onFolderChanged(folders[position].id)
                // Dismissing with state loss allowed means a tap that arrives after the host saved
                // its state doesn't throw.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun showFolders() {
        // Does nothing while the adapter is null, that is, before onCreateView or after
        // onDestroyView.
        val adapter = adapter ?: return
        folders = CommonDataManager.from(requireContext()).foldersManager
            .getFoldersWithVirtual(AccessCallBackHolder(null, null)).filterIsInstance<MailBoxFolder>()
        adapter.clear()
        adapter.addAll(folders.map { it.name })
    }

    override fun onDestroyView() {
        CommonDataManager.from(requireContext()).unregisterObserver(foldersObserver)
        adapter = null
        super.onDestroyView()
    }
}
