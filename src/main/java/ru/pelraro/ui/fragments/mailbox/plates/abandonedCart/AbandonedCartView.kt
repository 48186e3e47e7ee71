/*
 * Renders an abandoned-cart payment plate. The constructor inflates the layout, binds its child
 * views and routes taps to the presenter, so presenter must be assigned before any tap. Setting
 * model redraws the plate through applyModelToViews, which fills the description and amount texts,
 * sets the expanded or collapsed height, and then picks one of three status renderers. Each
 * renderer records the status in paymentStatus, which the order and more-about-payment taps read
 * to decide what to ask of the presenter, and each ends with onContentChanged. Expand and collapse
 * behaviour comes from DropDownPlate, which gets its labels, root, arrow and divider from the
 * overrides at the end.
 */
package ru.pelraro.ui.fragments.mailbox.plates.abandonedCart

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.my.mail.R
import ru.pelraro.ui.fragments.mailbox.plates.DropDownPlate
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.uikit.view.FontButton
import ru.pelraro.uikit.view.FontTextView

class AbandonedCartView : DropDownPlate {

    /**
     * lateinit: every click listener reads this, so a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AbandonedCartViewPresenter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated without a parent and then added, so every findViewById below
        // finds views in this freshly added layout.
        addView(View.inflate(context, R.layout.mailview_abandoned_cart_view, null))

        buyButton = findViewById(R.id.buyButton)
        googlePayButton = findViewById(R.id.google_pay_button)
        paymentInProgressText = findViewById(R.id.payment_in_progress)
        boughtText = findViewById(R.id.bought)
        showOrderButton = findViewById(R.id.show_order_or_update_status)
        expandTouchArea = findViewById(R.id.expand_content_touch_area)
        moreAboutPaymentTouchArea = findViewById(R.id.more_about_payment_touch_area)

        descriptionHiddenText = findViewById(R.id.description_hidden)
        amountHiddenText = findViewById(R.id.amount_hidden)
        descriptionWithAmountText = findViewById(R.id.description_with_amount)
        moreAboutPaymentText = findViewById(R.id.more_about_payment_or_payment_receipt)

        mainContent = findViewById(R.id.main_content)
        arrowView = findViewById(R.id.arrow_expand_content)
        hiddenContentDivider = findViewById(R.id.hidden_content_divider)
        bottomBorder = findViewById(R.id.bottom_border)
        progressBar = findViewById(R.id.progress_bar)

        // compoundDrawables[0] is the left drawable; SRC_IN paints its shape entirely in the
        // success colour.
        boughtText.compoundDrawables[0].colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.success),
            PorterDuff.Mode.SRC_IN
        )

        expandTouchArea.setOnClickListener { presenter.onExpandContentClicked() }

        buyButton.setOnClickListener { presenter.onPayButtonClicked() }
        googlePayButton.setOnClickListener { presenter.onGooglePayClicked() }
        // While awaiting, this button asks for a status update: it shows the spinner and disables
        // itself, and whichever status renderer runs next re-enables it. In any other status it
        // opens the order.
        showOrderButton.setOnClickListener {
            if (paymentStatus == PlatePaymentStatus.Awaiting) {
                showProgress()
                setPayButtonEnabled(false)
                presenter.onUpdatePaymentStatusClicked()
            } else {
                presenter.onShowOrderClicked()
            }
        }
        // Default opens payment info and Success opens the receipt; Awaiting does nothing, and
        // showAwaitingStatus hides this area in that state anyway.
        moreAboutPaymentTouchArea.setOnClickListener {
            when (paymentStatus) {
                is PlatePaymentStatus.Default -> presenter.onFindOutMoreAboutPaymentClicked()
                PlatePaymentStatus.Success -> presenter.onShowPaymentReceiptClicked()
                PlatePaymentStatus.Awaiting -> {
                }
            }

        }
    }

    /**
     * Assigning null keeps whatever is already drawn; only a non-null model reaches
     * applyModelToViews.
     */
    var model: AbandonedCartViewModel? = null
        set(model) {
            field = model
            if (model != null) {
                applyModelToViews(model)
            }
        }

    /**
     * Stays Default until a status renderer runs; the click handlers and showPaymentActions branch
     * on it.
     */
    private var paymentStatus: PlatePaymentStatus = PlatePaymentStatus.Default()

    private lateinit var buyButton: FontButton
    private lateinit var googlePayButton: RelativeLayout
    private lateinit var paymentInProgressText: TextView
    private lateinit var boughtText: FontTextView
    private lateinit var showOrderButton: FontTextView
    private lateinit var expandTouchArea: View
    private lateinit var moreAboutPaymentTouchArea: View

    private lateinit var descriptionHiddenText: FontTextView
    private lateinit var amountHiddenText: FontTextView
    private lateinit var descriptionWithAmountText: FontTextView
    private lateinit var moreAboutPaymentText: FontTextView

    private lateinit var mainContent: ConstraintLayout
    private lateinit var arrowView: ImageView
    private lateinit var hiddenContentDivider: View
    private lateinit var bottomBorder: View
    private lateinit var progressBar: ProgressBar

    /**
     * Kept so the next applyModelToViews can detach the previous model's shortening listener
     * before adding a new one.
     */
    private var descriptionLayoutListener: View.OnLayoutChangeListener? = null

    private fun hidePaymentActions() {
        moreAboutPaymentText.visibility = View.GONE
        moreAboutPaymentTouchArea.visibility = View.GONE
        bottomBorder.visibility = View.GONE
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    private fun showPaymentActions() {
        moreAboutPaymentText.visibility = View.VISIBLE
        moreAboutPaymentTouchArea.visibility = View.VISIBLE
        bottomBorder.visibility = View.VISIBLE
        // The label matches the tap behaviour set in the constructor: receipt for Success, payment
        // info otherwise.
        if (paymentStatus == PlatePaymentStatus.Success) {
            moreAboutPaymentText.setText(R.string.mailview_plate_show_payment_receipt)
        } else {
            moreAboutPaymentText.setText(R.string.mailview_plate_more_about_payment)
        }
    }

    private fun updateGooglePayVisibility(isGooglePayEnabled: Boolean) {
        if (isGooglePayEnabled) {
            buyButton.visibility = View.GONE
            googlePayButton.visibility = View.VISIBLE
        } else {
            buyButton.visibility = View.VISIBLE
            googlePayButton.visibility = View.GONE
        }
    }

    /**
     * Hides every action and status view so the spinner takes their place; showOrderButton is left
     * as it is.
     */
    private fun showProgress() {
        buyButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgressText.visibility = View.GONE
        boughtText.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    private fun applyModelToViews(model: AbandonedCartViewModel) {
        // Detaching first stops a previous model's shortening loop from rewriting this model's
        // text on later layouts.
        descriptionLayoutListener?.let { descriptionWithAmountText.removeOnLayoutChangeListener(it) }
        descriptionLayoutListener = null
        if (!model.description.isNullOrBlank()) {
            val descriptionHiddenTemplate = context
                .getString(R.string.abandoned_cart_view_description_with_amount_template)
            // The template receives the description first and the amount second; the shortening
            // loop below formats it the same way.
            val formatted =
                String.format(descriptionHiddenTemplate, model.description, model.amount)
            descriptionWithAmountText.text = formatted
            // Shortens the description one character at a time until the text is no longer ellipsized
            descriptionWithAmountText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                // The description followed by an ellipsis character. The loop deletes the
                // character just before the ellipsis, so the shortened text always ends in it.
                private val builder: StringBuilder = StringBuilder(
                    model.description
                ).append('\u2026')

                private fun isEllipsized(textView: TextView): Boolean {
                    val layout = textView.layout
                    // Only the last line's ellipsis count is checked; a missing layout or zero
                    // lines counts as not ellipsized.
                    return layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
                }

                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Example: "Sneakers" starts as "Sneakers…", and each pass deletes the
                    // character before the ellipsis, giving "Sneaker…", then "Sneake…". Each pass
                    // re-formats the full template with the amount. The pass repeats until the
                    // text fits or only "…" is left, because a length of 1 ends the loop.
                    while (isEllipsized(
                            descriptionWithAmountText
                        ) && builder.length >= 2
                    ) {
                        builder.deleteCharAt(builder.length - 2)
                        descriptionWithAmountText.text =
                            String.format(descriptionHiddenTemplate, builder.toString(), model.amount)
                    }
                }

            }.also { descriptionLayoutListener = it })
            // The hidden-content section shows the full, unshortened description.
            descriptionHiddenText.visibility = View.VISIBLE
            descriptionHiddenText.text = model.description
        } else {
            // Without a description, the line holds only the amount template.
            descriptionWithAmountText.text =
                context.getString(R.string.abandoned_cart_amount_template, model.amount)
            descriptionHiddenText.visibility = View.GONE
        }
        // Here the amount goes through formatAmount, while the templates above receive
        // model.amount unchanged.
        amountHiddenText.text = String.format(
            context.getString(R.string.abandoned_cart_view_amount),
            formatAmount(model.amount)
        )
        // Expanded lets the content wrap and turns the arrow by -180 degrees; collapsed pins the
        // height to getCollapsedContentHeight. The requestLayout call at the end applies the new
        // layoutParams height.
        if (model.isExpanded) {
            mainContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            arrowView.rotation = -180f
        } else {
            mainContent.layoutParams.height = getCollapsedContentHeight()
            arrowView.rotation = 0f
        }
        // Default carries its action view, and Success needs the receipt flag to decide whether
        // payment actions are shown.
        when (val status = model.status) {
            is PlatePaymentStatus.Default -> showDefaultStatus(status.actionView)
            PlatePaymentStatus.Awaiting -> showAwaitingStatus()
            PlatePaymentStatus.Success -> showSuccessStatus(model.hasPaymentReceipt)
        }
        mainContent.requestLayout()
    }

    /**
     * Acts on showOrderButton only, toggling its enabled state between the contrast and secondary
     * text colours.
     */
    private fun setPayButtonEnabled(enabled: Boolean) {
        showOrderButton.isEnabled = enabled
        showOrderButton.setTextColor(
            if (enabled) ContextCompat.getColor(context, R.color.contrast_primary)
            else ContextCompat.getColor(context, ru.pelraro.ui.R.color.text_secondary)
        )
    }

    /**
     * Shows the payment-in-progress text in place of the pay buttons and turns the order button
     * into an update-status action. It re-enables that button after the tap disabled it and hides
     * the payment actions, so the more-about-payment area cannot be tapped.
     */
    fun showAwaitingStatus() {
        paymentStatus = PlatePaymentStatus.Awaiting
        hideProgress()
        setPayButtonEnabled(true)
        buyButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgressText.visibility = View.VISIBLE
        boughtText.visibility = View.GONE
        showOrderButton.setText(R.string.mailview_plate_update_payment_status)

        hidePaymentActions()
        onContentChanged()
    }

    /**
     * UnknownYet keeps the spinner in place of the pay buttons. GooglePayButton shows the Google
     * Pay button, and any other action view shows the plain buy button.
     */
    fun showDefaultStatus(actionView: PlatePaymentStatus.ActionView) {
        paymentStatus = PlatePaymentStatus.Default(actionView)
        if (actionView == PlatePaymentStatus.ActionView.UnknownYet) {
            showProgress()
        } else {
            hideProgress()
            updateGooglePayVisibility(actionView == PlatePaymentStatus.ActionView.GooglePayButton)
        }
        setPayButtonEnabled(true)
        paymentInProgressText.visibility = View.GONE
        boughtText.visibility = View.GONE
        showOrderButton.setText(R.string.abandoned_cart_view_show_order)

        showPaymentActions()
        onContentChanged()
    }

    /**
     * Replaces the pay buttons with the bought label; the receipt link appears only when
     * hasPaymentReceipt is true.
     */
    fun showSuccessStatus(hasPaymentReceipt: Boolean) {
        paymentStatus = PlatePaymentStatus.Success
        hideProgress()
        setPayButtonEnabled(true)
        buyButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgressText.visibility = View.GONE
        boughtText.visibility = View.VISIBLE
        showOrderButton.setText(R.string.abandoned_cart_view_show_order)

        if (hasPaymentReceipt) {
            showPaymentActions()
        } else {
            hidePaymentActions()
        }
        onContentChanged()
    }

    override fun getTextLabelsForAnimation(): Array<FontTextView> =
        arrayOf(descriptionHiddenText, amountHiddenText, showOrderButton, moreAboutPaymentText)

    override fun getRootLayout(): ViewGroup = mainContent

    override fun getArrowView(): View = arrowView

    override fun getHiddenContentDivider(): View = hiddenContentDivider

    /**
     * Any height above the collapsed height counts as expanded; before the first layout the height
     * is 0, so this reports false.
     */
    override fun isContentExpanded(): Boolean = mainContent.height > getCollapsedContentHeight()
}
