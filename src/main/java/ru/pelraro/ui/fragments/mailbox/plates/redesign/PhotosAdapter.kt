/*
 * Binds each address in urls to an inflated ImageView, one item per address and in list order. The
 * list is fixed at construction, so new photos need a new adapter.
 */
package ru.pelraro.ui.fragments.mailbox.plates.redesign

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.my.mail.R
import ru.pelraro.imageloader.BaseBitmapDownloadedCallback
import ru.pelraro.imageloader.ContextWrapper
import ru.pelraro.imageloader.ImageLoader

/**
 * The redesigned plate's photos, loaded by the account's [imageLoader]: with [withAuth] through the
 * account's bitmap load, else as a plain image. A tap tells the [listener] the photo's index.
 */
class PhotosAdapter(
    private val imageLoader: ImageLoader,
    private val listener: OnPhotoClickListener,
    private val urls: List<String>,
    private val withAuth: Boolean
) : RecyclerView.Adapter<PhotosAdapter.PhotoHolder>() {

    interface OnPhotoClickListener {
        fun onPhotoClick(index: Int)
    }

    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The layout's root must be an ImageView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder =
        PhotoHolder(LayoutInflater.from(parent.context).inflate(R.layout.payment_plate_photo, parent, false) as ImageView)

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val url = urls[position]
        if (withAuth) {
            // The callback wraps the holder's image, so the loaded bitmap is set on that view.
            imageLoader.loadBitmap(url, BaseBitmapDownloadedCallback(holder.image), 0, 0, ContextWrapper.from(holder.image), null)
        } else {
            imageLoader.loadImage(url, holder.image)
        }
        /**
         * The position is read when the tap happens rather than at bind time, so the index stays
         * right after items move. It is RecyclerView.NO_POSITION (-1) if the holder no longer
         * belongs to the adapter.
         */
        holder.image.setOnClickListener { listener.onPhotoClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = urls.size
}
