package ru.pelraro.util

import android.content.Intent
import ru.pelraro.ui.RequestCode

/**
 * Receives RequestCode rather than a raw int. data may be null.
 */
interface ActivityResultListener {
    /**
     * Вызывается при получении результата из других активити
     *
     * @param requestCode код запроса
     * @param resultCode  код результата
     * @param data        результат
     */
    fun onActivityResult(requestCode: RequestCode, resultCode: Int, data: Intent?)
}
