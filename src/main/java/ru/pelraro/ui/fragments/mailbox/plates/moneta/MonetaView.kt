/*
 * Renders a payment plate in a mail view: a header with an amount or provider, a collapsible list
 * of key/value labels, a one-line summary and payment controls. Assigning model runs bindModel,
 * which rebuilds the labels and summary, chooses the collapsed or expanded layout and applies the
 * payment status. Clicks go to presenter, whose later status updates come back through
 * showAwaitingState, showActionState and showSuccessState. Each of those records paymentStatus, so
 * the shared action button knows whether to refresh the status or open a receipt. DropDownPlate
 * drives the expand/collapse animation through the overridden getters for the root layout, arrow,
 * divider and fading labels.
 */
package ru.pelraro.ui.fragments.mailbox.plates.moneta

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.my.mail.R
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.ui.fragments.mailbox.plates.DropDownPlate
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus

class MonetaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DropDownPlate(context, attrs, defStyleAttr) {

    private lateinit var paymentCenterLabel: TextView
    private lateinit var actionButton: TextView
    private lateinit var paidLabel: TextView
    private lateinit var expandTouchArea: View
    private lateinit var payButton: TextView
    private lateinit var googlePayButton: RelativeLayout
    private lateinit var openPaymentCenterButton: TextView
    private lateinit var mainContent: ConstraintLayout
    private lateinit var arrowExpandContent: ImageView
    private lateinit var hiddenContentDivider: View
    private lateinit var summaryText: TextView
    private lateinit var amountText: TextView
    private lateinit var footerDivider: View
    private lateinit var transactionIcon: ImageView
    private lateinit var hiddenContent: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var paymentInProgress: TextView

    /**
     * Every click handler calls this without a check, so it must be assigned before the user can
     * tap.
     */
    lateinit var presenter: MonetaViewPresenter
    /**
     * A non-null model rebinds the whole view; assigning null keeps the current content on screen.
     */
    var model: MonetaViewModel? = null
        set(value) {
            field = value
            if (value != null) {
                bindModel(value)
            }
        }

    /**
     * Header height when collapsed with no summary line; expandedContentHeight is the taller
     * collapsed height that leaves room for the summary.
     */
    override fun getCollapsedContentHeight(): Int =
        resources.getDimensionPixelSize(R.dimen.moneta_view_main_content_height)
    /**
     * Also the threshold in isContentExpanded: mainContent only counts as expanded once it is
     * taller than this.
     */
    private val expandedContentHeight =
        resources.getDimensionPixelSize(R.dimen.moneta_view_main_content_height_with_summary)

    /**
     * Read by onActionClick to give the action button its meaning; starts as Default, for which a
     * tap does nothing.
     */
    private var paymentStatus: PlatePaymentStatus = PlatePaymentStatus.Default()
    /**
     * Set by bindModel; decides whether a collapse lands on expandedContentHeight or
     * collapsedContentHeight.
     */
    private var summaryVisible = false
    /**
     * Tracks only the label views this class added to hiddenContent, so the next bind removes
     * exactly those and leaves the layout's own children.
     */
    private val labelViews = mutableListOf<TextView>()

    init {
        addView(inflate(context, R.layout.mailview_moneta_view, null))

        paymentCenterLabel = findViewById(R.id.payment_center_label)
        actionButton = findViewById(R.id.show_receipt_or_update_status)
        paidLabel = findViewById(R.id.paid)
        expandTouchArea = findViewById(R.id.expand_content_touch_area)
        payButton = findViewById(R.id.moneta_pay_button)
        googlePayButton = findViewById(R.id.google_pay_button)
        openPaymentCenterButton = findViewById(R.id.open_payment_center_button)
        mainContent = findViewById(R.id.main_content)
        arrowExpandContent = findViewById(R.id.arrow_expand_content)
        hiddenContentDivider = findViewById(R.id.hidden_content_divider)
        summaryText = findViewById(R.id.moneta_summary)
        amountText = findViewById(R.id.amount)
        footerDivider = findViewById(R.id.footer_divider)
        transactionIcon = findViewById(R.id.moneta_transaction_icon)
        hiddenContent = findViewById(R.id.hidden_content)
        progressBar = findViewById(R.id.progress_bar)
        paymentInProgress = findViewById(R.id.payment_in_progress)

        // Requires the layout to give paidLabel a left compound drawable, which is tinted with the
        // success colour.
        paidLabel.compoundDrawables[0].colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(context, R.color.success), PorterDuff.Mode.SRC_IN)

        expandTouchArea.setOnClickListener { onExpandClick(it) }
        payButton.setOnClickListener { onPayClick(it) }
        googlePayButton.setOnClickListener { onGooglePayClick(it) }
        actionButton.setOnClickListener { onActionClick(it) }
        openPaymentCenterButton.setOnClickListener { onOpenPaymentCenterClick(it) }
    }

    /**
     * The grey span covers the first key.length + 1 characters of the formatted template, so it
     * marks the key only when the string begins with it; e.g. key "Sum" greys 4 characters.
     */
    private fun createLabelView(key: String, value: String): TextView {
        val textSizeInt = resources.getDimension(R.dimen.mail_view_plate_main_text_size)
        val textString = context.getString(R.string.moneta_receipt_data_template, key, value)
        val spanText = SpannableString(textString)
        val textColor = ContextCompat.getColor(context, ru.pelraro.ui.R.color.text_secondary)
        spanText.setSpan(ForegroundColorSpan(textColor), 0, key.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return TextView(context).apply {
            setText(spanText, TextView.BufferType.SPANNABLE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInt)
            setLineSpacing(0f, 1.2f)

            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The top margin spaces each label from the one above it in hiddenContent.
            layoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.mail_view_plate_space_between_labels), 0, 0)
            this.layoutParams = layoutParams
        }
    }

    /**
     * Joins the provider (when requested and not blank) and every detail value with ", ", e.g.
     * provider "Shop" and values "A", "B" give "Shop, A, B"; unlike addLabelViews it ignores
     * maxLabelsCount.
     */
    private fun buildSummaryText(model: MonetaViewModel, needToShowProvider: Boolean): String {
        val stringBuilder = StringBuilder()
        var labelsCount: Int = 0
        if (needToShowProvider) {
            model.provider?.let {provider ->
                if (provider.isNotBlank()) {
                    stringBuilder.append(model.provider)
                    labelsCount++
                }
            }
        }

        for (value in model.details.values) {
            // The separator goes only between items, so a leading provider or the first value gets
            // none.
            if (labelsCount > 0) {
                stringBuilder.append(", ")
            }
            stringBuilder.append(value)
            labelsCount++
        }
        return stringBuilder.toString()
    }

    /**
     * Sets the collapsed state directly, without animation; labels are hidden by alpha only, and
     * the header keeps room for the summary when there is one.
     */
    private fun applyCollapsedLayout() {
        if (summaryVisible) {
            summaryText.visibility = View.VISIBLE
            mainContent.layoutParams.height = expandedContentHeight
        } else {
            mainContent.layoutParams.height = collapsedContentHeight
        }
        arrowExpandContent.rotation = 0f
        textLabelsForAnimation.forEach { it.alpha = 0f }
    }

    private fun applyExpandedLayout() {
        // WRAP_CONTENT lets mainContent grow to fit every label in hiddenContent.
        mainContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        arrowExpandContent.rotation = -180f
        hiddenContentDivider.visibility = View.VISIBLE
        textLabelsForAnimation.forEach { it.alpha = 1f }
    }

    private fun setActionEnabled(isEnabled: Boolean) {
        actionButton.isEnabled = isEnabled
        // A disabled button is shown by the secondary text colour as well as by isEnabled.
        val textColor = if (isEnabled) {
            ContextCompat.getColor(context, R.color.contrast_primary)
        } else {
            ContextCompat.getColor(context, ru.pelraro.ui.R.color.text_secondary)
        }
        actionButton.setTextColor(textColor)
    }

    /**
     * Leaves only the spinner; used while the action is still unknown and while a status refresh
     * is pending.
     */
    private fun showLoadingState() {
        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgress.visibility = View.GONE
        paidLabel.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    private fun bindTransactionIcon(category: MailItemTransactionCategory.TransactionInfo) {
        // If getDrawable returns null, the icon keeps whatever it showed before.
        val drawable = context.getDrawable(category.iconRes)
        if (drawable != null) {
            drawable.setTint(ContextCompat.getColor(context, category.colorRes))
            transactionIcon.setImageDrawable(drawable)
        }
    }

    private fun clearLabelViews() {
        labelViews.forEach { hiddenContent.removeView(it) }
        labelViews.clear()
    }

    /**
     * Exactly one of the two pay buttons ends up visible.
     */
    private fun setGooglePayVisible(visible: Boolean) {
        if (visible) {
            payButton.visibility = View.GONE
            googlePayButton.visibility = View.VISIBLE
        } else {
            payButton.visibility = View.VISIBLE
            googlePayButton.visibility = View.GONE
        }
    }

    private fun onExpandClick(v: View) {
        presenter.onExpandContentClicked()
    }

    private fun onPayClick(v: View) {
        presenter.onPayButtonClicked()
    }

    private fun onGooglePayClick(v: View) {
        presenter.onGooglePayClicked()
    }

    /**
     * In Awaiting the button is a refresh that shows the spinner and disables itself until the
     * presenter calls a show*State method, which re-enables it. In Success it opens the receipt.
     * Default ignores the tap because showActionState hides the button.
     */
    private fun onActionClick(v: View) {
        when (paymentStatus) {
            is PlatePaymentStatus.Default -> {}
            is PlatePaymentStatus.Awaiting -> {
                showLoadingState()
                setActionEnabled(false)
                presenter.onUpdatePaymentStatusClicked()
            }
            is PlatePaymentStatus.Success -> {
                presenter.onShowPaymentReceiptClicked()
            }
        }
    }

    private fun onOpenPaymentCenterClick(v: View) {
        presenter.onOpenPaymentCenterClicked()
    }

    /**
     * Adds the provider label first, then detail labels until maxLabelsCount is reached, with the
     * provider counting toward the cap; e.g. cap 3 with a provider and 5 details adds 1 + 2 = 3
     * views. The provider is added even when the cap is 0. Returns the number added.
     */
    private fun addLabelViews(model: MonetaViewModel, needToShowProvider: Boolean): Int {
        var labelsAddedCount = 0

        if (needToShowProvider) {
            model.provider?.let {provider ->
                if (provider.isNotBlank()) {
                    val label: String = context.getString(R.string.mailview_plate_company_label)
                    val view: TextView = createLabelView(label, provider)
                    labelViews.add(view)
                    hiddenContent.addView(view)
                    labelsAddedCount++
                }
            }
        }

        for ((key, value) in model.details) {
            if (labelsAddedCount >= model.maxLabelsCount) {
                break
            }
            val view: TextView = createLabelView(key, value)
            labelViews.add(view)
            hiddenContent.addView(view)
            labelsAddedCount++
        }
        return labelsAddedCount
    }

    /**
     * Order matters: the label count from addLabelViews drives both the layout choice and the
     * footer divider. The footer check reads actionButton visibility only after the payment status
     * has set it.
     */
    private fun bindModel(model: MonetaViewModel) {
        bindTransactionIcon(model.transactionInfo)

        // Without an amount the provider takes its place in the header
        var amountEmpty: Boolean = true
        model.amount?.let {billText ->
            if (!billText.isBlank()) {
                val amountTextValue = context.getString(R.string.moneta_bill_text, model.amount)
                amountText.text = amountTextValue
                amountEmpty = false
            }
        }
        // If provider is also null, the header text ends up empty.
        if (amountEmpty) {
            amountText.text = model.provider
        }

        clearLabelViews()
        // The provider joins the labels and summary only when the amount occupies the header, so
        // it is never shown twice.
        val labelsCount = addLabelViews(model, !amountEmpty)

        // The summary starts GONE; only applyCollapsedLayout shows it again, and only when
        // summaryVisible, so an expanded bind keeps it hidden.
        summaryText.visibility = View.GONE
        if (hasSummary(model, amountEmpty)) {
            summaryText.text = buildSummaryText(model, !amountEmpty)
            summaryVisible = true
        } else {
            summaryText.text = ""
            summaryVisible = false
        }

        hiddenContentDivider.visibility = View.GONE

        // Collapsed unless forced EXPANDED; with UNDEFINED it collapses only when there is more
        // than one label. E.g. UNDEFINED with 1 label is expanded, with 2 collapsed; COLLAPSED
        // with 0 labels stays collapsed.
        if (model.expandState != ExpandState.EXPANDED && (labelsCount > 1 || model.expandState == ExpandState.COLLAPSED)) {
            applyCollapsedLayout()
        } else {
            applyExpandedLayout()
        }

        // Copied into a local so the when can smart-cast it and read actionView.
        val status = model.paymentStatus
        when (status) {
            is PlatePaymentStatus.Default -> showActionState(status.actionView)
            is PlatePaymentStatus.Awaiting -> showAwaitingState()
            is PlatePaymentStatus.Success -> showSuccessState(model.hasPaymentReceipt)
        }

        // Hidden only when there are no labels and no visible action button; showActionState
        // always hides the button, so a Default status with no labels drops the divider.
        if (labelsCount <= 0 && actionButton.visibility != View.VISIBLE) {
            footerDivider.visibility = View.GONE
        } else {
            footerDivider.visibility = View.VISIBLE
        }
    }

    private fun hasSummary(model: MonetaViewModel, amountEmpty: Boolean): Boolean {
        // && binds tighter than ||: two or more details, or exactly one detail while an amount
        // fills the header. E.g. 1 detail and no amount gives false, 1 detail with an amount gives
        // true, 0 details gives false.
        return model.details.size > 1 || !model.details.isEmpty() && !amountEmpty
    }

    override fun isContentExpanded(): Boolean{
        // Uses the laid-out height, which is 0 on a view that has not been laid out yet.
        return mainContent.height > expandedContentHeight
    }

    override fun expand() {
        super.expand()
        // INVISIBLE hides the summary while keeping its layout space during expansion.
        summaryText.visibility = View.INVISIBLE
    }

    override fun getArrowView(): View = arrowExpandContent

    override fun getHiddenContentDivider(): View = hiddenContentDivider

    override fun getRootLayout(): ViewGroup = mainContent

    /**
     * Built anew on each call, so it reflects the current labelViews; the payment centre label and
     * action button fade together with the labels.
     */
    override fun getTextLabelsForAnimation(): Array<View> = arrayOf<View>(*labelViews.toTypedArray(), paymentCenterLabel, actionButton)

    override fun getPlateCollapsingAnimation(): Animation {
        // The start and target heights are captured when the animation is created. E.g. from 400
        // px to a 120 px target, interpolatedTime 0.5 gives 400 - 140 = 260 px.
        val currentHeight = rootLayout.measuredHeight
        val targetHeight = if (summaryVisible) {
            expandedContentHeight
        } else {
            collapsedContentHeight
        }
        return object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val layoutParams: ViewGroup.LayoutParams = rootLayout.layoutParams
                layoutParams.height = currentHeight - (interpolatedTime * (currentHeight - targetHeight)).toInt()
                rootLayout.requestLayout()
            }
        }
    }

    override fun collapse() {
        super.collapse()
        // The summary reappears only if bindModel gave it text.
        if (summaryText.text.isNotEmpty()) {
            summaryText.visibility = View.VISIBLE
        }
    }

    /**
     * Turns the action button into the status refresh and re-enables it after onActionClick
     * disabled it; like the other show*State methods, it calls onContentChanged after all
     * visibility changes.
     */
    fun showAwaitingState() {
        paymentStatus = PlatePaymentStatus.Awaiting
        hideProgress()
        setActionEnabled(true)
        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgress.visibility = View.VISIBLE
        paidLabel.visibility = View.GONE
        actionButton.visibility = View.VISIBLE
        actionButton.setText(R.string.mailview_plate_update_payment_status)
        onContentChanged()
    }

    /**
     * UnknownYet shows only the spinner; any other action view picks between the plain and the
     * Google Pay button. The action button is hidden in this state.
     */
    fun showActionState(actionView: PlatePaymentStatus.ActionView) {
        paymentStatus = PlatePaymentStatus.Default(actionView)
        if (actionView == PlatePaymentStatus.ActionView.UnknownYet) {
            showLoadingState()
        } else {
            hideProgress()
            setGooglePayVisible(actionView == PlatePaymentStatus.ActionView.GooglePayButton)
        }
        setActionEnabled(true)
        paymentInProgress.visibility = View.GONE
        paidLabel.visibility = View.GONE
        actionButton.visibility = View.GONE
        onContentChanged()
    }

    /**
     * The action button appears, as the receipt opener, only when a receipt exists.
     */
    fun showSuccessState(hasPaymentReceipt: Boolean) {
        paymentStatus = PlatePaymentStatus.Success
        hideProgress()
        setActionEnabled(true)
        payButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
        paymentInProgress.visibility = View.GONE
        paidLabel.visibility = View.VISIBLE
        if (hasPaymentReceipt) {
            actionButton.visibility = View.VISIBLE
            actionButton.setText(R.string.mailview_plate_show_receipt)
        } else {
            actionButton.visibility = View.GONE
        }
        onContentChanged()
    }
}
