/*
 * Shows a hidden, vertically stacked progress spinner above a bold text label. Text size, text
 * color and spinner style come from the view's XML attributes or fall back to defaults. An
 * optional coroutine job on a main-thread scope is cancelled when the view leaves the window.
 */
package ru.pelraro.authorizesdk.presentation.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import ru.pelraro.auth.R
import ru.pelraro.authorizesdk.util.extensions.toPixels

internal class AuthProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    /**
     * Only cancelJob touches this field, clearing it when it cancels an active job.
     */
    private var job: Job? = null

    private val scope = CoroutineScope(Dispatchers.Main)

    private val textSize: Int
    private val textColor: Int
    private val style: Int

    /**
     * The attributes must be read before setupViews, because setupViews uses textSize, textColor
     * and style to build the child views.
     */
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AuthProgressBar)
        textSize =
            attributes.getDimensionPixelSize(R.styleable.AuthProgressBar_textSize, 16.toPixels(context))
        // Stores a color resource ID, not a color value; setupViews resolves it with
        // ContextCompat.getColor.
        textColor = attributes.getResourceId(R.styleable.AuthProgressBar_textColor, R.color.text_inverse)
        style = attributes.getResourceId(R.styleable.AuthProgressBar_style, R.style.AuthProgressBar_Large)
        attributes.recycle()
        setupViews()

        // With vertical orientation, adding the spinner first places it above the text.
        addView(progressBar)
        addView(progressText)
    }

    /**
     * Cancels and drops the job only while it is active; a completed or already cancelled job
     * stays in the field.
     */
    private fun cancelJob() {
        job?.let {
            if (it.isActive) {
                it.cancel()
                job = null
            }
        }
    }

    private fun setupViews() {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        // The view starts hidden and stays so until something sets it visible.
        visibility = GONE
        // The style resource is passed as defStyleRes, so the spinner's size and look come from
        // that style.
        progressBar = ProgressBar(context, null, 0, style).also { progressBar ->
            progressBar.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        progressText = TextView(context).apply {
            this.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            typeface = Typeface.create(typeface, Typeface.BOLD)
            // Pixel units are used because textSize was already resolved to pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            setTextColor(ContextCompat.getColor(this.context, textColor))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelJob()
    }
}
