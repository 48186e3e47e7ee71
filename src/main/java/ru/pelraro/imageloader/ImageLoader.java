package ru.pelraro.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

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

    /** Loads the image at the URL at the given size for the view of the context, telling the callback how it went. */
    default void load(String url, ImageLoadCallback callback, int width, int height, ContextWrapper context,
            @Nullable Object options) {
        Glide.with(context.getView()).asBitmap().load(url).override(size(width), size(height))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onError();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /** Loads the image at the URL at the given size into the callback's view. */
    default void loadBitmap(String url, BaseBitmapDownloadedCallback callback, int width, int height, ContextWrapper context,
            @Nullable Object options) {
        Glide.with(context.getView()).asBitmap().load(url).override(size(width), size(height)).into(callback);
    }

    /** A view not measured yet asks for the image's own size. */
    static int size(int measured) {
        return measured > 0 ? measured : Target.SIZE_ORIGINAL;
    }
}
