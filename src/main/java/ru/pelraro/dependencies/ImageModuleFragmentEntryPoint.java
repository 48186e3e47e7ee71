package ru.pelraro.dependencies;

import androidx.fragment.app.Fragment;

import ru.pelraro.ui.fragments.mailbox.WebViewInlineImageDownloader;

/**
 * What a fragment showing a mail gets from the image module: the loader of the mail's inline images.
 */
public final class ImageModuleFragmentEntryPoint {

    private ImageModuleFragmentEntryPoint() {
    }

    public static WebViewInlineImageDownloader getInlineImageDownloader(Fragment fragment) {
        return new WebViewInlineImageDownloader();
    }
}
