/*
 * Holds a promo's texts and an active flag. Callers set the flag with activate and deactivate.
 * createPlate makes a Plate that inflates the promo layout, fills in the texts and forwards the
 * three button clicks to the listeners set on it.
 */
package ru.pelraro.ui.plate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.my.mail.R
import ru.pelraro.ui.utils.OnClickListener

/**
 * A promo shown as a plate (a title, a text, two buttons and a close button). It is active while its plate is
 * on the screen.
 */
open class Promo(
    val title: String,
    val text: String,
    val firstButtonText: String,
    val secondButtonText: String,
) {
    /**
     * Starts false; only activate and deactivate change it. The plate's buttons don't touch it.
     */
    var isActive = false
        private set

    fun activate() {
        isActive = true
    }

    fun deactivate() {
        isActive = false
    }

    /**
     * Each call makes a new plate with its own listeners.
     */
    fun createPlate(activity: FragmentActivity) = Plate(activity)

    inner class Plate(private val activity: FragmentActivity) {
        // Null until set; a click before that does nothing.
        private var onFirst: OnClickListener? = null
        private var onSecond: OnClickListener? = null
        private var onClose: OnClickListener? = null

        fun setOnFirstButtonClickListener(listener: OnClickListener) {
            onFirst = listener
        }

        fun setOnSecondButtonClickListener(listener: OnClickListener) {
            onSecond = listener
        }

        fun setOnCloseButtonClickListener(listener: OnClickListener) {
            onClose = listener
        }

        fun createView(parent: ViewGroup?, attachToRoot: Boolean): View {
            // With attachToRoot true and a non-null parent, inflate returns the parent, so the
            // lookups below and the returned view are the parent's.
            val view = LayoutInflater.from(activity).inflate(R.layout.promo_plate, parent, attachToRoot)
            view.findViewById<TextView>(R.id.promo_title).text = title
            view.findViewById<TextView>(R.id.promo_text).text = text
            view.findViewById<TextView>(R.id.promo_first_button).apply {
                text = firstButtonText
                // The listener is read at click time, so it may be set after createView.
                setOnClickListener { onFirst?.onClick() }
            }
            view.findViewById<TextView>(R.id.promo_second_button).apply {
                text = secondButtonText
                setOnClickListener { onSecond?.onClick() }
            }
            // Close only calls the listener; hiding the plate or deactivating the promo is left to
            // it.
            view.findViewById<View>(R.id.promo_close_button).setOnClickListener { onClose?.onClick() }
            return view
        }
    }
}
