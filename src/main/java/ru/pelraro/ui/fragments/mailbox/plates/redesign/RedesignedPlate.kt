/*
 * Renders a payment plate from a RedesignViewModel and passes user taps on to a PlatePresenter.
 * bind is the entry point. It fills the background, map, logo, amounts, description, chips, photos
 * and payment buttons, and stores the payment status. It then rebuilds the key-value rows inside
 * the constraint layout and reattaches click listeners and rounded outlines. The stored status
 * decides what the primary button does when tapped. The presenter supplies the account used for
 * image loading and the map URL.
 */
package ru.pelraro.ui.fragments.mailbox.plates.redesign

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.my.mail.R
import ru.pelraro.imageloader.BaseBitmapDownloadedCallback
import ru.pelraro.imageloader.ContextWrapper
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.ui.DistanceItemDecoration
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.redesign.chip.ChipAdapter
import ru.pelraro.uikit.utils.RoundCornersOutlineProvider
import ru.pelraro.utils.Locator

class RedesignedPlate : FrameLayout, PhotosAdapter.OnPhotoClickListener {

    /**
     * Receives every click callback and supplies the account and map URL. While it is null, taps
     * do nothing and imageLoader is null, so the map and photos are hidden instead of loaded.
     */
    var presenter: PlatePresenter? = null

    /**
     * Each child view is found by id on first access and then cached by lazy. They must not be
     * read before the plate's layout holds these ids.
     */
    private val constraintLayout: ConstraintLayout by lazy {
        this.findViewById(R.id.constraint_layout)
    }
    private val map: ImageView by lazy {
        this.findViewById(R.id.map)
    }
    private val amount: TextView by lazy {
        this.findViewById(R.id.amount)
    }
    private val strikethroughAmount: TextView by lazy {
        this.findViewById(R.id.strikethrough_amount)
    }
    private val logo: ImageView by lazy {
        this.findViewById(R.id.logo)
    }
    private val description: TextView by lazy {
        this.findViewById(R.id.description)
    }
    private val chipsRecyclerView: RecyclerView by lazy {
        this.findViewById(R.id.chips_recycler_view)
    }
    private val payButtonContainer: ViewGroup by lazy {
        this.findViewById(R.id.payment_button_container)
    }
    private val primaryButton: Button by lazy {
        this.findViewById(R.id.primary_pay_button)
    }
    private val googlePayButton: View by lazy {
        this.findViewById(R.id.google_pay_button)
    }
    private val progressBar: View by lazy {
        this.findViewById(R.id.progress_bar)
    }
    private val changePaymentMethod: View by lazy {
        this.findViewById(R.id.change_payment_method)
    }
    private val photosRecyclerView: RecyclerView by lazy {
        this.findViewById(R.id.photos_recycler_view)
    }

    /**
     * Recomputed on every read, not cached. It yields null when there is no presenter or its
     * account is blank. Otherwise it asks the Locator's repository for the loader bound to that
     * account.
     */
    private val imageLoader: ImageLoader?
        get() = presenter?.account?.takeIf { it.isNotBlank() }?.let { account ->
            Locator.from(context).locate(ImageLoaderRepository::class.java).getImageLoader(account)
        }

    /**
     * Status from the last bind. handlePrimaryAction reads it to choose between paying, refreshing
     * the payment status and opening the receipt.
     */
    private var status: PlatePaymentStatus = PlatePaymentStatus.Default()

    /**
     * Key-value rows and the barrier added by the last bind, removed before the next bind adds its own.
     */
    private val keyValueViews = mutableListOf<View>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Clips the whole plate and the primary button to rounded rectangles whose radii come from
     * dimension resources.
     */
    private fun applyOutlines() {
        val plateRadius = context.resources.getDimension(R.dimen.payment_plate_radius)
        clipToOutline = true
        outlineProvider = RoundCornersOutlineProvider(plateRadius)
        val buttonRadius = context.resources.getDimension(R.dimen.payment_plate_pay_button_radius)
        primaryButton.clipToOutline = true
        primaryButton.outlineProvider = RoundCornersOutlineProvider(buttonRadius)
    }

    /**
     * Picks which payment control is visible from the action view. A traditional button shows the
     * primary button with the action's own label in filled colours. Google Pay shows only its
     * dedicated button. UnknownYet hides both.
     */
    private fun updatePaymentButtons(status: PlatePaymentStatus.Default) {
        when (status.actionView) {
            is PlatePaymentStatus.ActionView.TraditionalPayButton -> {
                primaryButton.visibility = View.VISIBLE
                googlePayButton.visibility = View.GONE
                primaryButton.text = context.getString((status.actionView as PlatePaymentStatus.ActionView.TraditionalPayButton).stringRes)
                primaryButton.setBackgroundColor(ContextCompat.getColor(context, R.color.contrast_primary))
                primaryButton.setTextColor(ContextCompat.getColor(context, ru.pelraro.ui.R.color.white))
            }
            is PlatePaymentStatus.ActionView.GooglePayButton -> {
                primaryButton.visibility = View.GONE
                googlePayButton.visibility = View.VISIBLE
            }
            is PlatePaymentStatus.ActionView.UnknownYet -> {
                primaryButton.visibility = View.GONE
                googlePayButton.visibility = View.GONE
            }
        }
    }

    /**
     * Reuses the primary button as an "update payment status" button with inverted colours: white
     * background and primary-coloured text. The Google Pay button is hidden.
     */
    private fun showUpdatePaymentButton() =
        primaryButton.apply {
            visibility = View.VISIBLE
            googlePayButton.visibility = View.GONE
            text = this@RedesignedPlate.context.getString(R.string.mailview_plate_update_payment_status)
            setBackgroundColor(ContextCompat.getColor(this@RedesignedPlate.context, ru.pelraro.ui.R.color.white))
            setTextColor(ContextCompat.getColor(this@RedesignedPlate.context, R.color.contrast_primary))
        }

    /**
     * Shows a receipt button only when the model reports a paid receipt; otherwise both payment
     * controls are hidden.
     */
    private fun showReceiptButton(hasReceiptPaid: Boolean) =
        primaryButton.apply {
            visibility = if (hasReceiptPaid) View.VISIBLE else View.GONE
            googlePayButton.visibility = View.GONE
            text = this@RedesignedPlate.context.getString(R.string.mailview_plate_view_receipt)
            setBackgroundColor(ContextCompat.getColor(this@RedesignedPlate.context, ru.pelraro.ui.R.color.white))
            setTextColor(ContextCompat.getColor(this@RedesignedPlate.context, R.color.contrast_primary))
        }

    /**
     * Builds one key label and one value label per pair and stacks the rows vertically under
     * changePaymentMethod. Each value starts at a barrier placed after the widest key. For
     * example, with two pairs, key1's top hangs 40 px below changePaymentMethod and value1 aligns
     * to key1's top. Key2 then hangs 40 px below value1, and the photos list is tied below value2.
     */
    private fun setKeyValues(model: RedesignViewModel) {
        // Tracks the view the next row hangs from. If there are no pairs it stays
        // changePaymentMethod, so the photos list attaches directly beneath it.
        var previousBottomView = changePaymentMethod
        // Drops the rows and barrier from the previous bind so that rebinding does not stack
        // duplicate rows.
        keyValueViews.forEach { constraintLayout.removeView(it) }
        keyValueViews.clear()
        model.keyValues.takeUnless { it.isNullOrEmpty() }?.let { keyValues ->
            val valueColor = ContextCompat.getColor(context, ru.pelraro.ui.R.color.text_secondary)
            val keyColor = ContextCompat.getColor(context, ru.pelraro.ui.R.color.text_secondary)
            val textSize = context.resources.getDimension(R.dimen.payment_plate_key_value_text_size)
            // The barrier's id is reserved before the loop because every value label is
            // constrained to it before the barrier view itself is added.
            val barrierId = View.generateViewId()
            val refs = mutableSetOf<Int>()
            for ((key, value) in keyValues) {
                val textViewKey = TextView(context).apply {
                    this.id = View.generateViewId()
                    text = key
                    setTextColor(keyColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                constraintLayout.addView(textViewKey)
                keyValueViews.add(textViewKey)
                refs.add(textViewKey.id)

                val textViewValue = TextView(context).apply {
                    this.id = View.generateViewId()
                    text = value
                    setTextColor(valueColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    layoutParams =
                        ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                constraintLayout.addView(textViewValue)
                keyValueViews.add(textViewValue)
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayout)
                constraintSet.connect(textViewKey.id, ConstraintSet.START, payButtonContainer.id, ConstraintSet.START)
                // The margin passed to ConstraintSet.connect is in pixels, so the 40 here is not
                // scaled by screen density.
                constraintSet.connect(textViewKey.id, ConstraintSet.TOP, previousBottomView.id, ConstraintSet.BOTTOM, 40)
                constraintSet.setHorizontalBias(textViewKey.id, 0.0f)
                constraintSet.connect(textViewValue.id, ConstraintSet.START, barrierId, ConstraintSet.END, 40)
                constraintSet.connect(textViewValue.id, ConstraintSet.TOP, textViewKey.id, ConstraintSet.TOP)
                constraintSet.connect(textViewValue.id, ConstraintSet.END, payButtonContainer.id, ConstraintSet.END)
                constraintSet.setHorizontalBias(textViewValue.id, 0.0f)
                // Applied once per row because each later row is constrained to this row's value
                // label, which must already be part of the layout.
                constraintSet.applyTo(constraintLayout)
                previousBottomView = textViewValue
            }
            // Barrier after the widest key, so all values start in one column
            val widest = Barrier(context).apply {
                id = barrierId
                // Only key ids are referenced, so the barrier sits at the end of the widest key
                // and ignores the values.
                referencedIds = refs.toIntArray()
                type = Barrier.END
            }
            constraintLayout.addView(widest)
            keyValueViews.add(widest)
        }
        // Runs whether or not rows were built, re-anchoring the photos list below the last row or
        // below changePaymentMethod.
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(
            photosRecyclerView.id,
            ConstraintSet.TOP,
            previousBottomView.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Routes a primary button tap by the stored status. Default starts payment, Success opens the
     * receipt, and Awaiting asks for a status refresh.
     */
    private fun handlePrimaryAction() {
        when (status) {
            is PlatePaymentStatus.Default -> presenter?.onPayButtonClicked()
            PlatePaymentStatus.Awaiting -> {
                presenter?.onUpdatePaymentStatusClicked()
                // Swaps the buttons for the progress bar. Only the next bind hides the progress
                // bar and restores the buttons.
                showProgress()
            }
            PlatePaymentStatus.Success -> presenter?.onShowPaymentReceiptClicked()
        }
    }

    private fun removeItemDecorations(recyclerView: RecyclerView) {
        for (i in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(i)
        }
    }

    /**
     * Called on every bind and replaces the previous listeners, so the handlers always see the
     * current presenter and status.
     */
    private fun setClickListeners() {
        map.setOnClickListener {
            presenter?.onRefresh()
        }
        primaryButton.setOnClickListener {
            handlePrimaryAction()
        }
        googlePayButton.setOnClickListener {
            presenter?.onGooglePayClicked()
        }
        changePaymentMethod.setOnClickListener {
            // Swaps which of the two payment controls is shown. An invisible primary button counts
            // as hidden and becomes visible.
            primaryButton.visibility = if (primaryButton.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            googlePayButton.visibility = if (googlePayButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private fun setBackground(model: RedesignViewModel) {
        constraintLayout.setBackgroundResource(
            when (model.background) {
                RedesignViewModel.Background.ORDINARY -> R.drawable.payment_plate_ordinary_bg
                RedesignViewModel.Background.ALERT -> R.drawable.payment_plate_alert_bg
            }
        )
    }

    /**
     * With no chips the list is hidden. Otherwise a horizontal layout manager, spacing decoration
     * and fresh adapter are installed on each bind.
     */
    private fun setChips(model: RedesignViewModel) {
        if (model.chips.isEmpty()) {
            chipsRecyclerView.visibility = View.GONE
        } else {
            chipsRecyclerView.visibility = View.VISIBLE
            removeItemDecorations(chipsRecyclerView)
            chipsRecyclerView.layoutManager = LinearLayoutManager(
                chipsRecyclerView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            chipsRecyclerView.addItemDecoration(
                DistanceItemDecoration(
                    chipsRecyclerView.resources.getDimensionPixelSize(
                        R.dimen.payment_plate_space_between_chips
                    ),
                    0
                )
            )
            chipsRecyclerView.adapter = ChipAdapter(model.chips)
        }
    }

    private fun setDescription(model: RedesignViewModel) {
        if (model.description.isNullOrBlank()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = model.description
        }
    }

    /**
     * The logo is a drawable resource id; null hides the image.
     */
    private fun setLogo(model: RedesignViewModel) {
        if (model.logo == null) {
            logo.visibility = View.GONE
        } else {
            logo.visibility = View.VISIBLE
            logo.setImageResource(model.logo)
        }
    }

    /**
     * The map URL depends on the view's pixel size, so loading waits for a layout pass that
     * provides the width and height.
     */
    private fun setMap(model: RedesignViewModel) {
        map.visibility = if (model.mapVisible) View.VISIBLE else View.GONE
        if (model.mapVisible) {
            map.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // Removes itself first so each bind triggers at most one load, even though
                    // later layout passes keep firing for this view.
                    v.removeOnLayoutChangeListener(this)
                    val width = v.width
                    val height = v.height
                    val url = presenter?.buildMapUrl(width, height)
                    val imageLoader = imageLoader

                    // With no URL from the presenter or no loader for the account, the map is
                    // hidden instead of showing an empty image.
                    if (url.isNullOrBlank() ||
                        imageLoader == null
                    ) {
                        map.visibility = View.GONE
                    } else {
                        imageLoader.loadBitmap(
                            url,
                            BaseBitmapDownloadedCallback(map),
                            width,
                            height,
                            ContextWrapper.from(this@RedesignedPlate),
                            null
                        )
                    }
                }
            })
        }
    }

    /**
     * Disabled hides the list. NoAuth and WithAuth share one setup path and differ only in the
     * flag passed to the adapter.
     */
    private fun setPhotos(model: RedesignViewModel) {
        val photos = model.photos
        if (photos == RedesignViewModel.Photos.Disabled) {
            photosRecyclerView.visibility = View.GONE
        } else if (photos is RedesignViewModel.Photos.NoAuth) {
            setupPhotos(photos.urls, false)
        } else if (photos is RedesignViewModel.Photos.WithAuth) {
            setupPhotos(photos.urls, true)
        }
    }

    private fun setStrikethroughAmount(model: RedesignViewModel) {
        if (model.strikethroughAmount.isNullOrBlank()) {
            strikethroughAmount.visibility = View.GONE
        } else {
            strikethroughAmount.visibility = View.VISIBLE
            strikethroughAmount.text = model.strikethroughAmount
        }
    }

    /**
     * Photos are loaded through the account's image loader; without one the list is hidden. This
     * plate is the click listener, so taps reach onPhotoClick.
     */
    private fun setupPhotos(urls: List<String>, withAuth: Boolean) {
        val imageLoader = imageLoader
        if (imageLoader == null) {
            photosRecyclerView.visibility = View.GONE
            return
        }

        val adapter = PhotosAdapter(
            imageLoader,
            this,
            urls,
            withAuth
        )
        photosRecyclerView.visibility = View.VISIBLE
        removeItemDecorations(photosRecyclerView)
        photosRecyclerView.layoutManager = LinearLayoutManager(
            photosRecyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        photosRecyclerView.addItemDecoration(
            DistanceItemDecoration(
                photosRecyclerView.resources.getDimensionPixelSize(
                    R.dimen.payment_plate_space_between_photos
                ),
                0
            )
        )
        photosRecyclerView.adapter = adapter
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
        primaryButton.visibility = View.GONE
        googlePayButton.visibility = View.GONE
    }

    /**
     * Forwards the tapped photo's position in the adapter's URL list to the presenter.
     */
    override fun onPhotoClick(index: Int) {
        presenter?.selectItem(index)
    }

    /**
     * Order matters. The progress bar is hidden before the buttons are chosen, clearing any
     * progress state shown after an Awaiting tap. changePaymentMethod's visibility is set before
     * setKeyValues, which anchors rows below it. status is stored before the listeners that read
     * it are attached.
     */
    fun bind(model: RedesignViewModel) {
        setBackground(model)
        setMap(model)
        setLogo(model)
        setStrikethroughAmount(model)
        setDescription(model)
        setChips(model)
        setPhotos(model)
        amount.text = model.amount
        changePaymentMethod.visibility = if (model.changePaymentVisible) View.VISIBLE else View.GONE
        progressBar.visibility = View.GONE
        status = model.paymentStatus
        // A local shadows the field so each branch gets a smart-cast status.
        when (val status = model.paymentStatus) {
            is PlatePaymentStatus.Default -> updatePaymentButtons(status)
            PlatePaymentStatus.Awaiting -> showUpdatePaymentButton()
            PlatePaymentStatus.Success -> showReceiptButton(model.hasReceiptPaid)
        }
        setKeyValues(model)
        setClickListeners()
        applyOutlines()
    }
}
