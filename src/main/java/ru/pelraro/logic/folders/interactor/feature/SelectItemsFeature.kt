package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.data.entities.MailMessage
import ru.pelraro.logic.folders.interactor.ChannelFactory
import ru.pelraro.march.channel.DataChannel

/**
 * Keeps the list's selection: the selected items in the order they were selected, posted on each change (an
 * empty list: none). A mail is the same item after the list loaded it again (by its local id). A new list starts
 * with none.
 */
class SelectItemsFeature(channelFactory: ChannelFactory) {
    val selectionStateChannel: DataChannel<Any> = channelFactory.dataChannel()
    private val selected = LinkedHashMap<Any, Any>()

    val selection: List<Any>
        get() = synchronized(selected) { selected.values.toList() }

    /** Selects the item, or takes it out of the selection when it is selected. */
    fun toggle(item: Any) {
        synchronized(selected) {
            val key = keyOf(item)
            if (selected.remove(key) == null) selected[key] = item
        }
        selectionStateChannel.postValue(selection)
    }

    fun reset() {
        synchronized(selected) { selected.clear() }
        selectionStateChannel.postValue(emptyList<Any>())
    }

    fun cleanUp() {}

    private fun keyOf(item: Any): Any = (item as? MailMessage)?.localId ?: item
}
