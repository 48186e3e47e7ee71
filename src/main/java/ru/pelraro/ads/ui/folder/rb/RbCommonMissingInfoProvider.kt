package ru.pelraro.ads.ui.folder.rb

import ru.pelraro.ads.model.entity.AdRbExtras
import ru.pelraro.ads.ui.folder.AbstractBannerBinder

/**
 * Описывает, какие поля отсутствуют и почему не отображается рекламный блок
 */
open class RbCommonMissingInfoProvider {

    /**
     * Проверяем поле на null и в случае отсутствия значения добавляем название поля в список
     *
     * @param result список с названиями полей, которые отсутствуют
     * @param value проверяемое поле
     * @param title название поля
     * @return true, если значение отсутствует и название добавлено в список, иначе false
     */
    protected fun addIfMissing(result: MutableList<String>, value: Any?, title: String): Boolean {
        // MutableList.add always returns true, so true means the name was added.
        return if (value == null) result.add(title) else false
    }

    /**
     * По умолчанию в текст информации попадают отсортированные имена отсутствующих полей через запятую.
     * Если необходимо показать вместо имен свои краткие сообщения о причинах,
     * то необходимо переопределить этот метод и строить свое сообщение
     */
    open fun buildMissingFieldsInfo(trackingLink: String?, extras: AdRbExtras): AbstractBannerBinder.MissingFieldsInfo {
        val result = AbstractBannerBinder.MissingFieldsInfo()
        val missingFields = mutableListOf<String>()

        // The title, description and iconUrl flags are true when the value is present. The
        // trackLink flag is true when the link is missing.
        result.setFlag("title", !addIfMissing(missingFields, extras.title, "title"))
        result.setFlag("description", !addIfMissing(missingFields, extras.description, "description"))
        result.setFlag("iconUrl", !addIfMissing(missingFields, extras.iconUrl, "iconUrl"))
        result.setFlag("trackLink", addIfMissing(missingFields, trackingLink, "trackLink"))

        // Sorted so the text does not depend on check order, e.g. missing title and iconUrl give
        // "iconUrl,title". The text is empty when nothing is missing.
        missingFields.sort()
        result.setText(missingFields.joinToString(","))
        return result
    }
}
