package ru.pelraro.ui.fragments.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.json.JSONException;

import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailPaymentsMeta;
import ru.pelraro.logic.content.MailPaymentsMetaUtils;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.fragments.InteractorAccessor;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailsLoadingViewModel;
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate;
import ru.pelraro.util.log.Log;

/**
 * The base of the read-mail fragment: builds its view through onCreateMailView, loads the mail's
 * content through the data manager and reports each step to the GetMessageEventCallback (the
 * fragment itself), routes the results of the screens it starts and closes the mail.
 */
public abstract class AbstractMailViewFragment extends Fragment {

    private static final Log LOG = Log.getLog("AbstractMailViewFragment");

    /** The plate meta and payments meta of the mail's content as it loaded last (null before). */
    private volatile String loadedPlateMeta;
    private volatile MailPaymentsMeta loadedPaymentsMeta;

    public abstract View onCreateMailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract HeaderInfo getHeaderInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateMailView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshContent();
    }

    /**
     * Loads the mail's content again. A missing mail and a failed load are both reported as a
     * content error; the flag tells a failure worth reporting (network) from a mail that is gone.
     */
    public void refreshContent() {
        final HeaderInfo header = getHeaderInfo();
        if (header == null || getActivity() == null) {
            return;
        }
        final GetMessageEventCallback callback = (GetMessageEventCallback) this;
        callback.onContentLoading();
        getDataManager().getMailMessage(getAccessProcessor(getActivity()), header, null,
                new DataManager.OnGetMessageCompleteListener() {
                    @Override
                    public void onContentLoaded(MailMessageContent content) {
                        keepMetas(content);
                        callback.onContentLoaded(content);
                        if (getActivity() != null) {
                            new ViewModelProvider(requireActivity()).get(MailsLoadingViewModel.class).onMailLoaded();
                        }
                    }

                    @Override
                    public void onError(boolean report) {
                        if (report) {
                            onLoadError();
                        }
                        callback.onContentError(report);
                    }
                });
    }

    /** Whether this mail is the one its screen shows now, told to the mail's sections. */
    public abstract void updateFolderContext();

    /** The pager made this mail's page the current one. */
    public void onPageSelected() {
        updateFolderContext();
    }

    /** The pager started or ended moving between pages. */
    public void onPageChangeStateChanged() {
        updateFolderContext();
    }

    protected DataManager getDataManager() {
        return CommonDataManager.from(requireContext());
    }

    /** The access callbacks of this screen: a refused session or folder closes the mail. */
    protected AccessCallBackHolder getAccessProcessor(Activity activity) {
        return new AccessCallBackHolder(profile -> closeMail(profile),
                profile -> ((GetMessageEventCallback) this).onFolderAccessDenied());
    }

    protected InteractorAccessor getAccessor() {
        return new InteractorAccessor(getDataManager());
    }

    /** Keeps the content's metas for the plates; a payments meta that cannot be read is no bill. */
    private void keepMetas(MailMessageContent content) {
        loadedPlateMeta = content.getPlateMeta();
        MailPaymentsMeta meta = null;
        if (content.getMailPaymentsMeta() != null && !content.getMailPaymentsMeta().isEmpty()) {
            try {
                meta = MailPaymentsMetaUtils.parse(content.getMailPaymentsMeta());
            } catch (JSONException | IllegalArgumentException e) {
                LOG.w("broken payments meta of " + content.getId(), e);
            }
        }
        loadedPaymentsMeta = meta;
    }

    /** What the plates ask about the mail: its header and the metas of its loaded content. */
    protected AbstractPlateDelegate.PlateOwner getPlatesHost() {
        return new AbstractPlateDelegate.PlateOwner() {
            @Override
            public String getPlateMeta() {
                return loadedPlateMeta;
            }

            @Override
            public MailPaymentsMeta getMailPaymentsMeta() {
                return loadedPaymentsMeta;
            }

            @Override
            public String getSubject() {
                return getHeaderInfo().getSubject();
            }

            @Override
            public HeaderInfo getMailInfo() {
                return getHeaderInfo();
            }

            public String getActiveLogin() {
                return getDataManager().getActiveLogin();
            }
        };
    }

    /** Called when the mail's content failed to load. */
    protected void onLoadError() {
    }

    public void onRequestResult(RequestCode requestCode, int resultCode, Intent data) {
    }

    protected void handleResultData(Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRequestResult(RequestCode.from(requestCode), resultCode, data);
    }

    protected void startActivityForRequest(Intent intent, RequestCode requestCode) {
        startActivityForResult(intent, requestCode.id());
    }

    /** Leaves the mail: the screen that shows it goes back. */
    public void closeMail(Object reason) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
