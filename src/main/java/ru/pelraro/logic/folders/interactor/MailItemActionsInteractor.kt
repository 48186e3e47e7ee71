/*
 * Contract for opening one mail list item at its position, with optional params and action.
 */
package ru.pelraro.logic.folders.interactor

import ru.pelraro.logic.content.MailListItem
import ru.pelraro.logic.folders.OpenItemAction

interface MailItemActionsInteractor {
    fun openItem(item: MailListItem, position: Int, itemsListParams: ItemsListParams?, openItemAction: OpenItemAction?)
}
