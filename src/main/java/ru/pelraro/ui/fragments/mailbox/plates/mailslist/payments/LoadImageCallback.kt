package ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments

import android.graphics.Bitmap
import android.widget.ImageView
import ru.pelraro.imageloader.ImageLoadCallback

/** Puts a loaded image into its view and then runs [doAfterSuccess]; a failed load leaves the view as it is. */
class LoadImageCallback(private val view: ImageView, private val doAfterSuccess: (() -> Unit)?) : ImageLoadCallback {

    override fun onSuccess(image: Bitmap) {
        view.setImageBitmap(image)
        doAfterSuccess?.invoke()
    }

    override fun onError() {
    }
}
