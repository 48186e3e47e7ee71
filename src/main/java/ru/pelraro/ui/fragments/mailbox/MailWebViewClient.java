package ru.pelraro.ui.fragments.mailbox;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nobu_games.android.view.web.MailMessageViewer;

/**
 * The client of a web view showing a mail: a link opens outside, and an inline image the page names by its content
 * id ("cid:") is loaded from the link the mail gives for that id.
 */
public class MailWebViewClient extends WebViewClient {

    /** The link of an inline image of the mail, by its content id; null when the mail has none by that id. */
    public interface InlineAttachProvider {
        String getInlineAttachLink(String cid);
    }

    private final InlineAttachProvider inlineAttachProvider;
    private final WebViewInlineImageDownloader downloader;

    public MailWebViewClient(InlineAttachProvider inlineAttachProvider, WebViewInlineImageDownloader downloader) {
        this.inlineAttachProvider = inlineAttachProvider;
        this.downloader = downloader;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app can open this link
        }
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (!"cid".equals(url.getScheme())) {
            return null;
        }
        String link = inlineAttachProvider.getInlineAttachLink(url.getSchemeSpecificPart());
        String token = view instanceof MailMessageViewer ? ((MailMessageViewer) view).getAuthToken() : null;
        return link == null ? null : downloader.load(link, token);
    }
}
