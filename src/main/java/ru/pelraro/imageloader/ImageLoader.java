package ru.pelraro.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import ru.pelraro.mailbox.cmd.Command;

/**
 * Loads the images of one account.
 */
public interface ImageLoader {

    /**
     * A command that removes the images this loader has stored.
     */
    Command createClearCommand();

    /**
     * Loads the image at this address into the view.
     */
    default void loadImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Loads the image at {@code url} (Glide) into the callback, as {@code size} pixels square when above zero; the
     * load ends with the view of {@code context}.
     */
    default void loadImage(ContextWrapper context, BaseBitmapDownloadedCallback callback, String url, int size,
            ImageDownloader downloader, RequestOptions options) {
        RequestBuilder<Bitmap> request = Glide.with(context.getView()).asBitmap().load(url).apply(options);
        if (size > 0) {
            request = request.override(size);
        }
        request.into(callback);
    }
}
