/*
 * Shows one mail message inside a pager of mails. It takes the message header from its arguments
 * or saved state and builds sections over an inflated header and content view. User actions,
 * results from started screens and content-loading events go through a fragment-scoped view model,
 * split into sub-models, and through delegates. Order is fixed by the lifecycle: onAttach creates
 * the host listener, reporter and payment delegate, and onCreate builds the view model, the plates
 * and smart-reply delegates and the header. onCreateMailView then wires every view section, and
 * onResume registers the scroll listeners. Performance timings are keyed by message id in a shared
 * time tracker; each tracker entry is read when the message renders and removed once reported.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.my.mail.R;
import com.nobu_games.android.view.web.MailMessageContainer;
import com.nobu_games.android.view.web.MailMessageViewer;
import com.nobu_games.android.view.web.ScrollRegistry;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.EntryPointAccessors;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import ru.pelraro.MailApplication;
import ru.pelraro.analytics.LogEvaluator;
import ru.pelraro.analytics.MailAnalyticsKt;
import ru.pelraro.analytics.MailAppAnalytics;
import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.analytics.monitor.SamplingProfiler;
import ru.pelraro.android_utils.SystemUtils;
import ru.pelraro.android_utils.screenshot.ScreenshotDetector;
import ru.pelraro.android_utils.screenshot.ScreenshotDetectorProviderCompat;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.dependencies.ImageModuleFragmentEntryPoint;
import ru.pelraro.dependencies.MailNotesEntryPoint;
import ru.pelraro.glasha.domain.enums.GrantsEnum;
import ru.pelraro.glasha.utils.FolderGrantsManager;
import ru.pelraro.googlepay.ui.bottomsheet.paymentmethod.PaymentMethod;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.logic.content.AttachInformation;
import ru.pelraro.logic.content.ContextualMailBoxFolder;
import ru.pelraro.logic.content.MailPaymentsMeta;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.logic.content.feature.features.MailViewPostponeReplyFeature;
import ru.pelraro.logic.content.feature.features.ReminderFeature;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.content.impl.MessageReadDurationEvaluator;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.navigation.Navigator;
import ru.pelraro.logic.plates.NotificationPromoPlate;
import ru.pelraro.logic.profile.AuthOperationExecutor;
import ru.pelraro.logic.share.NewMailParameters;
import ru.pelraro.march.interactor.InteractorObtainers;
import ru.pelraro.march.viewmodel.ViewModelObtainer;
import ru.pelraro.march.viewmodel.ViewModelObtainerKt;
import ru.pelraro.performance.tracker.PerformanceTracker;
import ru.pelraro.performance.tracker.ReadMailPerformanceEvents;
import ru.pelraro.performance.tracker.dependencies.PerformanceTrackerActivityEntryPoint;
import ru.pelraro.performance.tracker.time.TimeTracker;
import ru.pelraro.performance.tracker.time.TimeTrackerProvider;
import ru.pelraro.permissions.PermissionInteractor;
import ru.pelraro.permissions.PermissionInteractorFactory;
import ru.pelraro.portal.features.SnackbarHost;
import ru.pelraro.portal.ui.HeaderInfoState;
import ru.pelraro.snackbar.SnackbarAdapterCallback;
import ru.pelraro.snackbar.SnackbarParams;
import ru.pelraro.ui.CurrentMailViewFragmentInterface;
import ru.pelraro.ui.NavigationIconSetter;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.ToolbarAnimatorFactory;
import ru.pelraro.ui.attachmentsgallery.browser.FileSaver;
import ru.pelraro.ui.calendar.CalendarCreateEventDelegate;
import ru.pelraro.ui.clicker.ClickerWarningSharedPreferencesStorageImpl;
import ru.pelraro.ui.clicker.OpeningDangerLinkDialog;
import ru.pelraro.ui.datepicker.DateTimePickerDialog;
import ru.pelraro.ui.dialogs.WebViewMenu;
import ru.pelraro.ui.dkim.DkimDelegate;
import ru.pelraro.ui.fragments.mailbox.attach.AttachmentsSection;
import ru.pelraro.ui.fragments.mailbox.attach.FileSharingDelegate;
import ru.pelraro.ui.fragments.mailbox.coloredtags.ColoredLabelsSections;
import ru.pelraro.ui.fragments.mailbox.fastreply.DeepFastReply;
import ru.pelraro.ui.fragments.mailbox.mailview.FragmentActionController;
import ru.pelraro.ui.fragments.mailbox.mailview.MailViewAccessibilityDelegate;
import ru.pelraro.ui.fragments.mailbox.mailview.MessageContentEvent;
import ru.pelraro.ui.fragments.mailbox.mailview.clicker.MailClickerAnalytics;
import ru.pelraro.ui.fragments.mailbox.mailview.clicker.UrlOpener;
import ru.pelraro.ui.fragments.mailbox.mailview.interactor.share.ShareMailAnalytics;
import ru.pelraro.ui.fragments.mailbox.mailview.ui.FileBrowserSection;
import ru.pelraro.ui.fragments.mailbox.mailview.ui.MessageLoadErrorSection;
import ru.pelraro.ui.fragments.mailbox.mailview.ui.WebViewContextMenuSection;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.AddContactViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.AttachmentsViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.CommonViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.FileBrowserViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.FooterViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailThemeViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailViewViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.NavigationViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ParentModerateViewModel;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ScreenshotViewModel;
import ru.pelraro.ui.fragments.mailbox.mutations.NotificationFilterPromoMutation;
import ru.pelraro.ui.fragments.mailbox.newmail.FragmentPermissionListener;
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate;
import ru.pelraro.ui.fragments.mailbox.plates.FragmentPaymentPlatesDelegate;
import ru.pelraro.ui.fragments.mailbox.plates.calendar.CalendarDelegatesFactory;
import ru.pelraro.ui.fragments.mailbox.plates.officialmail.MoveToAnalyticsManager;
import ru.pelraro.ui.fragments.mailbox.plates.parentModerate.ParentModeratePlateViewDelegate;
import ru.pelraro.ui.fragments.mailbox.plates.phishing.PhishingSection;
import ru.pelraro.ui.fragments.mailbox.plates.receipt.ReceiptViewDelegate;
import ru.pelraro.ui.fragments.mailbox.plates.secureviewer.ShowHiddenImagesSection;
import ru.pelraro.ui.fragments.mailbox.promodialog.DialogPromoManager;
import ru.pelraro.ui.fragments.mailbox.promodialog.toolbar.PromoteMenuHelper;
import ru.pelraro.ui.fragments.mailbox.promodialog.toolbar.ToolbarPromoManager;
import ru.pelraro.ui.fragments.mailbox.screenshot.ScreenshotAnalyticsImpl;
import ru.pelraro.ui.fragments.mailbox.translate.OnTranslateListener;
import ru.pelraro.ui.fragments.mailbox.translate.TranslateSection;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManager;
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManagerResolver;
import ru.pelraro.ui.readmail.MailViewListener;
import ru.pelraro.ui.reminder.LetterReminderDelegate;
import ru.pelraro.ui.writemail.WriteActivity;
import ru.pelraro.uikit.animation.ToolBarAnimator;
import ru.pelraro.uikit.dialog.ProgressDialog;
import ru.pelraro.util.DarkThemeSetting;
import ru.pelraro.util.DarkThemeUtils;
import ru.pelraro.util.Debouncer;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogBuilder;
import ru.pelraro.util.log.Logger;
import ru.pelraro.util.push.ClearNotificationParams;
import ru.pelraro.util.push.NotificationHandler;
import ru.pelraro.util.reporter.AppReporter;
import ru.pelraro.util.reporter.LONG;
import ru.pelraro.util.reporter.SHORT;
import ru.pelraro.utils.CastUtils;
import ru.pelraro.utils.Locator;
import ru.pelraro.utils.rfc822.Rfc822Token;
import ru.pelraro.utils.rfc822.Rfc822Tokenizer;

@AndroidEntryPoint
@SuppressLint("ValidFragment")
public class MailViewFragment extends Hilt_MailViewFragment implements MailMessageViewer.ActionModeListener,
		GetMessageEventCallback, Replyable, MailFooterConfiguration.MailFooterContainer,
		NotificationFilterPromoMutation.Host, DateTimePickerDialog.DateTimePickerObserver,
		ToolbarPromoManager.MailView, DialogPromoManager.MailView, AbstractPlateDelegate.PlateViewOwner,
		ReceiptViewDelegate.AttachOwner, ParentModeratePlateViewDelegate.ParentModeratePlateOwner, FileSaver,
		FragmentPaymentPlatesDelegate.Listener, OnTranslateListener, MailViewDelegate.RootReadLayoutProvider,
		MessageInfoSection.ViewPagerInfoProvider, SnackbarHost,
		OpeningDangerLinkDialog.OnContinueClickCallback, ScreenshotDetector.OnScreenshotTakeListener {

	/**
	 * Log tag used for lifecycle traces and for errors caught in this fragment.
	 */
	private static final Log LOG = Log.getLog("MailViewFragment");

	/**
	 * Injected reporter, passed on to the save-to-cloud section when the view is created.
	 */
	@Inject
	AppReporter appReporter;

	/**
	 * Injected share analytics, handed to MailViewDelegate together with the other sections.
	 */
	@Inject
	ShareMailAnalytics shareMailAnalytics;

	/**
	 * Injected image loader, used by the addresses section for sender and recipient avatars.
	 */
	@Inject
	ImageLoaderRepository imageLoaderRepository;

	/**
	 * Starts as INITIALIZATION_STARTED, becomes INITIALIZATION_FINISHED at the end of
	 * onCreateMailView, and becomes INITIALIZATION_ERROR in onLoadError. onPause and onResume skip
	 * the content section while in the error state, and hasContent reports false there.
	 */
	public enum InitializationState {
		INITIALIZATION_STARTED,
		INITIALIZATION_FINISHED,
		INITIALIZATION_ERROR
	}

	/**
	 * Its state is attached to the error reports sent from updateHeaderInfo and addPaymentPlate.
	 */
	private final FragmentLifecycleLogger lifecycleLogger = new FragmentLifecycleLogger(this);

	/**
	 * Null until onCreateMailView runs, which is why most getters check it before use.
	 */
	private MailContentSection contentSection = null;
	/**
	 * Saved and restored under "selected_attach" so the chosen attachment survives recreation.
	 */
	private AttachInformation selectedAttach = null;

	private InitializationState initializationState = InitializationState.INITIALIZATION_STARTED;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread after the current message
	 * finishes; onDetach removes invalidateRunnable from it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * start() is called from pauseContent and onUserActivity from page scrolls. Any duration it
	 * holds is read out in resumeContent and in onDestroy.
	 */
	private final ReadDurabilityDelegate readDurabilityDelegate = new ReadDurabilityDelegate();
	/**
	 * Attached to the root view in onCreateMailView. It is told whether coloured labels exist and
	 * when they change, and the attachments section shares it.
	 */
	private final MailContentDivider contentDivider = new MailContentDivider();
	/**
	 * Created in onCreate, attached to the header view in onCreateMailView, and fed the result of
	 * the CHANGE_COLORED_LABELS request.
	 */
	private ColoredLabelsSections coloredLabelsSections = null;
	/**
	 * Created in onCreate and given each new header; it is asked for the smart-reply extras on
	 * reply and reply-all.
	 */
	private MailViewSmartReplyDelegate mSmartReplyDelegate;

	/**
	 * Coalesces calls to scheduleContentHeight: only the last call within 100 ms sends
	 * FragmentBecameVisible.
	 */
	private final Debouncer debouncer = new Debouncer(Looper.getMainLooper());

	private FileBrowserSection fileBrowserSection;

	/**
	 * Redraws the message viewer; onDetach removes any pending post of this runnable from the
	 * handler.
	 */
	private final Runnable invalidateRunnable = () -> MailViewFragment.this.redrawMessageView();
	/**
	 * Receives the analytics listener from setAnalyticsEventListener and is exposed through
	 * getAnalyticsProvider.
	 */
	private final AnalyticsProviderImpl analyticsProvider = new AnalyticsProviderImpl();

	private MailViewAccessibilityDelegate accessibilityDelegate = new MailViewAccessibilityDelegate();

	/**
	 * Returns at once when headerInfo is already set, so a header restored from saved state in
	 * onCreate takes precedence over the argument. It needs viewModel and mSmartReplyDelegate to
	 * exist, which is why onCreate calls it after creating both. A missing bundle is logged, and a
	 * missing header leaves headerInfo null.
	 */
	private void loadHeaderArguments() {
		if (headerInfo != null) {
			// already loaded
			return;
		}
		Bundle arguments = getArguments();
		if (arguments == null) {
			LOG.e("Mail view fragment invoked with null arguments");
			return;
		}

		HeaderInfo header = (HeaderInfo) arguments.getParcelable("extra_mail_header_info");
		LOG.d("Header argument is '" + header);
		if (header != null) {
			this.headerInfo = header;
			// Publishes the header to the common view model so its observers learn which message
			// this page shows.
			viewModel.getCommon().getEventHandler().invoke(
					new CommonViewModel.Event.MailHeaderLoaded(header)
			);
			mSmartReplyDelegate.setHeaderInfo(header);
		}
	}

	/**
	 * Reports only when the tracker holds a start time for this message's open-from-list id, and
	 * uses that stored time. Removing the id afterwards means a second render of the same message
	 * reports nothing.
	 */
	private void trackOpenFromList(MailMessageContent content, PerformanceTracker performanceTracker) {
		String measuredActionId = ReadMailPerformanceEvents.openFromListId(content.getId());
		TimeTracker timeTracker = TimeTrackerProvider.get();
		if (!timeTracker.contains(measuredActionId)) {
			return;
		}
		performanceTracker.onMailFromListShown(
				"open_mail_from_list",
				content,
				timeTracker.getEventTime(measuredActionId)
		);
		timeTracker.remove(measuredActionId);
	}

	/**
	 * Same as the list variant, but keyed by the open-from-push id and reported as a push event.
	 */
	private void trackOpenFromPush(MailMessageContent content, PerformanceTracker performanceTracker) {
		String measuredActionId = ReadMailPerformanceEvents.openFromPushId(content.getId());
		TimeTracker timeTracker = TimeTrackerProvider.get();
		if (!timeTracker.contains(measuredActionId)) {
			return;
		}
		performanceTracker.onMailFromPushShown(
				"open_mail_from_push",
				content,
				timeTracker.getEventTime(measuredActionId)
		);
		timeTracker.remove(measuredActionId);
	}

	/**
	 * Unlike the open variant, this passes the caller's render time rather than the stored event
	 * time. After reporting it removes the id and stops the sampling profiler's read-mail launch
	 * measurement.
	 */
	private void trackLoadFromList(MailMessageContent content, PerformanceTracker performanceTracker, long startTime) {
		String measuredActionId = ReadMailPerformanceEvents.loadFromListId(content.getId());
		TimeTracker timeTracker = TimeTrackerProvider.get();
		if (!timeTracker.contains(measuredActionId)) {
			return;
		}
		performanceTracker.onMailFromListShown(
				"load_mail_from_list",
				content,
				startTime
		);
		timeTracker.remove(measuredActionId);
		samplingProfiler.readMailLaunch().stop();
	}

	/**
	 * Push counterpart of trackLoadFromList. It removes the id but does not stop the sampling
	 * profiler.
	 */
	private void trackLoadFromPush(MailMessageContent content, PerformanceTracker performanceTracker, long startTime) {
		String measuredActionId = ReadMailPerformanceEvents.loadFromPushId(content.getId());
		TimeTracker timeTracker = TimeTrackerProvider.get();
		if (!timeTracker.contains(measuredActionId)) {
			return;
		}
		performanceTracker.onMailFromPushShown(
				"load_mail_from_push",
				content,
				startTime
		);
		timeTracker.remove(measuredActionId);
	}

	/**
	 * Reports a partial render but leaves the id in the tracker. A later full render can then
	 * still find it and report load_mail_from_list.
	 */
	private void trackPartialLoadFromList(MailMessageContent content, PerformanceTracker performanceTracker, long startTime) {
		String measuredActionId = ReadMailPerformanceEvents.loadFromListId(content.getId());
		TimeTracker timeTracker = TimeTrackerProvider.get();
		if (!timeTracker.contains(measuredActionId)) {
			return;
		}
		performanceTracker.onMailFromListShown(
				"partial_load_mail_from_list",
				content,
				startTime
		);
	}

	/**
	 * Partial push report; the id stays so the full render can still report it.
	 */
	private void trackPartialLoadFromPush(MailMessageContent content, PerformanceTracker performanceTracker, long startTime) {
		String measuredActionId = ReadMailPerformanceEvents.loadFromPushId(content.getId());
		TimeTracker timeTracker = TimeTrackerProvider.get();
		if (!timeTracker.contains(measuredActionId)) {
			return;
		}
		performanceTracker.onMailFromPushShown(
				"partial_load_mail_from_push",
				content,
				startTime
		);
	}

	/**
	 * Must run before trackOpenFromList and trackOpenFromPush, because those remove the open ids
	 * this check looks for. onMailContentSelected fires when at least one of the two ids is
	 * present.
	 */
	private void completeOpenTracking(MailMessageContent content, PerformanceTracker performanceTracker) {
		String measuredFromListActionId = ReadMailPerformanceEvents.openFromListId(content.getId());
		String measuredFromPushActionId = ReadMailPerformanceEvents.openFromPushId(content.getId());
		TimeTracker timeTracker = TimeTrackerProvider.get();
		boolean isFromList = timeTracker.contains(measuredFromListActionId);
		boolean isFromPush = timeTracker.contains(measuredFromPushActionId);
		if (isFromList || isFromPush) {
			performanceTracker.onMailContentSelected(content);
		}
	}

	/**
	 * The evaluator turns the duration into an action label. abort() lets it veto sending that
	 * label, so some durations produce no analytics event.
	 */
	private void trackReadDuration(long duration) {
		MessageReadDurationEvaluator durationEvaluator = new MessageReadDurationEvaluator();
		String action = durationEvaluator.evaluate(duration);
		if (!durationEvaluator.abort()) {
			MailAppDependencies.analytics(getAppContext()).messageViewRead(action);
		}
	}

	/**
	 * Sends the read duration both to the per-mail action handler, with account, id, header and
	 * content, and to the analytics counter.
	 */
	private void onReadDurationReady(long duration) {
		emailsActionAnalyticsHandler.onMessageRead(getAccount(), getMailMessageId(), duration, getHeaderInfo(),
				getMailMessageContent());
		trackReadDuration(duration);
	}

	/**
	 * Each ScrollAnalyticEvent constant decides for itself whether this scroll position warrants
	 * its event.
	 */
	private void trackScroll(int scrollY, int maxScrollY) {
		ScrollAnalyticEvent.MESSAGE_VIEW_SCROLL.sendEventIfNeeded(scrollY, maxScrollY, this);
		ScrollAnalyticEvent.MESSAGE_VIEW_SMART_REPLY_SHOWN.sendEventIfNeeded(scrollY, maxScrollY, this);
	}

	/**
	 * Maximum scroll is the content height plus header, attachments and footer heights minus the
	 * visible container height, floored at 0. For example, content 2000, header 300, attachments
	 * 100, footer 400 and container 1800 give 1000. Without a listener, or with zero height, only
	 * a debug line is logged.
	 */
	private void handleScrollPosition(int contentHeight) {
		if (analyticsEventListener != null && contentHeight > 0) {
			int attachmentsHeight = attachmentsSection.getAttachmentsHeight();
			int maxScroll = Math.max(0, contentHeight + headerView.getHeight() + attachmentsHeight
					+ footerSection.getConfiguration().getFooterView().getHeight()
					- contentSection.getMessageContainer().getHeight());
			trackScroll(contentSection.getMessageContainer().getScrollContainerY(), maxScroll);
			return;
		}
		LOG.d("mAnalyticsEventListener is null object or MessageContainer height less zero");
	}

	/**
	 * Uses >= so that landing exactly on the limit counts. A maximum of 0 with scroll 0 also
	 * counts, so a mail shorter than the screen is at its end at once.
	 */
	private boolean isScrolledToEnd(int scrollY, int maxScrollY) {
		return scrollY >= maxScrollY;
	}

	// Middle of the smart reply block inside the footer
	private int getSmartReplyMiddleOffset() {
		// The offset is the section's top inside the footer plus half its height. For example, a
		// top of 120 and a height of 80 give 160.
		MailFooterConfiguration configuration = footerSection.getConfiguration();
		FooterSections section = FooterSections.SMART_REPLY;
		return configuration.getTop(section) + footerSection.getConfiguration().getHeight(section) / 2;
	}

	/**
	 * Null until restored from state or read from the arguments. Some getters fall back to "" or
	 * -1 when it is null, but others dereference it directly.
	 */
	private HeaderInfo headerInfo;
	/**
	 * Holds only the most recent event sent before the view model existed; an earlier one is
	 * overwritten.
	 */
	private MessageContentEvent pendingContentEvent;

	/**
	 * Injected handler for per-mail action analytics (reply, forward, note, read duration).
	 */
	@Inject
	EmailsActionAnalyticsHandler emailsActionAnalyticsHandler;

	/**
	 * Created in onCreate. It decides whether the DKIM banner shows, and addInlineView uses it to
	 * keep that banner at the top of the header.
	 */
	private DkimDelegate dkimDelegate;

	/**
	 * Registered once per options menu in onCreateOptionsMenu and removed in onDestroyOptionsMenu,
	 * so the action bar holds at most one of these.
	 */
	private class OnMenuListener implements ActionBar.OnMenuVisibilityListener {
		@Override
		public void onMenuVisibilityChanged(boolean isVisible) {
			if (isVisible) {
				trackOptionMenuView();
			}
			toolbarPromoManager.onMenuVisibilityChanged(isVisible);
		}
	}

	/**
	 * Passed to MailContentSection, whose render callbacks drive analytics, performance tracking,
	 * theme reapplication and menu refreshes.
	 */
	private class MessageRenderListenerImpl implements MessageRenderListener {

		/**
		 * The same downloader instance is given to the content section; loading inline images
		 * starts only at onRenderEvent.
		 */
		private final WebViewInlineImageDownloader imageDownloader;

		MessageRenderListenerImpl(WebViewInlineImageDownloader imageDownloader) {
			this.imageDownloader = imageDownloader;
		}

		@Override
		public void onSquashToggled(boolean squashed) {
			MailAppDependencies.analytics(getAppContext()).messageViewSquashButtonClicked(squashed);
		}

		@Override
		public void onPageScrolled(int scrollDiff) {
			// Any page scroll counts as user activity for the read-duration measure.
			readDurabilityDelegate.onUserActivity();
		}

		@Override
		public void onRenderComplete() {
			// With the postpone-reply feature on, the host is told about the content only after
			// rendering. With it off, onMessageLoaded has already told it.
			if (isPostponeReplyEnabled()) {
				mailViewListener.onMailContentUpdated(headerInfo.getMailMessageId());
				refreshOptionsMenu();
			}
			// Reapplies the theme held by the view model after each render, because the rendered
			// page may not yet carry it.
			if (getAppConfiguration().isMailWebviewThemeFixEnabled()) {
				MailThemeViewModel.State themeState =
						viewModel.getMailTheme().getState().getValue();
				boolean isDark = themeState.isDarkTheme();
				MailViewFragment.this.setMessageTheme(isDark);
			}

			// Only the page the activity reports as current may show a promo dialog; neighbouring
			// pages in the pager never do.
			if (isCurrentFragment()) {
				DialogPromoManager.Companion.getInstance(getAppContext())
						.showIfNeeded(MailViewFragment.this);
			}
		}

		@Override
		public void onContentRendered(MailMessageContent content) {
			// Captured once so that the list and push load reports share the same render time.
			long currentTime = System.currentTimeMillis();
			FragmentActivity activity = MailViewFragment.this.getActivity();
			if (content != null && activity != null) {
				PerformanceTracker performanceTracker = PerformanceTrackerActivityEntryPoint.getTracker(activity);
				// Called first because the two open-tracking calls that follow remove the ids it
				// checks.
				completeOpenTracking(content, performanceTracker);
				trackOpenFromList(content, performanceTracker);
				trackOpenFromPush(content, performanceTracker);
				trackLoadFromList(content, performanceTracker, currentTime);
				trackLoadFromPush(content, performanceTracker, currentTime);
			}
		}

		@Override
		public void onContentRenderedPartial(MailMessageContent content) {
			// Partial renders report load events only; open tracking waits for the full render.
			long currentTime = System.currentTimeMillis();
			FragmentActivity activity = MailViewFragment.this.getActivity();
			if (content != null && activity != null) {
				PerformanceTracker performanceTracker = PerformanceTrackerActivityEntryPoint.getTracker(activity);
				trackPartialLoadFromList(content, performanceTracker, currentTime);
				trackPartialLoadFromPush(content, performanceTracker, currentTime);
			}
		}

		@Override
		public void onRenderEvent(int contentHeight, MailMessageContent mail) {
			// Recomputes scroll analytics for the new height, counts a replaced signature as
			// viewed, and starts the inline image loading.
			handleScrollPosition(contentHeight);
			if (isSignatureReplaced(mail)) {
				onSignatureViewed();
			}
			MailAppDependencies.analytics(getAppContext()).messageViewEvent(hasHtmlThumbnail(mail));
			imageDownloader.startLoading();
		}

		@Override
		public void onRenderDone() {
			// Matches onRenderComplete when the feature is on. Otherwise the host receives
			// onMailMessageUpdated, as the existing note below explains.
			if (isPostponeReplyEnabled()) {
				mailViewListener.onMailContentUpdated(headerInfo.getMailMessageId());
				refreshOptionsMenu();
			} else {
				// The host was told of the content while it rendered (onMessageLoaded): its reply menu waits for
				// the end of rendering.
				mailViewListener.onMailMessageUpdated(headerInfo.getMailMessageId());
			}
		}
	}

	/**
	 * Registered at the MESSAGE_SHOWED position in onCreateMailView. It adds dy to the current
	 * offset to estimate the position after this scroll, and it always returns LISTENING so it
	 * stays registered.
	 */
	private class MessageViewedAnalyticsScrollListener implements ScrollRegistry.OnScrollListener {
		@Override
		public ScrollRegistry.ListenerState onScrolled(MailMessageContainer mailMessageContainer, int dx, int dy) {
			if (analyticsEventListener != null) {
				int scroll = contentSection.getMessageContainer().getScrollContainerY() + dy;
				int absoluteMaxScroll = mailMessageContainer.getMaxScrollContainerY();
				trackScroll(scroll, absoluteMaxScroll);
			}
			return ScrollRegistry.ListenerState.LISTENING;
		}
	}

	/**
	 * trackScroll calls both constants on every scroll report, and each one applies its own
	 * threshold.
	 */
	enum ScrollAnalyticEvent {
		/**
		 * Fires when the position reaches the end. This method keeps no record of earlier sends.
		 */
		MESSAGE_VIEW_SCROLL {
			@Override
			public void sendEventIfNeeded(int scrollY, int maxScrollY, MailViewFragment messageFragment) {
				if (messageFragment.analyticsEventListener != null
						&& messageFragment.isScrolledToEnd(scrollY, maxScrollY)) {
					messageFragment.analyticsEventListener
							.onAnalyticsEvent(AnalyticEventId.MESSAGE_VIEW_SCROLL,
									new MessageViewScrollAnalyticEvent(),
									messageFragment.headerInfo.getMailMessageId());
				}
			}
		},
		/**
		 * Uses a lower threshold: reaching the middle of the smart-reply block counts as the
		 * replies being shown.
		 */
		MESSAGE_VIEW_SMART_REPLY_SHOWN {
			@Override
			public void sendEventIfNeeded(int scrollY, int maxScrollY, MailViewFragment messageFragment) {
				boolean messageScrolledEnded = isSmartReplyTriggered(scrollY, maxScrollY, messageFragment);
				if (messageScrolledEnded) {
					messageFragment.mSmartReplyDelegate.onSmartRepliesShown();
				}
			}

			// Subtracts the part of the footer below the middle of the smart-reply block. For
			// example, max 1000, footer 400 and middle offset 160 give 1000 - (400 - 160) = 760.
			private int computeSmartReplyOffset(int maxScrollY, MailViewFragment messageFragment) {
				return maxScrollY - (messageFragment.getFooterSection().getConfiguration().getFooterView().getHeight() -
						messageFragment.getSmartReplyMiddleOffset());
			}

			private boolean isSmartReplyTriggered(int scrollY, int maxScrollY, MailViewFragment messageFragment) {
				int normalizedMaxScrollY = computeSmartReplyOffset(maxScrollY, messageFragment);
				return messageFragment.isScrolledToEnd(scrollY, normalizedMaxScrollY);
			}
		};

		/**
		 * scrollY is the current offset and absoluteMaxScroll the offset at the very bottom.
		 */
		public abstract void sendEventIfNeeded(int scrollY, int absoluteMaxScroll, MailViewFragment messageFragment);
	}

	/**
	 * Delegates to the plates delegate; getPaymentsDescription treats a null result as having no
	 * description.
	 */
	public MailPaymentsMeta getMailPaymentsMeta() {
		return platesDelegate.getMailPaymentsMeta();
	}

	/**
	 * getChildFragmentManager throws when the fragment is not attached, so null is returned
	 * instead in that case.
	 */
	@Override
	public FragmentManager getChildManager() {
		return isAdded() ? getChildFragmentManager() : null;
	}

	/**
	 * Null when the view is not built yet or no viewer exists.
	 */
	public MailMessageViewer.Type getContentType() {
		return contentSection == null || contentSection.getMessageViewer() == null ?
				null : contentSection.getMessageViewer().getType();
	}

	/**
	 * Needs headerInfo to be set, since it reads the folder id from it.
	 */
	private boolean hasFolderGrant(GrantsEnum grant) {
		return FolderGrantsManager.hasGrant(getHeaderInfo().getFolderId(), grant);
	}

	/**
	 * Looks the tag up in the parent fragment manager, not the child one. commitAllowingStateLoss
	 * lets removal work after state was saved, and executePendingTransactions applies it at once
	 * so a following lookup no longer finds the dialog.
	 */
	private void removeDialogByTag(String tag) {
		Fragment fragment = null;
		if (isAdded()) {
			fragment = getFragmentManager().findFragmentByTag(tag);
		}
		if (fragment != null) {
			getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
			getFragmentManager().executePendingTransactions();
		}
	}

	/**
	 * A tag with no matching dialog is skipped, so calling this with none open does nothing.
	 */
	public void removeDialogs() {
		removeDialogByTag("MoveTrash");
		removeDialogByTag("MoveFromTrash");
		removeDialogByTag("MarkSpam");
		removeDialogByTag("MarkNoSpam");
		removeDialogByTag("UnsubscribeOperation");
		removeDialogByTag("MoveCompleteDialog");
		removeDialogByTag("FOLDER_SELECTION_DIALOG");
		removeDialogByTag("MoveArchive");
		removeDialogByTag("MarkSpamComplete");
		removeDialogByTag("tag_selsec_emails_spinner");
		removeDialogByTag("save_all_attaches_dialog");
	}

	/**
	 * Without the WRITE grant for the folder, only a notice is shown. Otherwise the smart-reply
	 * delegate is told first, the composer starts with reply_all false and the smart-reply and
	 * header extras, and the action is logged afterwards.
	 */
	public void replyToMail() {
		if (!hasFolderGrant(GrantsEnum.WRITE)) {
			showDisabledActionNotification();
			return;
		}

		mSmartReplyDelegate.onReply();
		Intent write = WriteActivity.createIntent(getContext(), R.string.action_reply);
		write.putExtra("reply_all", false);

		write.putExtra("extra_smart_reply_params", (Parcelable) mSmartReplyDelegate.getSmartReplyParams(false));
		write.putExtra("extra_new_mail_params", (Parcelable) buildNewMailParams(getHeaderInfo()));
		startActivity(write);
		emailsActionAnalyticsHandler.onAction("Reply",
				isThreadEnabled(),
				getMailMessageId(),
				getAccount(),
				getHeaderInfo(),
				getMailMessageContent());
	}

	/**
	 * Forwarded to the parent-moderation view model as a singleton event.
	 */
	@Override
	public void onMoveToInboxClicked() {
		viewModel.getParentModerate().getEventHandler().invoke(ParentModerateViewModel.Event.MoveToInboxClicked.INSTANCE);
	}

	/**
	 * Returns "" when no header is set, so analytics and callers get an empty id instead of an
	 * exception.
	 */
	public String getMailMessageId() {
		HeaderInfo header = headerInfo;
		return header == null ? "" : header.getMailMessageId();
	}

	/**
	 * Same flow as replyToMail with reply_all true. It also passes the current folder as
	 * previous_folder.
	 */
	public void replyAllToMail() {
		if (!hasFolderGrant(GrantsEnum.WRITE)) {
			showDisabledActionNotification();
			return;
		}
		mSmartReplyDelegate.onReply();
		Intent writeAllMessage = WriteActivity.createIntent(getContext(), R.string.action_reply);
		writeAllMessage.putExtra("reply_all", true);
		writeAllMessage.putExtra("previous_folder", getCurrentFolderId());
		writeAllMessage.putExtra("extra_smart_reply_params", (Parcelable) mSmartReplyDelegate
				.getSmartReplyParams(false));
		writeAllMessage.putExtra("extra_new_mail_params", (Parcelable) buildNewMailParams(getHeaderInfo()));
		startActivity(writeAllMessage);
		emailsActionAnalyticsHandler.onAction(
				"replyAll",
				isThreadEnabled(),
				getMailMessageId(),
				getAccount(),
				getHeaderInfo(),
				getMailMessageContent());

	}

	/**
	 * The new-mail parameters carry only the header here.
	 */
	private NewMailParameters buildNewMailParams(HeaderInfo header) {
		return new NewMailParameters.Builder()
				.setHeaderInfo(header)
				.build();
	}

	public ViewGroup getNoticeContainer() {
		return noticeContainer;
	}

	/**
	 * Payment callbacks here and below forward straight to the payment plates delegate.
	 */
	@Override
	public void onPaymentPlatesRestored(Bundle paymentInstanceState) {
		paymentPlatesDelegate.onRestored(paymentInstanceState);
	}

	public ViewGroup getHeaderContainer() {
		return headerView;
	}

	@Override
	public void onPaymentMethodSelected(PaymentMethod paymentMethod, Bundle paymentInstanceState) {
		paymentPlatesDelegate.onPaymentMethodSelected(paymentMethod, paymentInstanceState);
	}

	/**
	 * Dereferences headerInfo; getFolderIdOrDefault is the variant that tolerates a missing
	 * header.
	 */
	public long getCurrentFolderId() {
		return getHeaderInfo().getFolderId();
	}

	@Override
	public void onSaveAsFileWithPath(String path) {
		viewModel.getFileBrowser().getEventHandler().invoke(new FileBrowserViewModel.Event.SaveAsFileWithPath(path));
	}

	@Override
	public void onSaveAsFileWithUri(Uri uri) {
		viewModel.getFileBrowser().getEventHandler().invoke(new FileBrowserViewModel.Event.SaveAsFileWithUri(uri));
	}

	/**
	 * A GOOGLE_PAY result goes only to the payment delegate and returns early, skipping super and
	 * handleResultData. Every other result reaches the plates, save-to-cloud and file-browser
	 * sections first, then the per-code branches below, then super and handleResultData.
	 */
	@Override
	public void onRequestResult(RequestCode requestCode, int resultCode, Intent data) {
		if (requestCode == RequestCode.GOOGLE_PAY) {
			paymentPlatesDelegate.onActivityResult(resultCode, data);
			return;
		}

		// notify plates about a result
		platesDelegate.onRequestResult(requestCode, resultCode, data);

		saveToCloudSection.onRequestResult(requestCode, resultCode, data);

		fileBrowserSection.onRequestResult(requestCode, resultCode, data);

		// Cancelled results carry signals of their own, handled per request code.
		if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
				case ATTACHMENTS_ACTIVITY:
					// The attachments screen marks a deleted mail with this extra; the fragment
					// then shows an error and goes back.
					if (data != null && data.getBooleanExtra("mail_deleted", false)) {
						mailViewReporter.showError(R.string.unable_to_load_message);
						getActivity().onBackPressed();
					}
					break;
				case ADD_CONTACT: {
					viewModel.getAddContact().getEventHandler()
							.invoke(AddContactViewModel.Event.AddContactCancelledResult.INSTANCE);
					break;
				}
				// Returning from the contact screen with RESULT_CANCELED is treated as a possible
				// contact change, and navigation state is refreshed.
				case CONTACT_INFO: {
					viewModel.getNavigation().getEventHandler()
							.invoke(NavigationViewModel.Event.ContactInfoUpdated.INSTANCE);
					break;
				}
				default:
					break;
			}
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case ADD_CONTACT: {
					getFooterSection().onContactAdded();
					break;
				}
				case CONTEXT_MENU:
					webViewContextMenuSection.onMenuItemSelected(WebViewMenu.getSelectedItem(data));
					break;
				case CANCEL_TRANSACTION: {
					// A missing transaction id sends no cancel event.
					String trId = data.getStringExtra("extra_tr_id");
					if (trId != null) {
						viewModel.getAttachments().getEventHandler()
								.invoke(new AttachmentsViewModel.Event.MoneyTransactionCanceled(trId));
					}
					break;
				}
				case LETTER_REMINDER:
					letterReminderDelegate.onReminderResult(data);
					break;
				case MOVE_MAIL:
					if (data != null) {
						// -1 is the default for a missing extra, so only folder ids of 0 or more
						// are counted as moves.
						final long toFolderId = data.getLongExtra("extra_folder_to", -1L);
						if (toFolderId > -1L) {
							MoveToAnalyticsManager.onMailMoved(requireContext(), toFolderId);
						}
					}
					break;
				case CHANGE_COLORED_LABELS:
					coloredLabelsSections.handleResult(data);
					break;
				default:
					break;
			}
		}
		super.onRequestResult(requestCode, resultCode, data);
		handleResultData(data);
	}

	/**
	 * Requires loaded content and the config flag. A mail qualifies when it is to oneself or is a
	 * newsletter, and only when it has no attachments. The to-oneself check is a folder test or a
	 * substring match of the account in the full sender; for example, a newsletter with two
	 * attachments gives false.
	 */
	public boolean canCreateNote() {
		MailMessageContent mailContent = getMailMessageContent();
		if (mailContent == null || !getAppConfiguration().getCreateNoteFromMail().getEnabledInMainAction()) {
			LOG.d("skip note button");
			return false;
		}

		final boolean isToMyself = ContextualMailBoxFolder.isToMyself(mailContent.getFolderId())
				|| (mailContent.getFromFull().contains(mailContent.getAccount()));
		final boolean hasAttaches = mailContent.getAttachCount() > 0;

		boolean isNews = mailContent.isNewsletter();
		LOG.d("note button check isToMyself: " + isToMyself + ", isNews: " + isNews + "have attaches: " + hasAttaches);

		return (isToMyself || mailContent.isNewsletter()) && !hasAttaches;
	}

	/**
	 * Posted to the main handler so the menu refresh runs after the current work on the UI thread.
	 */
	@Override
	public void onHeaderChanged() {
		handler.post(() -> MailViewFragment.this.refreshOptionsMenu());
	}

	/**
	 * Content events below all go through sendContentEvent, so they survive arriving before
	 * onCreate.
	 */
	@Override
	public void onContentLoading() {
		sendContentEvent(MessageContentEvent.LoadingStarted.INSTANCE);
	}

	/**
	 * True only for more than one recipient; false while content is not loaded.
	 */
	public boolean hasMultipleRecipients() {
		if (getMailMessageContent() != null) {
			return getMailMessageContent().getRecipientsCount() > 1;
		} else {
			return false;
		}
	}

	@Override
	public View getMessageViewerView() {
		return mailViewListener.getRootReadLayout();
	}

	@Override
	public void onLabelsVisibilityChanged(boolean hasLabels) {
		contentDivider.setHasLabels(hasLabels);
		if (coloredLabelsSections != null) {
			coloredLabelsSections.onLabelsVisibilityChanged(hasLabels);
		}
	}

	public boolean isContentReady() {
		return contentSection != null && contentSection.isContentReady();
	}

	/**
	 * False after a load error even when some content object exists.
	 */
	public boolean hasContent() {
		return contentSection != null && contentSection.getMessageContent() != null
				&& initializationState != InitializationState.INITIALIZATION_ERROR;
	}

	public boolean isSmartReplyShown() {
		return mSmartReplyDelegate.isShown();
	}

	/**
	 * Hands the same listener to the analytics provider and the smart-reply delegate. A null
	 * listener stops the scroll events, which check for it.
	 */
	public void setAnalyticsEventListener(AnalyticsEventListener analyticsEventListener) {
		this.analyticsEventListener = analyticsEventListener;
		analyticsProvider.setListener(analyticsEventListener);
		mSmartReplyDelegate.setAnalyticsEventListener(analyticsEventListener);
	}

	@Override
	public void onContentLoaded(MailMessageContent mailMessageContent) {
		sendContentEvent(new MessageContentEvent.LoadedSuccessfully(mailMessageContent));
	}

	@Override
	public void onContentError(boolean isNetworkError) {
		sendContentEvent(new MessageContentEvent.Error(isNetworkError));
	}

	@Override
	public void onFolderAccessDenied() {
		sendContentEvent(MessageContentEvent.FolderAccessDenied.INSTANCE);
	}

	/**
	 * Before onCreate creates the view model, the event is parked and flushed later. Only the last
	 * parked event is kept.
	 */
	private void sendContentEvent(MessageContentEvent event) {
		MailViewViewModel model = this.viewModel;
		if (model != null) {
			model.getCommon().getEventHandler().invoke(new CommonViewModel.Event.MessageContentPrefetching(event));
		} else {
			// the view model is not created yet, deliver the event later
			this.pendingContentEvent = event;
		}
	}

	/**
	 * Called in onCreate after the view model exists and the header has been published, so the
	 * content event follows the header event.
	 */
	private void flushPendingContentEvent() {
		if (pendingContentEvent != null) {
			viewModel.getCommon().getEventHandler()
					.invoke(new CommonViewModel.Event.MessageContentPrefetching(pendingContentEvent));
			pendingContentEvent = null;
		}
	}

	@Override
	public void removeNoticeView(View noticeView) {
		noticeContainer.removeView(noticeView);
	}

	public void setHeaderInfoState(HeaderInfoState headerInfoState) {
		this.headerInfoState = headerInfoState;
	}

	@Override
	public void onSpamClicked() {
		viewModel.getParentModerate().getEventHandler().invoke(ParentModerateViewModel.Event.SpamClicked.INSTANCE);
	}

	/**
	 * False before the view exists.
	 */
	public boolean isMessageRendering() {
		return contentSection != null && contentSection.isRendering();
	}

	public void showDisabledActionNotification() {
		showActionNotification(R.string.disable_action_notification);
	}

	/**
	 * Needs headerInfo. The mail must be the host's current id, resumed, and the activity's
	 * current fragment.
	 */
	@Override
	public boolean isMessageVisible() {
		return mailViewListener.isCurrentMailId(headerInfo.getMailMessageId()) && isResumed() && isCurrentFragment();
	}

	@Override
	public boolean isSmartReplyEnabled() {
		return mSmartReplyDelegate.isEnabled();
	}

	public boolean isContentLoaded() {
		return contentLoaded;
	}

	/**
	 * Stays until dismissed. Both the action button and the dismiss callback send
	 * GeckoWarningClosed to the view model.
	 */
	public void showGeckoWarningSnackbar() {
		SnackbarParams snackbarParams =
				new SnackbarParams().setMessage(getString(R.string.gecko_view_in_use_snackbar_message))
						.setIndefinite()
						.setAction(
								getString(R.string.gecko_view_in_use_snackbar_btn),
								this::onGeckoWarningDismissed
						)
						.setCloseButton()
						.setCallback(new SnackbarAdapterCallback() {
							@Override
							public void onDismissed() {
								viewModel.getCommon().getEventHandler()
										.invoke(CommonViewModel.Event.GeckoWarningClosed.INSTANCE);
							}
						});
		snackbarDelegate.show(snackbarParams);
	}

	/**
	 * The layout update is posted to the plate so it runs after the plate is attached and laid
	 * out.
	 */
	@Override
	public void addPlateView(View plate) {
		noticeContainer.addView(plate);
		LOG.d("addPlate");
		plate.post(() -> MailViewFragment.this.scheduleHeaderPlateLayout());
	}

	/**
	 * Both plate kinds end in the same message-info notification.
	 */
	private void scheduleHeaderPlateLayout() {
		viewModel.getMessageInfo().onPlateAdded();
	}

	private void scheduleRedesignedPlateLayout() {
		viewModel.getMessageInfo().onPlateAdded();
	}

	public void showPinnedInInboxMessage() {
		showActionNotification(R.string.mailview_pinned_in_inbox_message);
	}

	@Override
	public TransitionDetachableFactory createTransitionDetachableFactory() {
		return new TransitionDetachableFactory.MailViewFactory<>(getContext());
	}

	public void showShareMailError() {
		showActionNotification(R.string.share_mail_error);
	}

	/**
	 * Inflates with attachToRoot true, so inflate returns the root and the promo view is then
	 * found inside it. Closing only hides the view, tells the promo plate, and logs the close.
	 */
	@Override
	public void showNotificationFilterPromo() {
		RelativeLayout rootLayout = addressesSection.getRootLayout();
		View promoNotificationsFilterView = getActivity().getLayoutInflater().
				inflate(R.layout.notification_filter_promo, rootLayout, true)
				.findViewById(R.id.notification_promo_view);
		promoNotificationsFilterView.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MailViewFragment.this.trackContactNotificationClose();
				promoNotificationsFilterView.setVisibility(View.GONE);
				notificationPromoPlate.onClosed();
			}
		});
		notificationPromoPlate.onShown();
		trackContactNotificationView();
	}

	/**
	 * Shows the toast only when Permission reports the storage permission cannot be requested.
	 */
	public void showStoragePermissionToast() {
		if (Permission.WRITE_EXTERNAL_STORAGE.cannotBeRequested(getActivity())) {
			Toast.makeText(getContext(), getString(R.string.permission_external_storage_attach), Toast.LENGTH_SHORT).show();
		}
	}

	public boolean isSmartReplyPending() {
		return mSmartReplyDelegate.isPending();
	}

	/**
	 * Keeps the header but drops the loaded flag, hides the viewer, tells the host the load
	 * failed, resets the plates and refreshes the menu.
	 */
	public void resetMessageView() {
		contentLoaded = false;
		dismissProgressDialog();
		contentSection.getMessageViewer().setVisibility(View.GONE);
		mailViewListener.onMessageLoadFailed(headerInfo.getMailMessageId());

		platesDelegate.reset();
		refreshOptionsMenu();
	}

	/**
	 * Sets the removed flag. When this page is current the mail closes now; otherwise
	 * onPageSelected closes it once the page is shown.
	 */
	public void removeMessage(boolean reportEvent) {
		removed = true;
		contentLoaded = false;
		dismissProgressDialog();
		contentSection.getMessageViewer().setVisibility(View.GONE);
		mailViewListener.onMessageRemoved(headerInfo.getMailMessageId());
		if (isCurrentFragment()) {
			closeMail(null);
		}
	}

	/** A mail found gone while its page was beside the shown one is closed once its page is shown, as the open one is. */
	@Override
	public void onPageSelected() {
		super.onPageSelected();
		if (removed) {
			closeMail(null);
		}
	}

	/**
	 * The detector calls every registered page. Only the current page, with its activity in the
	 * foreground, passes the screenshot to its view model.
	 */
	@Override
	public void onScreenshotTaken() {
		if (!isCurrentFragment() || !SystemUtils.isInForeground(requireActivity())) {
			return;
		}
		viewModel.getScreenshot().onScreenshotTaken();
	}

	/**
	 * Inserts at index 1 when the DKIM banner is shown so the banner stays first; otherwise at the
	 * top.
	 */
	public void addInlineView(View view) {
		headerView.addView(view, dkimDelegate.isBannerShown(headerView) ? 1 : 0);
	}

	/**
	 * Marks the error state that onPause, onResume and hasContent check.
	 */
	@Override
	protected void onLoadError() {
		super.onLoadError();
		initializationState = InitializationState.INITIALIZATION_ERROR;
	}

	/**
	 * Clears the loaded flag so the menu is rebuilt without content-dependent items.
	 */
	public void onContentCleared() {
		contentLoaded = false;
		refreshOptionsMenu();
	}

	/**
	 * Returns null unless this is the current fragment and its view exists, so lookups never touch
	 * a neighbouring page.
	 */
	@Override
	public View findViewSafely(int id) {
		if (isCurrentFragment()) {
			View rootView = getView();
			if (rootView != null) {
				return rootView.findViewById(id);
			}
		}
		return null;
	}

	public void setMessageTheme(boolean isDark) {
		contentSection.setDarkTheme(isDark);
	}

	/**
	 * Times the content binding by starting a bind-start event before showContent and a bind-stop
	 * event after the menu and host updates. The banner, toolbar promo and folder context follow
	 * the content. With postpone-reply off, the host is told of the content here rather than after
	 * rendering.
	 */
	public void onMessageLoaded(MailMessageContent messageContent) {
		contentLoaded = true;
		LOG.d("loaded messageContent = " + messageContent.getId());
		// the binding of the content is timed for the select_mail_content metric (onMailContentSelected)
		TimeTrackerProvider.get().start(ReadMailPerformanceEvents.getStartContentBindEventName(messageContent.getId()));
		contentSection.showContent(messageContent);
		showDkimBanner(messageContent);
		toolbarPromoManager.onMessageLoaded(menuSection.getMenuItems());
		updateFolderContext();

		mSmartReplyDelegate.onMessageLoaded(messageContent);
		if (!isPostponeReplyEnabled()) {
			mailViewListener.onMailContentUpdated(headerInfo.getMailMessageId());
			refreshOptionsMenu();
		}
		TimeTrackerProvider.get().start(ReadMailPerformanceEvents.getStopContentBindEventName(messageContent.getId()));
	}

	private void showDkimBanner(MailMessageContent mail) {
		if (dkimDelegate.shouldShowBanner(mail.getDkim())) {
			dkimDelegate.showBanner(LayoutInflater.from(getContext()), headerView);
		}
	}

	/**
	 * Sets headerInfo first. A later failure is logged and reported instead of thrown, so the
	 * header may be updated while later steps were skipped. A reminder time of -1 means none and
	 * is not passed on.
	 */
	public void updateHeaderInfo(HeaderInfo header) {
		try {
			this.headerInfo = header;
			mSmartReplyDelegate.setHeaderInfo(header);
			LOG.i(String.format("Updating header info %s", header.getMailMessageId()));
			if (isReminderFeatureEnabled() && header.getReminderTime() != -1L) {
				letterReminderDelegate.setReminderTime(header.getReminderTime());
			}
			toolbarPromoManager.onHeaderUpdated(menuSection.getMenuItems());
		} catch (Exception e) {
			LOG.e("Error while updating header info", e);
			MailViewFragmentErrorTracker.trackUpdateHeaderError(e, getAppContext(), lifecycleLogger.getState());
		}
	}

	/**
	 * Hides the payment container once its last plate is gone; addRedesignedPlate makes it visible
	 * again.
	 */
	@Override
	public void removePlateView(View view) {
		if (paymentPlateContainer != null) {
			paymentPlateContainer.removeView(view);
			if (paymentPlateContainer.getChildCount() == 0) {
				paymentPlateContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Without a header or id nothing is cleared; otherwise only this message's notification for
	 * its account is removed.
	 */
	public void clearMessageNotification() {
		String id = headerInfo == null ? null : headerInfo.getMailMessageId();
		if (id != null) {
			ClearNotificationParams params = new ClearNotificationParams.Builder(headerInfo.getAccountName())
					.setMessageIds(Collections.singletonList(headerInfo.getMailMessageId()))
					.build();
			NotificationHandler.from(requireActivity()).clearNotification(params);
		}
	}

	/**
	 * Clears only when the replaced id is the host's current mail.
	 */
	protected void clearNotificationIfNeeded(String replacedMailId) {
		if (mailViewListener != null && mailViewListener.isCurrentMailId(replacedMailId)) {
			clearMessageNotification();
		}
	}

	@Override
	public void onPaymentPlatesCancelled() {
		paymentPlatesDelegate.onCancelled();
	}

	public void addContentView(View view) {
		if (contentSection != null) {
			contentSection.addView(view);
		}
	}

	/**
	 * Runs on every resume. The activity must implement ToolbarAnimatorFactory, and the animator
	 * it returns is later read by getToolbarHeight.
	 */
	public void registerScrollListeners() {
		if (getActivity() == null || contentSection == null) {
			return;
		}

		toolBarAnimator = ((ToolbarAnimatorFactory) getActivity()).getToolBarAnimator();

		ToolBarAnimator.InnerScrollListenerDelegate innerScrollListenerDelegate = getInnerScrollDelegate(getActivity());
		contentSection.getScrollRegistry().register(ScrollRegistry.Position.TOOLBAR,
				new MailMessageContainerOnScrollListener(getActivity(), innerScrollListenerDelegate));

		// A click in the message area brings the toolbar back.
		contentSection.getMessageContainer().setClickListener(() -> showToolbarAnimated());

		contentSection.getMessageContainer().setToolbarAnimator(toolBarAnimator);

	}

	private void showToolbarAnimated() {
		toolBarAnimator.showToolbar(true, true);
	}

	private ToolBarAnimator.InnerScrollListenerDelegate getInnerScrollDelegate(Activity activity) {
		return CastUtils.cast(activity, ToolbarAnimatorFactory.class)
				.getInnerScrollListenerDelegate();
	}

	/**
	 * Passes each vertical scroll delta to the toolbar's inner scroll listener. It returns
	 * LISTENING so it stays registered.
	 */
	public static class MailMessageContainerOnScrollListener implements ScrollRegistry.OnScrollListener {

		private final ToolBarAnimator.InnerScrollListener innerListener;

		public MailMessageContainerOnScrollListener(Context context,
				ToolBarAnimator.InnerScrollListenerDelegate delegate) {
			this.innerListener = new ToolBarAnimator.InnerScrollListener(context, delegate);
		}

		@Override
		public ScrollRegistry.ListenerState onScrolled(MailMessageContainer mailMessageContainer, int dx, int dy) {
			innerListener.onScroll(dy);
			return ScrollRegistry.ListenerState.LISTENING;
		}
	}

	@Override
	public void onPaymentPlatesStarted() {
		paymentPlatesDelegate.onStarted();
	}

	/**
	 * A note is created only when content is loaded, but the SaveNote action is logged either way.
	 */
	public void saveNote() {
		if (getMailMessageContent() != null) {
			MailNotesEntryPoint entryPoint = EntryPointAccessors
					.fromApplication(requireContext(), MailNotesEntryPoint.class);
			entryPoint.getNotesInteractor().createNote(getMailMessageContent());
		}
		emailsActionAnalyticsHandler.onAction(
				"SaveNote",
				isThreadEnabled(),
				getMailMessageId(),
				getAccount(),
				getHeaderInfo(),
				getMailMessageContent()
				);
	}

	@Keep
	@NonNull
	public String getAccount() {
		return headerInfo == null ? "" : headerInfo.getAccountName();
	}

	/**
	 * Any setting other than LIGHT or DARK maps to "system".
	 */
	@Keep
	private String getNightModeSetting() {
		DarkThemeSetting setting = new DarkThemeUtils(getContext()).getDarkThemeSetting();
		if (setting == DarkThemeSetting.LIGHT) {
			return "light";
		}
		if (setting == DarkThemeSetting.DARK) {
			return "dark";
		}
		return "system";
	}

	/**
	 * Dereferences headerInfo, so it needs the header loaded.
	 */
	@Override
	public Long getFolderIdBoxed() {
		return this.headerInfo.getFolderId();
	}

	/**
	 * -1 stands for a missing header.
	 */
	public long getFolderIdOrDefault() {
		return headerInfo == null ? -1L : headerInfo.getFolderId();
	}

	public void trackAnalyticsEvent(String eventName) {
		emailsActionAnalyticsHandler.onEvent(eventName, getMailMessageId(), getMailMessageContent());
	}

	public void onScreenshotShareClick() {
		viewModel.getScreenshot().getEventHandler().invoke(ScreenshotViewModel.Event.ScreenshotPromoShareClick.INSTANCE);
	}

	public FooterSection getFooterSection() {
		return footerSection;
	}

	public AnalyticsProvider getAnalyticsProvider() {
		return analyticsProvider;
	}

	/**
	 * Each constant supplies its footer component delegate. BLANK_FRAME uses the blank-frame
	 * delegate and all the others use the default one.
	 */
	public enum FooterSections implements AddFooterComponentDelegate.DelegateProvider {
		SMART_REPLY,
		CARD,
		DFP_AD_BAR,
		BOTTOM_AD_BAR,
		BLANK_FRAME(new AddFooterComponentDelegate.BlankFrame());

		@NonNull
		private final AddFooterComponentDelegate mDelegate;

		FooterSections(AddFooterComponentDelegate delegate) {
			mDelegate = delegate;
		}

		FooterSections() {
			this(new AddFooterComponentDelegate.Default());
		}

		@NonNull
		@Override
		public AddFooterComponentDelegate getDelegate() {
			return mDelegate;
		}
	}

	/**
	 * The steps run in a fixed order. The content section must exist before the footer, which
	 * takes its message container, and before the header is set into that container.
	 * MailViewDelegate takes the delegates built in onCreate, so onCreate must have run.
	 * headerInfo must be set, since its id is hashed for the view tag. The state becomes FINISHED
	 * only after every section is wired.
	 */
	@Override
	public View onCreateMailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.d(System.currentTimeMillis() + " onCreateView start");
		menuSection = new MenuSection(this, viewModel.getMenu());

		View view = inflater.inflate(getLayoutId(), container, false);
		// The tag is the id's hashCode widened to long; two ids with equal hashes would get the
		// same tag.
		view.setTag(R.id.tag_item_id, (long) headerInfo.getMailMessageId().hashCode());

		// Inflated without a parent because it is inserted into the message container as its
		// header below.
		headerView = (ViewGroup) inflater.inflate(R.layout.mailview_header, null);
		noticeContainer = (LinearLayout) headerView.findViewById(R.id.notice_container);
		platesDelegate.setNoticeContainer(noticeContainer);
		paymentPlateContainer = (ViewGroup) headerView.findViewById(R.id.payment_plate_container);

		WebViewInlineImageDownloader imageDownloader = ImageModuleFragmentEntryPoint.getInlineImageDownloader(this);
		contentSection = new MailContentSection(
				this,
				view,
				viewModel.getMailContent(),
				getAppConfiguration(),
				new MessageRenderListenerImpl(imageDownloader),
				imageDownloader,
				logger.createLogger("MailContent"),
				true);
		contentSection.getMessageViewer().addActionModeListener(this);
		if (getActivity() instanceof MailMessageViewer.ActionModeListener) {
			contentSection.getMessageViewer().addActionModeListener((MailMessageViewer.ActionModeListener) getActivity());
		}

		footerSection = new FooterSection(
				this,
				new MailFooterConfiguration<>(requireContext(), this),
				requireActivity(),
				viewModel.getFooter(),
				new FragmentPermissionListener(this),
				contentSection.getMessageContainer());

		toolbarManager = CastUtils.cast(requireActivity(),
				ToolbarManagerResolver.class).getToolbarManager();
		updateNavigationIcon();

		contentSection.getMessageContainer().setHeader(headerView);
		updateHeaderPadding(false);

		// The sections after this one are created only for their setup; the fragment keeps no
		// reference to them.
		messageInfoSection = new MessageInfoSection(this, headerView, viewModel.getMessageInfo(), this, mailViewLogger);
		new ProgressSection(this, headerView, contentSection.getMessageContainer().getContentPlaceholder(),
				viewModel.getProgress());
		new RetrySection(this, headerView, viewModel.getRetry());
		new AccessDeniedSection(this, headerView, viewModel.getAccessDenied());
		new ShowImageSection(this, savedInstanceState != null, headerView, viewModel.getShowImage());
		new ru.pelraro.ui.fragments.mailbox.mailview.ui.ClipboardSection(this, viewModel.getClipboard());
		webViewContextMenuSection = new WebViewContextMenuSection(this, contentSection.getMessageViewer(),
				viewModel.getContextMenu());

		webViewImageSection = new WebViewImageSection(this, mailViewReporter);

		addressesSection = new AddressesSection(this, (LinearLayout) headerView.findViewById(R.id.from_to_layout),
				isSpecialFolder(),
				imageLoaderRepository,
				viewModel.getAddresses(),
				() -> invalidateMessageView());

		// One file-sharing delegate is shared by the attachments section and MailViewDelegate.
		FileSharingDelegate fileSharingSection =
				new FileSharingDelegate(this, logger.createLogger("FileSharingDelegate"));
		attachmentsSection = new AttachmentsSection(this,
				headerView,
				viewModel.getAttachments(),
				fileSharingSection,
				contentDivider,
				mailViewReporter,
				ViewModelObtainerKt.getViewModelObtainer(this),
				logger.createLogger("Attachments"));
		fileBrowserSection = new FileBrowserSection(this, viewModel.getFileBrowser());

		// Lets clicks on the attachments view get through the message container.
		contentSection.getMessageContainer().addViewToProceedClicks(attachmentsSection.getAttachmentsView());

		snackbarDelegate = new SnackbarDelegate(this);
		saveToCloudSection = new SaveToCloudSection(this, this.snackbarDelegate, appReporter, viewModel.getSaveToCloud());

		new TranslateSection(this, view, this, this, viewModel.getTranslate());

		new MessageLoadErrorSection(this, getAccessor(), viewModel.getMessageLoadError(), mailViewLogger);

		// Receives the sections and delegates built so far and wires them together in init.
		new MailViewDelegate(this,
				logger,
				viewModel,
				coloredLabelsSections,
				new MailViewMessageOperationDelegate(this),
				platesDelegate,
				phishingSection,
				letterReminderDelegate,
				calendarCreateEventDelegate,
				fileSharingSection,
				attachmentsSection,
				new NavigationSection(this, urlOpener),
				pdfPrintSection,
				webViewImageSection,
				this,
				shareMailAnalytics,
				mailViewReporter
		).init();
		pdfPrintSection.init();

		contentSection.getScrollRegistry().register(ScrollRegistry.Position.MESSAGE_SHOWED,
				new MessageViewedAnalyticsScrollListener());
		contentDivider.attach(view);
		coloredLabelsSections.attach(headerView);
		LOG.d(System.currentTimeMillis() + " onCreateView finish");
		// From here on, onPause and onResume drive the content section.
		initializationState = InitializationState.INITIALIZATION_FINISHED;
		refreshOptionsMenu();

		viewModel.getCommon().getEventHandler().invoke(CommonViewModel.Event.OnCreateView.INSTANCE);

		return view;
	}

	/**
	 * Refreshes the toolbar configuration first so the icon read from it is current; it is set
	 * only when the activity implements NavigationIconSetter.
	 */
	private void updateNavigationIcon() {
		toolbarManager.refresh();
		if (getActivity() instanceof NavigationIconSetter) {
			int iconRes = toolbarManager.getToolbarConfiguration().getNavigationIcon();
			((NavigationIconSetter) getActivity()).setNavigationIcon(AppCompatResources.getDrawable(getActivity(), iconRes));
		}
	}

	private void invalidateMessageView() {
		contentSection.getMessageViewer().invalidate();
	}

	private void redrawMessageView() {
		contentSection.getMessageViewer().invalidate();
	}

	/**
	 * Clears the field after dismissing, so repeated calls are harmless.
	 */
	public void dismissProgressDialog() {
		ProgressDialog dialog = progressDialog;
		if (dialog != null) {
			dialog.dismiss();
			progressDialog = null;
		}
	}

	public void clearContent() {
		if (contentSection != null) {
			contentSection.clear();
		}
	}

	public void updateFolderContext() {
		if (contentSection != null) {
			contentSection.updateFolderContext(isCurrentFragment(), getFolderIdOrDefault());
		}
	}

	/**
	 * Any duration the read delegate holds is reported before the content and info sections are
	 * told they are visible.
	 */
	public void resumeContent() {
		if (readDurabilityDelegate.hasDuration()) {
			onReadDurationReady(readDurabilityDelegate.getDuration());
		}
		if (contentSection != null) {
			contentSection.onBecameVisible();
		}
		if (messageInfoSection != null) {
			messageInfoSection.onBecameVisible();
		}
	}

	/**
	 * Starts the read-duration delegate and tells the content section it is hidden.
	 */
	public void pauseContent() {
		readDurabilityDelegate.start();
		if (contentSection != null) {
			contentSection.onBecameInvisible();
		}
	}

	/** The host applied the mail's header state: the sections follow the folder context it left. */
	public void releaseSections() {
		// Rereads whether this page is current and its folder id.
		updateFolderContext();
	}

	/** Closes the dialogs that this mail opened. */
	public void dismissDialogs() {
		// Only child-fragment dialogs are closed; removeDialogs covers tagged dialogs in the
		// parent manager.
		for (Fragment fragment : getChildFragmentManager().getFragments()) {
			if (fragment instanceof DialogFragment) {
				((DialogFragment) fragment).dismissAllowingStateLoss();
			}
		}
	}

	/** The mail is loaded and drawn. */
	public boolean isReady() {
		return isContentLoaded() && !isMessageRendering();
	}

	/** The mail is shown and takes input. */
	public boolean isMailViewActive() {
		return isAdded() && isResumed();
	}

	/** Whether the mail's view fills the screen; a mail beside the list never does. */
	public boolean isExpanded() {
		return false;
	}

	public void onMessageOpened() {
		viewModel.getCommon().getEventHandler().invoke(CommonViewModel.Event.MessageOpened.INSTANCE);
	}

	/**
	 * The section reloads its views and the view model is told to reload its attachment data.
	 */
	public void reloadAttachments() {
		attachmentsSection.reload();
		viewModel.onAttachmentsReload();
	}

	/**
	 * The top padding comes from the host and differs while action mode is on.
	 */
	@Override
	public void onActionModeFinished() {
		updateHeaderPadding(false);
	}

	@Override
	public void onActionModeStarted() {
		updateHeaderPadding(true);
	}

	/**
	 * The payment delegate is created here because onCreate passes it to the plates delegate. The
	 * activity must implement MailViewListener and ToolbarAnimatorFactory, or the casts fail.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		FragmentActivity activity = requireActivity();

		paymentPlatesDelegate = new FragmentPaymentPlatesDelegate<>(
				this,
				requireActivity(),
				InteractorObtainers.from(this),
				getAccessProcessor(activity),
				authOperationExecutorProvider.get()
		);

		mailViewListener = CastUtils.cast(activity, MailViewListener.class);
		mailViewReporter = new MailViewReporter(requireContext().getApplicationContext());
		pdfPrintSection = new PdfPrintSection(this, mailViewReporter);

		// The cached rule instance is used so onDetach can remove the same object.
		getInnerScrollDelegate(activity).addShowRule(getShowRule());
		LOG.d("onAttach");
	}

	/**
	 * Created lazily and kept, so add and remove refer to one rule.
	 */
	private ToolBarAnimator.ShowRule showRule;

	private ToolBarAnimator.ShowRule getShowRule() {
		if (showRule == null) {
			showRule = new ToolBarShowRule();
		}
		return showRule;
	}

	/**
	 * Pages other than the current one always allow the toolbar; the current one hides it near the
	 * top or bottom. With a 56 px minimum and a 3000 px maximum, offset 30 hides it (near top),
	 * offset 2950 hides it (beyond 2944), and offset 1000 shows it.
	 */
	private class ToolBarShowRule implements ToolBarAnimator.ShowRule {
		@Override
		public boolean shouldShowToolbar() {
			// Reads as: not current, or else neither near the top nor near the bottom.
			return !isCurrentFragment() || !isScrolledNearTop() && !isScrolledNearBottom();
		}

		private int getToolbarMinHeight(Context context) {
			return context.getResources().getDimensionPixelSize(R.dimen.toolbar_min_height);
		}

		public boolean isScrolledNearBottom() {
			MailMessageContainer container = contentSection.getMessageContainer();
			return (container.getMaxScrollContainerY() - getToolbarMinHeight(container.getContext())) <
					container.getScrollContainerY();
		}

		public boolean isScrolledNearTop() {
			if (contentSection == null) {
				return false;
			}
			return (contentSection.getMessageContainer().getScrollContainerY()
					< getToolbarMinHeight(contentSection.getMessageContainer().getContext()));
		}

	}

	/**
	 * Requires a live activity, the addresses section and loaded content; the promo plate then
	 * decides by message id and newsletter flag.
	 */
	@Override
	public boolean isNotificationPromoShown() {
		return getActivity() != null && addressesSection != null
				&& contentSection != null && contentSection.getMessageContent() != null
				&& notificationPromoPlate.shouldShow(contentSection.getMessageContent().getId(),
						contentSection.getMessageContent().isNewsletter());
	}

	/**
	 * Builds the non-view state. The view model, plates and smart-reply delegates come first, then
	 * any saved state is restored, then the header is loaded and pending content events are
	 * flushed. Delegates used later by onCreateMailView and the screenshot detector are set up at
	 * the end.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = requireActivity();

		application = (MailApplication) getActivity().getApplicationContext();
		commonDataManager = CommonDataManager.from(activity);

		mailViewLogger = logger.createLogger("MailViewFragment");

		Configuration configuration = getAppConfiguration();
		// Scoped to this fragment, so it outlives recreation of the view.
		viewModel = new ViewModelProvider(this).get(MailViewViewModel.class);
		viewModel.init(getAccessProcessor(activity));

		restoredFromState = savedInstanceState != null;

		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());

		MailAppAnalytics analytics =
				MailAppDependencies.analytics(requireContext().getApplicationContext());
		MailAnalyticsKt analyticsKt =
				MailAppDependencies.analyticsKt(requireContext().getApplicationContext());

		ViewModelObtainer viewModelObtainer = ViewModelObtainerKt.getViewModelObtainer(this);
		final PermissionInteractor permissionInteractor = new PermissionInteractorFactory(
				application,
				InteractorObtainers.from(activity)
		).create();

		// Uses the payment plates delegate created in onAttach.
		platesDelegate = new MailViewPlatesDelegate(
				this,
				viewModel,
				calendarDelegatesFactoryProvider.get(),
				viewModelObtainer,
				configuration,
				analytics,
				analyticsKt,
				defaultPrefs,
				getPlatesHost(),
				paymentPlatesDelegate,
				logger.createLogger("MailViewPlatesDelegate"),
				permissionInteractor,
				commonDataManager
		);

		phishingSection = new PhishingSection(activity, this, viewModel.getPhishing());
		showHiddenImagesSection = new ShowHiddenImagesSection(this,
				this,
				this,
				this,
				logger.createLogger("ShowHiddenImagesSection"),
				viewModel.getShowHiddenImages());
		mSmartReplyDelegate = new MailViewSmartReplyDelegate(this,
				footerSection,
				commonDataManager,
				getAccessor(),
				getAppConfiguration().getSummarize(),
				getAppConfiguration().getCreateNoteFromMail());

		notificationPromoPlate = new NotificationPromoPlate(getAppContext());

		// Restored keys match those written in onSaveInstanceState. A restored header makes
		// loadHeaderArguments skip the arguments.
		if (savedInstanceState != null) {
			selectedAttach = (Attach) savedInstanceState.getSerializable("selected_attach");
			setMenuVisibility(savedInstanceState.getBoolean("menu_visibility"));
			platesDelegate.restoreState(savedInstanceState);
			headerInfo = (HeaderInfo) savedInstanceState.getParcelable("extra_mail_header_info");
			viewModel.getCommon().getEventHandler().invoke(
					new CommonViewModel.Event.MailHeaderLoaded(headerInfo)
			);
			mSmartReplyDelegate.setHeaderInfo(headerInfo);
			headerInfoState = (HeaderInfoState) savedInstanceState.getParcelable("extra_header_info_state");
		}

		initDarkThemeDefault();

		toolbarPromoManager = new ToolbarPromoManager(this, restoredFromState);
		loadHeaderArguments();
		// Flushed after the header is published so the view model sees header then content.
		flushPendingContentEvent();

		setHasOptionsMenu(true);

		letterReminderDelegate = new LetterReminderDelegate(this);
		calendarCreateEventDelegate = new CalendarCreateEventDelegate(this, commonDataManager,
				analytics, commonDataManager.getAccountProvider(), configuration.getCalendarConfig());

		dkimDelegate = new DkimDelegate(activity, configuration);
		coloredLabelsSections = new ColoredLabelsSections(
				this,
				configuration.getColoredTagsConfig(),
				contentDivider::onLabelsChanged);

		refreshOptionsMenu();
		processDeeplinkSmartReplies();
		// Unregistered in onDestroy; every page registers its own listener.
		screenshotDetector = ScreenshotDetectorProviderCompat
				.getDetector(requireActivity(), new ScreenshotAnalyticsImpl(analyticsKt));
		screenshotDetector.register(this);
		urlOpener = new UrlOpener(
				configuration,
				AppendingQueryParamsProcessor.LocationContext.LETTER,
				ClickerWarningSharedPreferencesStorageImpl.create(
						requireContext(),
						configuration.getClickerSettings().getDontAskWarningKey()
				),
				new MailClickerAnalytics(analytics),
				new FragmentActionController(this),
				Locator.locate(requireContext(), Navigator.class),
				new FragmentWarningDialogController(this)
		);
	}

	private void processDeeplinkSmartReplies() {
		try {
			Configuration configuration = getAppConfiguration();
			HeaderInfo header = getHeaderInfo();
			if (configuration.isDeeplinkSmartRepliesEnabled() && header != null) {
				DeepFastReply fastReply = this.deepFastReply;
				if (fastReply != null && fastReply.getMessageId().equals(header.getMailMessageId())) {
					return;
				}
				List<Configuration.DeeplinkSmartReply> deeplinkSmartReplies = configuration.getDeeplinkSmartReplies();
				if (deeplinkSmartReplies != null && !deeplinkSmartReplies.isEmpty()) {
					Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(header.getFrom());
					if (tokens.length != 1) {
						return;
					}
					String address = tokens[0].getAddress();
					for (Configuration.DeeplinkSmartReply reply : deeplinkSmartReplies) {
						if (Pattern.matches(reply.getCondition().getFromRegexp(), address)) {
							this.deepFastReply = new DeepFastReply(header.getMailMessageId(), reply);
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			LOG.w("Deeplinks smart replies processing failed!", e);
		}
	}

	/**
	 * Replaces only the top padding, leaving the other sides unchanged, and lets the content
	 * section adjust.
	 */
	private void updateHeaderPadding(boolean inActionMode) {
		if (headerView != null && mailViewListener != null) {
			int extraPadding = mailViewListener.getHeaderTopMargin(inActionMode);
			headerView.setPadding(headerView.getPaddingLeft(), extraPadding,
					headerView.getPaddingRight(), headerView.getPaddingBottom());
			contentSection.onHeaderPaddingChanged();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		webViewContextMenuSection.showContextMenu(view);
	}

	/**
	 * Pages that are not visible skip this, so only the shown page fills the shared menu. It is
	 * cleared first so items from another page are not kept, then two menus are inflated and every
	 * icon is tinted with the toolbar's colour.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!this.isVisible()) {
			return;
		}
		menu.clear();
		inflater.inflate(toolbarManager.getToolbarConfiguration().getMailViewMenu(), menu);
		inflater.inflate(R.menu.mailview_additional_actions, menu);

		super.onCreateOptionsMenu(menu, inflater);

		ActionBar actionBar = findActionBar();

		if (actionBar != null && onMenuListener == null) {
			// Added only once; onDestroyOptionsMenu removes it and clears the field.
			actionBar.addOnMenuVisibilityListener(onMenuListener = new OnMenuListener());
		}

		for (int index = 0; index < menu.size(); ++index) {
			Drawable drawable = menu.getItem(index).getIcon();
			if (drawable != null) {
				DrawableCompat.setTint(drawable, toolbarManager.getToolbarConfiguration().getIconColor(false));
			}
		}
	}

	/**
	 * Assumes the activity is an AppCompatActivity.
	 */
	private ActionBar findActionBar() {
		FragmentActivity activity = getActivity();
		return activity != null ? ((AppCompatActivity) activity).getSupportActionBar() : null;
	}

	/**
	 * Any duration still held is sent to the analytics counter only, not to the per-mail action
	 * handler.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LOG.d("onDestroy");
		if (screenshotDetector != null) {
			screenshotDetector.unregister(this);
			screenshotDetector = null;
		}
		if (readDurabilityDelegate.hasDuration()) {
			trackReadDuration(readDurabilityDelegate.getDuration());
		}
	}

	@Override
	public void onDestroyOptionsMenu() {
		if (onMenuListener != null) {
			ActionBar actionBar = findActionBar();
			if (actionBar != null) {
				actionBar.removeOnMenuVisibilityListener(onMenuListener);
			}
			onMenuListener = null;
		}
		super.onDestroyOptionsMenu();
	}

	/**
	 * The view model is told which mail lost its view before the plates are released.
	 */
	@Override
	public void onDestroyView() {
		LOG.d("onDestroyView");
		dismissProgressDialog();
		contentSection.release();
		viewModel.getCommon().getEventHandler().invoke(
				new CommonViewModel.Event.ViewDestroyed(getMailMessageId())
		);
		platesDelegate.release();
		super.onDestroyView();
	}

	/**
	 * Drops the payment delegate; a new one is created on the next onAttach.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		handler.removeCallbacks(invalidateRunnable);

		getInnerScrollDelegate(getActivity()).removeShowRule(getShowRule());
		pdfPrintSection.release();
		paymentPlatesDelegate = null;

		LOG.d("onDetach");
	}

	/**
	 * The promo manager sees every selection; unhandled items fall back to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		toolbarPromoManager.onMenuItemSelected(id);
		return menuSection.onItemSelected(id) || super.onOptionsItemSelected(item);
	}

	/**
	 * The zero enter animation and fade-out exit apply to the activity's next transition.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (initializationState != InitializationState.INITIALIZATION_ERROR) {
			contentSection.onPause();
		}
		getActivity().overridePendingTransition(0, R.anim.fade_out);
	}

	/**
	 * Skipped for pages that are not visible, like onCreateOptionsMenu. The host prepares first,
	 * then the menu section sets items and the promo manager sees the result.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (!this.isVisible()) {
			return;
		}
		mailViewListener.onPrepareMailMenu();
		LOG.d(new LogBuilder("onPrepareOptionsMenu")
				.addString("subject", headerInfo.getSubject())
				.build());
		menuSection.prepareMenu(menu);
		toolbarPromoManager.setMenu(menu);
		toolbarPromoManager.onMenuPrepared(menuSection.getMenuItems());
		accessibilityDelegate.a(requireActivity(), getViewLifecycleOwner());
	}

	/**
	 * Every permission result, whatever its code or outcome, is turned into an add-contact click
	 * for the footer view model.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		viewModel.getFooter().getEventHandler().invoke(FooterViewModel.Event.OnClickAddContact.INSTANCE);
	}

	/**
	 * The resume event is sent before super.onResume. Scroll listeners and content resume are
	 * skipped after a load error.
	 */
	@Override
	public void onResume() {
		viewModel.getCommon().getEventHandler().invoke(new CommonViewModel.Event.FragmentResumed(getMailMessageId()));
		if (initializationState != InitializationState.INITIALIZATION_ERROR) {
			registerScrollListeners();
			contentSection.onResume();
			mailViewListener.onMailViewResumed();
		}
		super.onResume();

		phishingSection.onVisibilityChanged(isMessageVisible());
		showHiddenImagesSection.onVisibilityChanged(isMessageVisible());
	}

	/**
	 * Keys match the ones read back in onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putSerializable("selected_attach", selectedAttach);
		bundle.putBoolean("menu_visibility", isMenuVisible());
		bundle.putParcelable("extra_mail_header_info", headerInfo);
		bundle.putParcelable("extra_header_info_state", headerInfoState);
		platesDelegate.saveState(bundle);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		viewModel.getCommon().getEventHandler().invoke(
				new CommonViewModel.Event.ViewCreated(isMessageRendering())
		);
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Passes 0 as the total when content is not loaded.
	 */
	@Override
	public void openAttach(String attachId) {
		MailMessageContent mailMessageContent = contentSection == null
				? null
				: contentSection.getMessageContent();
		int totalAttachesNumber = mailMessageContent == null
				? 0
				: mailMessageContent.getAttachCount();
		attachmentsSection.openAttach(attachId, totalAttachesNumber, mailMessageContent);
	}

	/**
	 * Resets the per-mail sections and tells the view model the mail was released.
	 */
	public void released() {
		phishingSection.reset();
		showHiddenImagesSection.reset();
		viewModel.onMailReleased();
	}

	@Override
	public void onUrlAction(String action) {
	}

	public void updateToolbarPromo() {
		toolbarPromoManager.update(menuSection.getMenuItems());
	}

	/**
	 * Needs registerScrollListeners to have set the animator.
	 */
	@Override
	public int getToolbarHeight() {
		return toolBarAnimator.getToolbarHeight();
	}

	@Override
	public PromoteMenuHelper.ToolbarActivity getToolbarActivity() {
		return (PromoteMenuHelper.ToolbarActivity) getActivity();
	}

	/**
	 * Ignored while not attached; links otherwise go through the URL opener with the current
	 * content.
	 */
	@Override
	public void onLinkClicked(String url, boolean unprotected) {
		if (!isAdded()) {
			return;
		}
		urlOpener.openLinkInClicker(getMailMessageContent(), url, unprotected);
	}

	private void trackOptionMenuView() {
		MailAppDependencies.analytics(getAppContext()).messageOptionMenuView();
	}

	private void trackContactNotificationClose() {
		MailAppDependencies.analytics(getContext()).contactNotificationAction("close");
	}

	private void trackContactNotificationView() {
		MailAppDependencies.analytics(getContext()).contactNotificationView();
	}

	private void onSignatureViewed() {
		MailAppDependencies.analytics(getAppContext()).finesURLIdSigView();
	}

	/**
	 * Checks the formatted body for the marker attribute.
	 */
	private boolean isSignatureReplaced(MailMessageContent content) {
		return content != null && content.getFormattedBodyHtml().contains("mail-app-replaced-attr-sig");
	}

	private void showActionNotification(int message) {
		AppReporter
				.from(getAppContext())
				.builder()
				.withMessage(message)
				.build()
				.show();
	}

	@Override
	public void onPaymentStateSaved(Bundle paymentInstanceState) {
		paymentPlatesDelegate.onStateSaved(paymentInstanceState);
	}

	@Override
	public void onSelectionChanged(String url) {
	}

	/**
	 * Falls back to a new state with the current id and false when none was set or restored.
	 */
	public HeaderInfoState getHeaderInfoState() {
		return headerInfoState == null
				? new HeaderInfoState(getMailMessageId(), false)
				: headerInfoState;
	}

	private ToolBarAnimator toolBarAnimator;
	/**
	 * Null unless set through setAnalyticsEventListener; scroll events check it.
	 */
	private AnalyticsEventListener analyticsEventListener;
	private OnMenuListener onMenuListener;
	private HeaderInfoState headerInfoState;
	/**
	 * True when onCreate received saved state; the toolbar promo manager is told of it.
	 */
	public boolean restoredFromState;
	private MailApplication application;
	private CommonDataManager commonDataManager;
	private MailViewListener mailViewListener;
	private LinearLayout noticeContainer;
	private ViewGroup headerView;
	private ViewGroup paymentPlateContainer;
	private ProgressDialog progressDialog;
	Logger mailViewLogger;
	private CalendarCreateEventDelegate calendarCreateEventDelegate;
	private DeepFastReply deepFastReply;
	private SaveToCloudSection saveToCloudSection;
	private SnackbarDelegate snackbarDelegate;
	private WebViewContextMenuSection webViewContextMenuSection;
	private WebViewImageSection webViewImageSection;
	private AddressesSection addressesSection;
	private AttachmentsSection attachmentsSection;
	/**
	 * Set by onMessageLoaded and cleared on reset, removal and clearing.
	 */
	private boolean contentLoaded;
	/**
	 * Set by removeMessage so onPageSelected can close the mail later.
	 */
	private boolean removed;
	private FooterSection footerSection;
	private MessageInfoSection messageInfoSection;
	private ShowHiddenImagesSection showHiddenImagesSection;

	private MailViewViewModel viewModel;
	private LetterReminderDelegate letterReminderDelegate;
	private FragmentPaymentPlatesDelegate<MailViewFragment> paymentPlatesDelegate;
	private MenuSection menuSection;
	private NotificationPromoPlate notificationPromoPlate;
	private MailViewPlatesDelegate platesDelegate;
	private PhishingSection phishingSection;
	private ToolbarPromoManager toolbarPromoManager;
	private PdfPrintSection pdfPrintSection;
	private UrlOpener urlOpener;
	private ScreenshotDetector screenshotDetector;

	private MailViewReporter mailViewReporter;
	private ToolbarManager toolbarManager;

	/**
	 * Creates the named child loggers the sections use.
	 */
	@Inject
	Logger logger;

	@Inject
	Provider<CalendarDelegatesFactory> calendarDelegatesFactoryProvider;
	@Inject
	Provider<AuthOperationExecutor> authOperationExecutorProvider;
	@Inject
	SamplingProfiler samplingProfiler;

	/**
	 * Only the end date sets the reminder time.
	 */
	@Override
	public void onDateTimePicked(Date dateFrom, Date dateTo, String tag) {
		letterReminderDelegate.onReminderTimeSelected(dateTo.getTime());
	}

	/**
	 * Debounces the visibility event and recomputes scroll analytics at once for the current
	 * content height.
	 */
	public void scheduleContentHeight() {
		debouncer.debounce(100L, () -> MailViewFragment.this.notifyFragmentVisible());
		if (this.contentSection != null) {
			handleScrollPosition(this.contentSection.getMessageContainer().getContentHeight());
		}
	}

	private Unit notifyFragmentVisible() {
		return viewModel.getCommon().getEventHandler()
				.invoke(new CommonViewModel.Event.FragmentBecameVisible(getMailMessageId()));
	}

	@Override
	public boolean hasHostSupport() {
		return mailViewListener.hasHostSupport();
	}

	/**
	 * Runs pending transactions first so promo fragments just committed are found; true only when
	 * neither promo tag is present.
	 */
	@Override
	public boolean canShowPromo() {
		if (isAdded()) {
			final FragmentManager childFragmentManager = getChildFragmentManager();
			childFragmentManager.executePendingTransactions();
			return childFragmentManager.findFragmentByTag(
					"FRAGMENT_FULLSCREEN_PROMO_TAG") == null
					&& childFragmentManager.findFragmentByTag(
					"dialog_promote_feature") == null;
		}
		return false;
	}

	@Override
	public String getPaymentsDescription() {
		final MailPaymentsMeta mailPaymentsMeta = getMailPaymentsMeta();
		return mailPaymentsMeta != null ? mailPaymentsMeta.getDescription() : null;
	}

	/**
	 * Shows the container only when the plate was added; layout is posted as in addPlateView.
	 */
	@Override
	public void addRedesignedPlate(View plate) {
		if (addPaymentPlate(plate, paymentPlateContainer)) {
			paymentPlateContainer.setVisibility(View.VISIBLE);
		}
		LOG.d("addRedesignedPlate");
		plate.post(() -> MailViewFragment.this.scheduleRedesignedPlateLayout());
	}

	/**
	 * Detaches the plate from any old parent first, since addView throws when a child already has
	 * one. Failures are logged and reported, and false keeps the container's visibility unchanged.
	 */
	private boolean addPaymentPlate(View plate, ViewGroup container) {
		try {
			ViewParent parent = plate.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(plate);
			}
			container.addView(plate);
			return true;
		} catch (Exception e) {
			LOG.e("Unable to add payment plate", e);
			MailViewFragmentErrorTracker.trackAddPlateError(e, getContext(), lifecycleLogger.getState());
			return false;
		}
	}

	/**
	 * True when any attachment has a non-empty HTML thumbnail; false for null content or no
	 * attachments.
	 */
	@Keep
	private boolean hasHtmlThumbnail(MailMessageContent mailMessageContent) {
		if (mailMessageContent != null) {
			for (final Attach attach : mailMessageContent.getAttachList()) {
				if (!TextUtils.isEmpty(attach.getThumbnailHtml())) {
					return true;
				}
			}
		}
		return false;
	}

	@Keep
	private boolean isThreadEnabled() {
		return BaseSettingsActivity.isThreadsEnabled(getActivity());
	}

	/**
	 * Seeds the theme view model with the system's current dark-mode state.
	 */
	private void initDarkThemeDefault() {
		boolean isDark = DarkThemeUtils.isDarkThemeActive(requireContext());
		viewModel.getMailTheme().getEventHandler().invoke(
				new MailThemeViewModel.Event.DefaultDarkThemeInitialized(isDark)
		);
	}

	private void refreshOptionsMenu() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.invalidateOptionsMenu();
		}
	}

	/**
	 * The application from onCreate; null before onCreate runs.
	 */
	private Context getAppContext() {
		return application;
	}

	private Configuration getAppConfiguration() {
		return Locator.from(getContext()).locate(ConfigurationRepository.class).getConfiguration();
	}

	/**
	 * The activity must implement CurrentMailViewFragmentInterface; null when not added.
	 */
	private MailViewFragment getCurrentMailViewFragment() {
		return isAdded() ? ((CurrentMailViewFragmentInterface) getActivity()).getCurrentFragment() : null;
	}

	private boolean isCurrentFragment() {
		return getCurrentMailViewFragment() == this;
	}

	private boolean isPostponeReplyEnabled() {
		return commonDataManager.isFeatureEnabled(MailViewPostponeReplyFeature.INSTANCE, new Context[]{getContext()});
	}

	private boolean isReminderFeatureEnabled() {
		return commonDataManager.isFeatureEnabled(ReminderFeature.INSTANCE, new Context[]{getContext()});
	}

	public DeepFastReply getDeepFastReply() {
		return deepFastReply;
	}

	public HeaderInfo getHeaderInfo() {
		return headerInfo;
	}

	/**
	 * True only when the header's folder id equals the single id compared here; a missing header
	 * gives false.
	 */
	private boolean isSpecialFolder() {
		return headerInfo != null && headerInfo.getFolderId() == 500000L;
	}

	public MailMessageContent getMailMessageContent() {
		return contentSection == null ? null : contentSection.getMessageContent();
	}

	public void openSecurityLink() {
		final String link = getResources().getString(R.string.security_letters_link);
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(intent);
	}

	/**
	 * Needs the FORWARD grant; otherwise a notice is shown. The action is logged after the
	 * composer starts.
	 */
	public void forwardMail() {
		if (!hasFolderGrant(GrantsEnum.FORWARD)) {
			showDisabledActionNotification();
			return;
		}

		Intent forward = WriteActivity.createIntent(getContext(), R.string.action_forward);
		forward.putExtra("extra_new_mail_params",
				(Parcelable) buildNewMailParams(getHeaderInfo()));
		startActivity(forward);
		emailsActionAnalyticsHandler.onAction(
				"Forward",
				isThreadEnabled(),
				getMailMessageId(),
				getAccount(),
				getHeaderInfo(),
				getMailMessageContent());
	}

	/**
	 * Uses the passed header. Unlike reply and forward, it checks no grant and logs no action.
	 */
	public void redirectMail(HeaderInfo headerInfo) {
		Intent redirect = WriteActivity.createIntent(getContext(), R.string.action_redirect);
		redirect.putExtra("extra_new_mail_params", (Parcelable) buildNewMailParams(headerInfo));
		startActivity(redirect);
	}

	/**
	 * Without an attached context the durations cannot be read, so 1500 ms is used.
	 */
	@Override
	public void showSnackbar(String text, boolean isLongDuration) {
		int duration = isAdded()
				? isLongDuration ? LONG.INSTANCE.getDuration(requireContext()) : SHORT.INSTANCE.getDuration(requireContext())
				: 1500;
		SnackbarParams snackbarParams = new SnackbarParams()
				.setMessage(text)
				.setDuration(duration);
		snackbarDelegate.show(snackbarParams);
	}

	public void startActivityForCode(Intent intent, RequestCode requestCode) {
		startActivityForRequest(intent, requestCode);
	}

	protected int getLayoutId() {
		return R.layout.mailview_message_container;
	}

	private void onGeckoWarningDismissed(View v) {
		viewModel.getCommon().getEventHandler().invoke(CommonViewModel.Event.GeckoWarningClosed.INSTANCE);
	}

	/**
	 * Every instance carries the header and the primary flag in its arguments; the default flag is
	 * false.
	 */
	private static final class FragmentsFactory {

		static MailViewFragment create(HeaderInfo header) {
			return createDefault(header);
		}

		static MailViewFragment createWithPrimary(HeaderInfo header, boolean isPrimaryFragment) {
			return createInstance(header, isPrimaryFragment);
		}

		private static MailViewFragment createDefault(HeaderInfo header) {
			return createInstance(header, false);
		}

		private static MailViewFragment createInstance(HeaderInfo header, boolean isPrimaryFragment) {
			final Bundle args = new Bundle();
			args.putParcelable("extra_mail_header_info", header);
			args.putBoolean("extra_is_primary_fragment", isPrimaryFragment);

			final MailViewFragment messageFragment = new MailViewFragment();
			messageFragment.setArguments(args);
			return messageFragment;
		}
	}

	public static MailViewFragment newInstance(HeaderInfo header) {
		return FragmentsFactory.create(header);
	}

	public static MailViewFragment newInstanceWithPrimary(HeaderInfo header, boolean isPrimaryFragment) {
		return FragmentsFactory.createWithPrimary(header, isPrimaryFragment);
	}

	/**
	 * Returns the pair's second element as the label. A true first element marks it aborted, which
	 * stays set after any later evaluate.
	 */
	static class LoadingPolicyEvaluator implements LogEvaluator<String> {

		private boolean aborted;
		private final Pair policyPair;

		public LoadingPolicyEvaluator(Pair policyPair) {
			this.policyPair = policyPair;
		}

		@Override
		public String evaluate(String event) {
			if ((Boolean) policyPair.first) {
				aborted = true;
			}
			return (String) policyPair.second;
		}

		@Override
		public boolean abort() {
			return aborted;
		}
	}
}
