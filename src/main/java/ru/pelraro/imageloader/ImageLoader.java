package ru.pelraro.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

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
}
