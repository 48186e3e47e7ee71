/*
 * A dropdown payment plate that shows a receipt's amount, period, payer and account, and sets
 * which buttons are visible and what clicks do from the payment status. Assigning model binds all
 * texts and the collapsed or expanded height, then passes the status to one of the three
 * show*Status methods. Each of those methods stores paymentStatus and switches the pay, Google
 * Pay, spinner, paid and receipt views. The click handlers read paymentStatus to choose a
 * presenter call, so presenter must be set before the first click. The delegate can also call the
 * status methods directly once a model is bound.
 */
package ru.pelraro.ui.fragments.mailbox.plates.receipt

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
import androidx.core.view.isVisible
import com.my.mail.R
import ru.pelraro.ui.fragments.mailbox.plates.DropDownPlate
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.uikit.view.FontButton
import ru.pelraro.uikit.view.FontTextView

class ReceiptView : DropDownPlate {

    /**
     * Every click is forwarded here, so it must be assigned before the view can be tapped; reading
     * it unset throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ReceiptViewPresenter
    /**
     * A non-null value rebinds every view. Assigning null stores null but leaves the previous
     * content on screen.
     */
    var model: ReceiptViewModel? = null
        set(value) {
            field = value
            value?.let { bindModel(it) }
        }

    /**
     * Holds the status last shown and starts as Awaiting until a show*Status call replaces it. The
     * click handlers and showMoreAboutPaymentViews read it.
     */
    private var paymentStatus: PlatePaymentStatus = PlatePaymentStatus.Awaiting

    private lateinit var paidLabel: FontTextView
    private lateinit var expandTouchArea: View
    private lateinit var moreAboutPaymentTouchArea: View
    private lateinit var googlePayButton: RelativeLayout
    private lateinit var payButton: FontButton
    private lateinit var mainContent: ConstraintLayout
    private lateinit var arrowView: ImageView
    private lateinit var hiddenContentDivider: View
    private lateinit var amountView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var paymentInProgressLabel: TextView
    private lateinit var periodLabel: TextView
    private lateinit var payerLabel: TextView
    private lateinit var accountLabel: TextView
    private lateinit var showReceiptButton: TextView
    private lateinit var periodView: TextView
    private lateinit var payerView: TextView
    private lateinit var accountView: TextView
    private lateinit var amountHiddenView: TextView
    private lateinit var moreAboutPaymentText: TextView
    private lateinit var lawyersText: TextView
    private lateinit var bottomBorder: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout is inflated into this view first, so that every findViewById below can
        // resolve its child.
        addView(View.inflate(context, R.layout.mailview_receipt_view, null))

        paidLabel = findViewById(R.id.paid)
        expandTouchArea = findViewById(R.id.expand_content_touch_area)
        moreAboutPaymentTouchArea = findViewById(R.id.more_about_payment_touch_area)
        googlePayButton = findViewById(R.id.google_pay_button)
        payButton = findViewById(R.id.payBtn)
        mainContent = findViewById(R.id.main_content)
        arrowView = findViewById(R.id.arrow_expand_content)
        hiddenContentDivider = findViewById(R.id.hidden_content_divider)
        amountView = findViewById(R.id.amount)
        progressBar = findViewById(R.id.progress_bar)
        paymentInProgressLabel = findViewById(R.id.payment_in_progress)
        periodLabel = findViewById(R.id.period_label)
        payerLabel = findViewById(R.id.payer_label)
        accountLabel = findViewById(R.id.account_label)
        showReceiptButton = findViewById(R.id.show_receipt_or_update_status)
        periodView = findViewById(R.id.period)
        payerView = findViewById(R.id.payer)
        accountView = findViewById(R.id.account)
        amountHiddenView = findViewById(R.id.amount_hidden)
        moreAboutPaymentText = findViewById(R.id.more_about_payment_or_payment_receipt)
        lawyersText = findViewById(R.id.receipt_view_lawyers_text)
        bottomBorder = findViewById(R.id.bottom_border)

        // Tints the paid label's left compound drawable with the success colour. SRC_IN keeps the
        // drawable's shape and replaces its colour.
        paidLabel.compoundDrawables[0].colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.success),
                PorterDuff.Mode.SRC_IN
        )

        // Method references send clicks to handlers that ignore the clicked view and decide only
        // from paymentStatus.
        expandTouchArea.setOnClickListener(::onExpandContentClick)
        payButton.setOnClickListener(::onPayButtonClick)
        googlePayButton.setOnClickListener(::onGooglePayButtonClick)
        showReceiptButton.setOnClickListener(::onShowReceiptClick)
        moreAboutPaymentTouchArea.setOnClickListener(::onMoreAboutPaymentClick)
    }

    /**
     * The enabled state and the text colour change together, so a disabled button also looks
     * secondary.
     */
    private fun setShowReceiptButtonEnabled(isEnabled: Boolean) {
        showReceiptButton.isEnabled = isEnabled
        showReceiptButton.setTextColor(
                if (isEnabled) {
                    ContextCompat.getColor(context, R.color.contrast_primary)
                } else {
                    ContextCompat.getColor(context, ru.pelraro.ui.R.color.text_secondary)
                }
        )
    }

    private fun hideMoreAboutPaymentViews() {
        moreAboutPaymentText.visibility = View.GONE
        moreAboutPaymentTouchArea.visibility = View.GONE
        bottomBorder.visibility = View.GONE
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /**
     * The caption depends on paymentStatus, so this must run after the status is stored, as
     * showDefaultStatus and showSuccessStatus do.
     */
    private fun showMoreAboutPaymentViews() {
        moreAboutPaymentText.visibility = View.VISIBLE
        moreAboutPaymentTouchArea.visibility = View.VISIBLE
        bottomBorder.visibility = View.VISIBLE

        if (paymentStatus == PlatePaymentStatus.Success) {
            moreAboutPaymentText.setText(R.string.mailview_plate_show_payment_receipt)
        } else {
            moreAboutPaymentText.setText(R.string.mailview_plate_more_about_payment)
        }
    }

    /**
     * Keeps exactly one of the two pay buttons visible.
     */
    private fun setGooglePayVisible(isVisible: Boolean) {
        if (isVisible) {
            payButton.visibility = View.GONE
            googlePayButton.visibility = View.VISIBLE
        } else {
            payButton.visibility = View.VISIBLE
            googlePayButton.visibility = View.GONE
        }
    }

    /**
     * Puts a spinner in place of every status control but leaves showReceiptButton as it is.
     */
    private fun showLoading() {
        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgressLabel.visibility = View.GONE
        paidLabel.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    private fun onExpandContentClick(view: View) {
        presenter.onExpandContentClicked()
    }

    private fun onPayButtonClick(view: View) {
        presenter.onPayButtonClicked()
    }

    private fun onGooglePayButtonClick(view: View) {
        presenter.onGooglePayClicked()
    }

    /**
     * In Default the button opens the receipt. In Awaiting it asks for a status refresh: it shows
     * the spinner and disables itself until the presenter answers with a show*Status call, and
     * each of those re-enables it. In Success showSuccessStatus has hidden the button.
     */
    private fun onShowReceiptClick(view: View) {
        when (paymentStatus) {
            is PlatePaymentStatus.Default -> {
                presenter.onShowReceiptClicked()
            }
            PlatePaymentStatus.Awaiting -> {
                showLoading()
                setShowReceiptButtonEnabled(false)
                presenter.onUpdatePaymentStatusClicked()
            }
            PlatePaymentStatus.Success -> {
                // do nothing
            }
        }
    }

    /**
     * In Awaiting the row is hidden by hideMoreAboutPaymentViews, so taps are ignored. In Success
     * the same row opens the payment receipt.
     */
    private fun onMoreAboutPaymentClick(view: View) {
        when (paymentStatus) {
            is PlatePaymentStatus.Default -> {
                presenter.onFindOutMoreAboutPaymentClicked()
            }
            PlatePaymentStatus.Awaiting -> {
                // do nothing
            }
            PlatePaymentStatus.Success -> {
                presenter.onShowPaymentReceiptClicked()
            }
        }
    }

    private fun bindModel(model: ReceiptViewModel) {
        // The header uses the raw amount string, while the hidden section below passes it through
        // formatAmount first.
        amountView.text = String.format(context.getString(R.string.receipt_view_bill_text), model.amount)

        // Period and payer are hidden together with their labels when null or blank, so " " also
        // hides them. The account is always shown.
        if (model.period.isNullOrBlank()) {
            periodLabel.visibility = View.GONE
            periodView.visibility = View.GONE
        } else {
            periodView.text = model.period
            periodLabel.visibility = View.VISIBLE
            periodView.visibility = View.VISIBLE
        }

        if (model.payer.isNullOrBlank()) {
            payerLabel.visibility = View.GONE
            payerView.visibility = View.GONE
        } else {
            payerView.text = model.payer
            payerLabel.visibility = View.VISIBLE
            payerView.visibility = View.VISIBLE
        }

        accountView.text = model.account

        amountHiddenView.text = String.format(
                context.getString(R.string.receipt_view_amount),
                formatAmount(model.amount)
        )

        // Expanded means WRAP_CONTENT with the arrow turned -180 degrees. Collapsed means the
        // fixed collapsedContentHeight with the arrow at 0, the same value isContentExpanded
        // compares against.
        if (model.showExpanded) {
            mainContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            arrowView.rotation = -180f
        } else {
            mainContent.layoutParams.height = collapsedContentHeight
            arrowView.rotation = 0f
        }

        // Only Default carries data (actionView). The other two statuses are singletons.
        when (val status = model.paymentStatus) {
            is PlatePaymentStatus.Default -> {
                showDefaultStatus(model.showReceiptButtonText, status.actionView)
            }
            PlatePaymentStatus.Awaiting -> {
                showAwaitingStatus()
            }
            PlatePaymentStatus.Success -> {
                showSuccessStatus(model.hasPaymentReceipt)
            }
        }

        // The height was changed inside the existing layoutParams, so without requestLayout the
        // new height would not be applied.
        mainContent.requestLayout()
    }

    /**
     * Turns the receipt button into an update-status button and re-enables it, which ends the
     * loading state started in onShowReceiptClick. Pay buttons and the more-about row are hidden.
     */
    fun showAwaitingStatus() {
        paymentStatus = PlatePaymentStatus.Awaiting

        hideProgressBar()
        setShowReceiptButtonEnabled(true)

        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgressLabel.visibility = View.VISIBLE
        paidLabel.visibility = View.GONE
        showReceiptButton.visibility = View.VISIBLE
        showReceiptButton.setText(R.string.mailview_plate_update_payment_status)
        hideMoreAboutPaymentViews()
        onContentChanged()
    }

    /**
     * UnknownYet shows the spinner instead of either pay button. For any other value,
     * GooglePayButton selects Google Pay and the plain pay button is shown otherwise. A null text
     * hides the receipt button, and a non-null value is used as a string resource id.
     */
    fun showDefaultStatus(showReceiptButtonText: Int?, actionView: PlatePaymentStatus.ActionView) {
        paymentStatus = PlatePaymentStatus.Default(actionView)

        if (actionView == PlatePaymentStatus.ActionView.UnknownYet) {
            showLoading()
        } else {
            hideProgressBar()
            setGooglePayVisible(actionView == PlatePaymentStatus.ActionView.GooglePayButton)
        }
        setShowReceiptButtonEnabled(true)
        paymentInProgressLabel.visibility = View.GONE
        paidLabel.visibility = View.GONE

        if (showReceiptButtonText == null) {
            showReceiptButton.visibility = View.GONE
        } else {
            showReceiptButton.visibility = View.VISIBLE
            showReceiptButton.setText(showReceiptButtonText)
        }

        showMoreAboutPaymentViews()
        onContentChanged()
    }

    /**
     * Only the paid label stays visible. The more-about row appears only when a payment receipt
     * exists, and it is then captioned to show that receipt.
     */
    fun showSuccessStatus(hasPaymentReceipt: Boolean) {
        paymentStatus = PlatePaymentStatus.Success

        hideProgressBar()
        setShowReceiptButtonEnabled(true)
        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgressLabel.visibility = View.GONE
        paidLabel.visibility = View.VISIBLE
        showReceiptButton.visibility = View.GONE

        if (hasPaymentReceipt) {
            showMoreAboutPaymentViews()
        } else {
            hideMoreAboutPaymentViews()
        }

        onContentChanged()
    }

    /**
     * Compares the measured height with the collapsed height. Before the first layout the height
     * is 0, so this returns false.
     */
    override fun isContentExpanded(): Boolean = mainContent.height > collapsedContentHeight

    override fun getArrowView(): View = arrowView

    override fun getHiddenContentDivider(): View = hiddenContentDivider

    override fun getRootLayout(): ViewGroup = mainContent

    /**
     * bindModel never touches this text, so its visibility is set only through these two methods.
     */
    fun hideLawyersText() {
        lawyersText.isVisible = false
    }

    fun showLawyersText() {
        lawyersText.isVisible = true
    }

    /**
     * amountView, paidLabel, paymentInProgressLabel and lawyersText are not in this list.
     */
    override fun getTextLabelsForAnimation(): Array<TextView> {
        return arrayOf(
                periodLabel,
                payerLabel,
                accountLabel,
                showReceiptButton,
                periodView,
                payerView,
                accountView,
                amountHiddenView,
                moreAboutPaymentText
        )
    }
}
