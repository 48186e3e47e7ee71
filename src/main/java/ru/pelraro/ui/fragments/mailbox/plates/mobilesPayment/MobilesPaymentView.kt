/*
 * Shows a drop-down payment plate with a provider logo, a balance threshold message, a phone
 * number and a refill button. Assigning a model binds the text, starts the logo load and sets
 * either the expanded or the collapsed height. The two click listeners only forward to the
 * presenter, so it must be assigned before the user can tap. The base class reaches the arrow,
 * divider, root layout and animated labels through the overridden getters, and expansion is judged
 * from the measured height of the main content.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.my.mail.R

import ru.pelraro.ui.fragments.mailbox.plates.DropDownPlate
import ru.pelraro.uikit.view.FontButton
import ru.pelraro.uikit.view.FontTextView

class MobilesPaymentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DropDownPlate(context, attrs, defStyleAttr) {
    /**
     * Must be set before any click arrives, since both listeners in init read it, and reading an
     * unset lateinit property throws.
     */
    lateinit var presenter: MobilesPaymentViewPresenter

    var model: MobilesPaymentViewModel? = null
        set(value) {
            field = value
            // A null assignment leaves whatever the previous model bound on screen; only a
            // non-null value is bound again.
            value?.let { bindModel(value) }
        }

    private val expandContentTouchArea: View
    private val mainContent: ConstraintLayout
    private val arrowView: ImageView
    private val hiddenContentDivider: View

    private val amountText: TextView
    private val refillButton: FontButton
    private val phoneNumberLabel: FontTextView
    private val phoneNumberText: TextView
    private val logo: ImageView

    init {
        // The inflated layout is added first so that the findViewById calls below can find its
        // children.
        addView(View.inflate(context, R.layout.mailview_mobiles_payment_view, null))
        expandContentTouchArea = findViewById(R.id.expand_content_touch_area)
        mainContent = findViewById(R.id.main_content)
        arrowView = findViewById(R.id.arrow_expand_content)
        hiddenContentDivider = findViewById(R.id.hidden_content_divider)
        amountText = findViewById(R.id.amount)
        refillButton = findViewById(R.id.refillButton)
        phoneNumberLabel = findViewById(R.id.phone_number_label)
        phoneNumberText = findViewById(R.id.phone_number)
        logo = findViewById(R.id.logo)
        expandContentTouchArea.setOnClickListener {
            presenter.onExpandContentClicked()
        }
        refillButton.setOnClickListener {
            presenter.onPayButtonClicked()
        }

    }

    private fun bindModel(model: MobilesPaymentViewModel) {
        loadLogo(model.providerLogoUrl)
        amountText.text = context.getString(R.string.mobiles_payment_view_balance_less_than, model.rechargeThreshold)
        phoneNumberText.text = model.phoneNumber

        // When expanded, the content takes its natural height and the arrow is turned upside down;
        // when collapsed, it is pinned to the base class height and the arrow is reset.
        if (model.showExpanded) {
            mainContent.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            arrowView.rotation = -180f
        } else {
            mainContent.layoutParams.height = collapsedContentHeight
            arrowView.rotation = 0f
        }
        // The layout params are changed in place, so a layout pass must be requested for the new
        // height to take effect.
        mainContent.requestLayout()
    }

    private fun loadLogo(url: String?){
        Glide.with(logo)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    logo.visibility = View.VISIBLE
                    // Returning false lets Glide put the loaded drawable into the logo itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    logo.visibility = View.GONE
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target and the logo stays hidden.
                    return true
                }
            })
            .into(logo)
    }


    /**
     * Uses the laid-out height, so a view that has not been measured yet, with height 0, counts as
     * collapsed.
     */
    override fun isContentExpanded() = mainContent.height > collapsedContentHeight

    override fun getArrowView(): View = arrowView

    override fun getHiddenContentDivider(): View = hiddenContentDivider

    override fun getRootLayout(): ViewGroup = mainContent

    override fun getTextLabelsForAnimation(): Array<TextView> = arrayOf(
        phoneNumberLabel,
        phoneNumberText
    )
}
