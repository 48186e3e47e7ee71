/*
 * Shows one traffic fine as a drop-down plate: the amount (full or discounted), the document
 * number, the description and place, and a payment area with three states. Setting model runs
 * bind, which fills the texts, applies the skin and the expanded height, and then calls one of
 * showActionState, showAwaitingState or showSuccessState. The delegate can also call those three
 * methods directly later. Each of them stores paymentStatus, and the click handlers read that
 * field to decide which presenter call a tap makes. Every click goes straight to presenter, so
 * presenter must be assigned before the user can tap.
 */
package ru.pelraro.ui.fragments.mailbox.plates.fines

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

import ru.pelraro.config.Configuration
import ru.pelraro.ui.fragments.mailbox.plates.DropDownPlate
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.uikit.view.FontButton
import ru.pelraro.uikit.view.FontTextView

class FinesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DropDownPlate(context, attrs, defStyleAttr) {

    /**
     * Lateinit, so a click that arrives before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: FinesViewPresenter

    /**
     * A non-null value rebinds every view. Null only clears the field and leaves the views as they
     * were. showSuccessState reads the amounts back from this field.
     */
    var model: FinesViewModel? = null
        set(value) {
            field = value
            value?.let { bind(it) }
        }

    /**
     * Records the last state shown. onOutlinedActionClick, onMoreAboutPaymentClick and
     * showMoreInfo branch on it.
     */
    private var paymentStatus: PlatePaymentStatus = PlatePaymentStatus.Default()
    /**
     * Stays COMPACT until bind copies model.skin. applySkinVisibility reads it to hide labels.
     */
    private var skin: Configuration.GibddPlateSkin = Configuration.GibddPlateSkin.COMPACT

    /**
     * Set by bind from model.hasDiscount and replaced by showSuccessState when the paid kind
     * differs. It picks the amount template and decides whether showActionState shows the discount
     * labels.
     */
    private var paidWithDiscount = false

    private var arrowView: ImageView
    private var expandTouchArea: View
    private var moreAboutTouchArea: View
    private var payButton: FontButton
    private var showPhotoButtonText: FontTextView
    private var payWithDiscountTop: FontTextView
    private var payWithDiscountBottom: FontTextView
    private var forDocumentLabel: FontTextView
    private var documentNumber: FontTextView
    private var description: FontTextView
    private var violationPlace: FontTextView
    private var paidText: FontTextView
    private var moreAboutText: FontTextView
    private var amountText: FontTextView
    private var paymentInProgress: TextView
    private var progressBar: ProgressBar
    private var mainContent: ConstraintLayout
    private var hiddenContentDivider: View
    private var bottomBorder: View
    private var googlePayButton: RelativeLayout

    init {
        // Inflating with a null root ignores the layout root's own layout_* attributes, so addView
        // gives it default params. The findViewById calls below search children, so they only work
        // after this addView.
        View.inflate(context, R.layout.mailview_fines_view, null).apply {
            addView(this)
        }

        googlePayButton = findViewById(R.id.google_pay_button)
        paymentInProgress = findViewById(R.id.payment_in_progress)

        expandTouchArea = findViewById(R.id.expand_content_touch_area)
        moreAboutTouchArea = findViewById(R.id.more_about_payment_touch_area)
        moreAboutText = findViewById(R.id.more_about_payment_or_payment_receipt)
        mainContent = findViewById(R.id.main_content)
        arrowView = findViewById(R.id.arrow_expand_content)
        hiddenContentDivider = findViewById(R.id.hidden_content_divider)
        bottomBorder = findViewById(R.id.bottom_border)
        showPhotoButtonText = findViewById(R.id.show_photo_or_update_status_or_check_fines)
        progressBar = findViewById(R.id.progress_bar)
        payButton = findViewById(R.id.payButton)
        payWithDiscountTop = findViewById(R.id.pay_with_discount_top)
        forDocumentLabel = findViewById(R.id.for_document_label)
        documentNumber = findViewById(R.id.document_number)
        description = findViewById(R.id.description)
        violationPlace = findViewById(R.id.violation_place)
        payWithDiscountBottom = findViewById(R.id.pay_with_discount_bottom)
        paidText = findViewById(R.id.paid)
        amountText = findViewById(R.id.amount)

        // Tints the left compound drawable of the paid label with the success colour, using SRC_IN
        // so the drawable's shape keeps only that colour.
        paidText.compoundDrawables[0].colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.success),
            PorterDuff.Mode.SRC_IN
        )

        // Each handler ignores the clicked view and only forwards to presenter, in some cases
        // after a status check.
        expandTouchArea.setOnClickListener(::onExpandContentClick)
        payButton.setOnClickListener(::onPayButtonClick)
        googlePayButton.setOnClickListener(::onGooglePayClick)
        showPhotoButtonText.setOnClickListener(::onOutlinedActionClick)
        moreAboutTouchArea.setOnClickListener(::onMoreAboutPaymentClick)
    }

    private fun onExpandContentClick(view: View) {
        presenter.onExpandContentClicked()
    }

    private fun onPayButtonClick(view: View) {
        presenter.onPayButtonClicked()
    }

    private fun onGooglePayClick(view: View) {
        presenter.onGooglePayClicked()
    }

    /**
     * One outlined button has three roles: show photo in Default, refresh status in Awaiting,
     * check fines in Success. In Awaiting it first shows the spinner and greys the button out. The
     * next showAwaitingState, showActionState or showSuccessState re-enables it through
     * setPayEnabled(true).
     */
    private fun onOutlinedActionClick(view: View) {
        when (paymentStatus) {
            is PlatePaymentStatus.Default -> presenter.onShowPhotoClicked()
            PlatePaymentStatus.Awaiting -> {
                showProgress()
                setPayEnabled(false)
                presenter.onUpdatePaymentStatusClicked()
            }
            PlatePaymentStatus.Success -> presenter.onCheckFinesClicked()
        }
    }

    /**
     * Awaiting matches no branch, so a tap does nothing; showAwaitingState also hides this area.
     */
    private fun onMoreAboutPaymentClick(view: View) {
        when (paymentStatus) {
            is PlatePaymentStatus.Default -> presenter.onFindOutMoreAboutPaymentClicked()
            PlatePaymentStatus.Success -> presenter.onShowPaymentReceiptClicked()
        }
    }

    /**
     * The steps run in this order. Texts and visibility come first, then the skin hides labels.
     * The status method then re-hides the discount labels, or re-shows them and reapplies the
     * skin. requestLayout runs last so the height set here takes effect.
     */
    private fun bind(model: FinesViewModel) {
        paidWithDiscount = model.hasDiscount

        // For example, with hasDiscount true, amountWithDiscount fills the discount template and
        // both discount labels show the same deadline text. The skin may hide one of those labels
        // just below.
        if (paidWithDiscount) {
            amountText.text = String.format(
                context.getString(R.string.fines_view_amount_with_discount),
                model.amountWithDiscount
            )

            payWithDiscountTop.visibility = View.VISIBLE
            payWithDiscountBottom.visibility = View.VISIBLE

            context.getString(R.string.fines_view_pay_with_discount_until, model.discountDeadline).let {
                payWithDiscountTop.text = it
                payWithDiscountBottom.text = it
            }
        } else {
            amountText.text = String.format(context.getString(R.string.fines_view_amount), model.amount)
            payWithDiscountTop.visibility = View.GONE
            payWithDiscountBottom.visibility = View.GONE
        }

        // Null, empty and whitespace-only numbers all hide both the label and the number.
        if (model.documentNumber.isNullOrBlank()) {
            forDocumentLabel.visibility = View.GONE
            documentNumber.visibility = View.GONE
        } else {
            forDocumentLabel.visibility = View.VISIBLE
            documentNumber.visibility = View.VISIBLE
            documentNumber.text =
                String.format(context.getString(R.string.fines_view_document_number_template), model.documentNumber)
        }

        if (model.description.isNullOrBlank()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = model.description
        }

        // True only for a non-null, non-blank place. A null place gives null, which is not equal
        // to false, so the label is hidden.
        if (model.violationPlace?.isBlank() == false) {
            violationPlace.visibility = View.VISIBLE
            violationPlace.text = model.violationPlace
        } else {
            violationPlace.visibility = View.GONE
        }

        // applySkinVisibility only hides views, never shows them. COMPACT keeps only the bottom
        // discount label, and EXTENDED keeps only the top one.
        skin = model.skin
        applySkinVisibility()

        // Expanded uses WRAP_CONTENT and turns the arrow half a turn. Collapsed uses the base
        // class's collapsed height. The requestLayout at the end of bind applies either height.
        if (model.isExpanded) {
            mainContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            arrowView.rotation = -180f
        } else {
            mainContent.layoutParams.height = getCollapsedContentHeight()
            arrowView.rotation = 0f
        }

        when (model.paymentStatus) {
            PlatePaymentStatus.Awaiting -> showAwaitingState()
            PlatePaymentStatus.Success -> showSuccessState(model.hasPaymentReceipt, paidWithDiscount)
            is PlatePaymentStatus.Default -> showActionState(
                model.showPhotosEnabled,
                (model.paymentStatus as PlatePaymentStatus.Default).actionView
            )
        }

        mainContent.requestLayout()
    }

    /**
     * Despite its name, this toggles the outlined action button: it is enabled with the
     * contrast_primary colour, or disabled with text_secondary.
     */
    private fun setPayEnabled(enabled: Boolean) {
        showPhotoButtonText.isEnabled = enabled
        val color = if (enabled)
            ContextCompat.getColor(context, R.color.contrast_primary)
        else
            ContextCompat.getColor(context, ru.pelraro.ui.R.color.text_secondary)

        showPhotoButtonText.setTextColor(color)
    }

    private fun hideMoreInfo() {
        moreAboutText.visibility = View.GONE
        moreAboutTouchArea.visibility = View.GONE
        bottomBorder.visibility = View.GONE
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    /**
     * Any other skin value hides nothing and keeps everything bind made visible.
     */
    private fun applySkinVisibility() {
        when (skin) {
            Configuration.GibddPlateSkin.COMPACT -> {
                payWithDiscountTop.visibility = View.GONE
                description.visibility = View.GONE
                violationPlace.visibility = View.GONE
            }
            Configuration.GibddPlateSkin.EXTENDED -> {
                forDocumentLabel.visibility = View.GONE
                payWithDiscountBottom.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * The text matches what onMoreAboutPaymentClick does for the same status: the receipt in
     * Success, more-about-payment otherwise.
     */
    private fun showMoreInfo() {
        moreAboutText.visibility = View.VISIBLE
        moreAboutTouchArea.visibility = View.VISIBLE
        bottomBorder.visibility = View.VISIBLE
        if (paymentStatus == PlatePaymentStatus.Success) {
            moreAboutText.setText(R.string.mailview_plate_show_payment_receipt)
        } else {
            moreAboutText.setText(R.string.mailview_plate_more_about_payment)
        }
    }

    private fun toggleGooglePay(isGooglePay: Boolean) {
        if (isGooglePay) {
            payButton.visibility = View.GONE
            googlePayButton.visibility = View.VISIBLE
        } else {
            payButton.visibility = View.VISIBLE
            googlePayButton.visibility = View.GONE
        }
    }

    /**
     * Puts the spinner in place of every payment control. It leaves the outlined button alone,
     * which onOutlinedActionClick disables separately.
     */
    private fun showProgress() {
        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgress.visibility = View.GONE
        paidText.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Sets the status first, so the next outlined tap refreshes the status again. It also hides
     * the spinner and re-enables the button that the refresh tap disabled.
     */
    fun showAwaitingState() {
        paymentStatus = PlatePaymentStatus.Awaiting
        hideProgress()
        setPayEnabled(true)

        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgress.visibility = View.VISIBLE
        paidText.visibility = View.GONE

        showPhotoButtonText.visibility = View.VISIBLE
        showPhotoButtonText.setText(R.string.mailview_plate_update_payment_status)

        payWithDiscountTop.visibility = View.GONE
        payWithDiscountBottom.visibility = View.GONE

        hideMoreInfo()
        onContentChanged()
    }

    /**
     * UnknownYet shows the spinner instead of a pay button. Any other value shows either the
     * Google Pay button or the plain pay button. The discount labels reappear only for a
     * discounted fine, and the skin is then reapplied so COMPACT or EXTENDED keeps just one of
     * them.
     */
    fun showActionState(showPhotosEnabled: Boolean, actionView: PlatePaymentStatus.ActionView) {
        paymentStatus = PlatePaymentStatus.Default(actionView)

        if (actionView == PlatePaymentStatus.ActionView.UnknownYet) {
            showProgress()
        } else {
            hideProgress()
            toggleGooglePay(actionView == PlatePaymentStatus.ActionView.GooglePayButton)
        }

        setPayEnabled(true)

        paymentInProgress.visibility = View.GONE
        paidText.visibility = View.GONE

        if (showPhotosEnabled) {
            showPhotoButtonText.visibility = View.VISIBLE
            showPhotoButtonText.setText(R.string.fines_view_show_photo)
        } else {
            showPhotoButtonText.visibility = View.GONE
        }

        if (paidWithDiscount) {
            payWithDiscountTop.visibility = View.VISIBLE
            payWithDiscountBottom.visibility = View.VISIBLE
            applySkinVisibility()
        } else {
            payWithDiscountTop.visibility = View.GONE
            payWithDiscountBottom.visibility = View.GONE
        }

        showMoreInfo()
        onContentChanged()
    }

    /**
     * Rewrites the amount only when the paid kind differs from the one bind used. For example, if
     * bind used hasDiscount false and this receives true, the amount switches to the discounted
     * template with model.amountWithDiscount.
     */
    fun showSuccessState(hasPaymentReceipt: Boolean, paidWithDiscount: Boolean) {
        paymentStatus = PlatePaymentStatus.Success

        if (this.paidWithDiscount != paidWithDiscount) {
            this.paidWithDiscount = paidWithDiscount
            if (paidWithDiscount) {
                amountText.text = String.format(
                    context.getString(R.string.fines_view_amount_with_discount),
                    model?.amountWithDiscount
                )
            } else {
                amountText.text = String.format(context.getString(R.string.fines_view_amount), model?.amount)
            }
        }

        hideProgress()
        setPayEnabled(true)

        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgress.visibility = View.GONE
        paidText.visibility = View.VISIBLE

        showPhotoButtonText.visibility = View.VISIBLE
        showPhotoButtonText.setText(R.string.fines_view_check_fines)

        payWithDiscountTop.visibility = View.GONE
        payWithDiscountBottom.visibility = View.GONE

        // paymentStatus is already Success here, so showMoreInfo labels the link as the payment
        // receipt.
        if (hasPaymentReceipt) {
            showMoreInfo()
        } else {
            hideMoreInfo()
        }

        onContentChanged()
    }

    /**
     * Compares the laid-out height, not the layout params. Before the first layout the height is
     * 0, so this returns false.
     */
    override fun isContentExpanded(): Boolean = mainContent.height > getCollapsedContentHeight()

    override fun getArrowView(): View = arrowView

    override fun getHiddenContentDivider(): View = hiddenContentDivider

    override fun getRootLayout(): ViewGroup = mainContent

    /**
     * Gives the base class the labels it animates. The amount, paid and payment-in-progress labels
     * are left out.
     */
    override fun getTextLabelsForAnimation(): Array<FontTextView> {
        return arrayOf(
            payWithDiscountTop,
            forDocumentLabel,
            documentNumber,
            description,
            violationPlace,
            payWithDiscountBottom,
            showPhotoButtonText,
            moreAboutText
        )
    }
}
