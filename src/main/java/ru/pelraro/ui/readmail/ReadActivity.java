/*
 * Hosts a pager of mail views for swiping between the messages of a list, and keeps one current
 * header that the pager, its adapter, the reply menu and the activity result all follow. onCreate
 * reads the header from the intent or the saved state, builds the toolbar, snackbars and pager,
 * then runs an access event. Once its checks pass, that event gets or creates the accessor
 * fragment and installs an EndlessViewPagerAdapter through setPagerAdapter. After that, adapter
 * data changes call updatePagerPosition and page selections reach onPageSelected, and both can
 * move the shared currentHeader and set RESULT_OK with that header and its state. When the WebView
 * workaround is active, the activity shows a progress layout, waits for a view-model effect and
 * finishes; onStart, onStop, onPause, onResume and onConfigurationChanged then skip their work.
 */
package ru.pelraro.ui.readmail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.my.mail.R;
import com.nobu_games.android.view.web.MailMessageViewer;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.deeplink.InternalDeeplinkNavigation;
import ru.pelraro.dependencies.AppModuleEntryPoint;
import ru.pelraro.glasha.domain.enums.GrantsEnum;
import ru.pelraro.glasha.utils.FolderGrantsManager;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.logic.content.ActivityAccess;
import ru.pelraro.logic.content.ContextualMailBoxFolder;
import ru.pelraro.logic.content.EmptyCallHandler;
import ru.pelraro.logic.content.FragmentAccessEvent;
import ru.pelraro.logic.content.Recoverable;
import ru.pelraro.logic.content.SendMessageProgressDetachableStatus;
import ru.pelraro.logic.content.SendingMessageSnackBarUpdater;
import ru.pelraro.logic.content.SimpleAccessor;
import ru.pelraro.logic.content.feature.features.FastReplyFeature;
import ru.pelraro.logic.content.feature.features.MailViewPostponeReplyFeature;
import ru.pelraro.logic.content.impl.ActionBuilderImpl;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.navigation.WebViewWorkaroundManager;
import ru.pelraro.logic.plates.NotificationPromoPlate;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.march.viewmodel.ExtensionsKt;
import ru.pelraro.performance.tracker.ReadMailPerformanceEvents;
import ru.pelraro.performance.tracker.time.TimeTrackerProvider;
import ru.pelraro.portal.app.adapter.di.Portal;
import ru.pelraro.portal.app.adapter.ui.SnackbarHolder;
import ru.pelraro.portal.kit.PortalAppLifecycleTracker;
import ru.pelraro.portal.ui.HeaderInfoState;
import ru.pelraro.snackbar.SnackbarParams;
import ru.pelraro.snackbar.SnackbarUpdater;
import ru.pelraro.snackbar.SnackbarUpdaterImpl;
import ru.pelraro.ui.AccessFragment;
import ru.pelraro.ui.BaseMailActivity;
import ru.pelraro.ui.CurrentMailViewFragmentChecker;
import ru.pelraro.ui.CurrentMailViewFragmentInterface;
import ru.pelraro.ui.CustomToolbar;
import ru.pelraro.ui.OnPageChangeListenerWrapper;
import ru.pelraro.ui.ReplyMenuPresenter;
import ru.pelraro.ui.ReplyMenuPresenterImpl;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.SlideStackActivity;
import ru.pelraro.ui.ToolbarAnimatorFactory;
import ru.pelraro.ui.dialogs.EntityAction;
import ru.pelraro.ui.fragments.adapter.AbstractCompositeAdapter;
import ru.pelraro.ui.fragments.adapter.AdapterEventsService;
import ru.pelraro.ui.fragments.adapter.CommonMailListAdapter;
import ru.pelraro.ui.fragments.adapter.EndlessViewPagerAdapter;
import ru.pelraro.ui.fragments.adapter.metathreads.StubMetaThreadActionListener;
import ru.pelraro.ui.fragments.adapter.pinnedvirtualthread.StubPinnedMailsThreadActionListener;
import ru.pelraro.ui.fragments.mailbox.BaseReplyMenuFragment;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment;
import ru.pelraro.ui.fragments.mailbox.PerformanceMonitor;
import ru.pelraro.ui.fragments.mailbox.ReadMailsAccessorFragment;
import ru.pelraro.ui.fragments.mailbox.ReplyMessageMenuFragment;
import ru.pelraro.ui.fragments.mailbox.SmartReplyInterface;
import ru.pelraro.ui.fragments.mailbox.fastreply.DeepFastReply;
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyMode;
import ru.pelraro.ui.fragments.mailbox.mailview.share.ScreenshotPromoFragment;
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailsLoadingViewModel;
import ru.pelraro.ui.fragments.mailbox.promodialog.PromoteViewDialog;
import ru.pelraro.ui.fragments.mailbox.promodialog.toolbar.PromoteMenuHelper;
import ru.pelraro.ui.fragments.mailbox.webview.workaround.WebViewWorkaroundViewModel;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.ui.fragments.view.ScrollableViewPager;
import ru.pelraro.ui.fragments.view.statusbar.StatusBarConfigurator;
import ru.pelraro.ui.fragments.view.toolbar.base.ThemeConfigToolbarConfigurationCreator;
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManager;
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManagerFactory;
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManagerResolver;
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration;
import ru.pelraro.ui.portal.ChangeMailboxContextDelegate;
import ru.pelraro.ui.portal.MailPortalActivity;
import ru.pelraro.ui.snackbar.MailSnackbarUpdaterImpl;
import ru.pelraro.uikit.animation.ToolBarAnimator;
import ru.pelraro.uikit.animation.ToolBarAnimatorImpl;
import ru.pelraro.uikit.animation.ToolbarLayoutAction;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.analytics.SessionTracker;
import ru.pelraro.webcomponent.chrometabs.CustomTab;

/**
 * Abstract: subclasses decide which ReadMailsAccessorFragment supplies the headers. Most of the
 * interfaces it implements are served by forwarding to getCurrentFragment(). That returns null
 * when no adapter exists or the loading page is shown, so most forwarding methods do nothing in
 * those cases.
 */
@AndroidEntryPoint
public abstract class ReadActivity extends Hilt_ReadActivity implements MailViewListener, OnPageChangeListenerWrapper.ViewPagerListener, CurrentMailViewFragmentInterface, CurrentMailViewFragmentChecker, ToolbarAnimatorFactory, MailMessageViewer.ActionModeListener, BaseReplyMenuFragment.ReplyMenuInterface, SnackbarUpdater, PromoteMenuHelper.ToolbarActivity, PromoteViewDialog.PromoActivity, ToolbarManagerResolver, ProgressListener<SendMessageProgressDetachableStatus>, SmartReplyInterface, BaseReplyMenuFragment.AccessibilityVisibilityInterface, ScreenshotPromoFragment.ResultListener {
    private static final Log LOG = Log.getLog("ReadActivity");

    /**
     * Each provider is resolved with get() at the point of use, and each is read only after
     * super.onCreate has run.
     */
    @Inject
    Provider<PortalAppLifecycleTracker> portalLifecycleTrackerProvider;
    @Inject
    Provider<WebViewWorkaroundManager> webViewWorkaroundManagerProvider;
    @Inject
    Provider<ConfigurationRepository> configRepositoryProvider;
    /**
     * Holds the mail being viewed. setCurrentHeader keeps the adapter's copy in step, and both
     * getCurrentHeaderInfo and getCurrentHeader return this field.
     */
    private HeaderInfo currentHeader;
    private ScrollableViewPager viewPager;
    private EndlessViewPagerAdapter pagerAdapter;
    protected SimpleAccessor accessor;
    /**
     * Limits the tutorial check in onMailMessageUpdated to one run. It is not saved, so a
     * recreated activity may check again.
     */
    private boolean tutorialShown;
    /**
     * Replaced each time action mode starts or ends, and otherwise created lazily by
     * getToolBarAnimator. MailsScrollListenerDelegate reads this field directly, so it drives
     * whichever animator is installed.
     */
    private ToolBarAnimator toolBarAnimator;
    private ToolBarAnimator.InnerScrollListenerDelegate innerScrollDelegate;
    private ReplyMenuPresenter replyMenuPresenter;
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipboardListener;
    /**
     * Stays null on the WebView workaround path and in the onCreate branches that finish before
     * setContentView, which is why the snackbar methods check it.
     */
    private SnackbarUpdaterImpl snackbarUpdater;
    /**
     * Created only on the normal path; onStart attaches it and onStop detaches it, both guarded by
     * webViewWorkaroundActive.
     */
    private SendingMessageSnackBarUpdater sendingSnackbarUpdater;
    private ToolbarManager toolbarManager;
    /**
     * True while the selected page lies past the last header, that is, on the loading page.
     * updatePagerPosition uses it to jump forward to the next header once headers change.
     */
    private boolean onLoadingPage = false;
    /**
     * Set from onPageChangeStateChanged and kept across recreation under the key
     * page_change_state.
     */
    private boolean pageChangeState = false;
    /**
     * Tells showTutorialForPageChange how the last page change happened. onPageSelected resets it
     * to SWIPE after each selection. updatePagerPosition sets INTERNAL right before moving the
     * pager itself, so that move is not counted as a user swipe.
     */
    private PageChangeMethod pageChangeMethod = PageChangeMethod.SWIPE;
    private enum PageChangeMethod {SWIPE, BUTTON, INTERNAL}
    /**
     * Registered on each adapter given to setPagerAdapter and unregistered from the one it
     * replaces. Any data change, including notifyDataSetChanged from moveToNextHeader, therefore
     * re-syncs the pager position.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            ReadActivity.this.updatePagerPosition();
        }
    };
    /**
     * Added to the pager only when the slide stack is off. It remembers the last reported mail id,
     * so settling on the same mail twice, for example after a swipe that snaps back, does not
     * report a second selection.
     */
    private static class PageChangeListener extends OnPageChangeListenerWrapper {
        private String lastMailId;
        private final EndlessViewPagerAdapter pagerAdapter;

        public PageChangeListener(OnPageChangeListenerWrapper.ViewPagerListener mChangeStateListener, EndlessViewPagerAdapter pagerAdapter2) {
            super(mChangeStateListener);
            this.pagerAdapter = pagerAdapter2;
        }

        @Override
        protected int getCurrentPosition() {
            // The position comes from the adapter's current header id rather than the pager's
            // current item, so it reflects the header the adapter holds as current.
            return this.pagerAdapter.getPosition(this.pagerAdapter.getCurrentHeaderId());
        }

        // Reports a page change only once the pager is idle on a mail other than the last reported one.
        @Override
        protected boolean shouldNotifyPageSelected(int pageState) {
            // Example: while mail A is shown, a drag starts with a non-idle state and lastMailId
            // is null, so it becomes A and nothing is reported. The pager settles on B, which
            // differs from A, so lastMailId becomes B and true is returned. A later settle still
            // on B returns false.
            if (pageState == 0) {
                String currentId = this.pagerAdapter.getCurrentHeaderId();
                if (TextUtils.equals(currentId, this.lastMailId)) {
                    return false;
                }
                this.lastMailId = currentId;
                return true;
            }
            // Seeds the id on the first non-idle state, so the first settle is compared against
            // the mail shown before the drag.
            if (this.lastMailId == null) {
                this.lastMailId = this.pagerAdapter.getCurrentHeaderId();
            }
            return false;
        }
    }
    /**
     * Access event that builds the pager adapter only after the data-manager checks and the
     * activity access check. If a check throws AccessibilityException, the lines after it do not
     * run, so no adapter is installed and onEventComplete is not reached.
     */
    private static class InitViewPagerAdapter extends FragmentAccessEvent<AccessFragment, EmptyCallHandler> {
        private static final long serialVersionUID = -4703733790540668149L;
        /**
         * Both fields are transient, so Java serialization of the event skips them and a
         * deserialized instance holds null for each.
         */
        private final transient Bundle bundle;
        private final transient HeaderInfo headerInfo;

        protected InitViewPagerAdapter(AccessFragment fragment, Bundle bundle2, HeaderInfo headerInfo2) {
            super(fragment, new Recoverable.False());
            this.bundle = bundle2;
            this.headerInfo = headerInfo2;
        }

        @Override
        public void access(AccessCallBackHolder checker) throws AccessibilityException {
            // The owner fragment supplies the context used both for the checks and for the list
            // adapter built below.
            Context context = getOwnerOrThrow().requireContext();
            new ActionBuilderImpl(context, getDataManagerOrThrow()).withAccessCallBack(checker).performChecks();
            // The cast requires the owner fragment to be hosted by a ReadActivity.
            ReadActivity activity = (ReadActivity) getOwnerOrThrow().getActivity();
            (new ActivityAccess(activity)).check();
            // The accessor fragment supplies the header list, listeners, avatar loader, selection
            // state and headers loader. getOrCreateAccessorFragment adds one when none is
            // registered, so the adapter has one to draw from.
            ReadMailsAccessorFragment accessorFragment = activity.getOrCreateAccessorFragment(this.headerInfo);
            // setPagerAdapter receives the same bundle. It uses it to restore the adapter events
            // state and, like the adapter constructor here, to decide whether the postponed viewer
            // is on.
            activity.setPagerAdapter(
                    new EndlessViewPagerAdapter(
                            activity.getApplicationContext(),
                            activity.getSupportFragmentManager(),
                            this.headerInfo,
                            new CommonMailListAdapter(
                                    context,
                                    accessorFragment.getHeadersList(),
                                    null,
                                    new StubMetaThreadActionListener(),
                                    new StubPinnedMailsThreadActionListener(),
                                    accessorFragment.getThreadsListener(),
                                    accessorFragment.getMailItemListener(),
                                    accessorFragment.getAvatarsLoader(),
                                    accessorFragment.getSelectionState()),
                            accessorFragment.getHeadersLoader(),
                            ReadActivity.isPostponeViewerEnabledOf(activity, this.bundle)
                    ),
                    this.bundle
            );
            // Marks the event done only after the adapter is installed on the pager.
            onEventComplete();
        }

        @NonNull
        @Override
        protected EmptyCallHandler getCallHandler(@NonNull AccessFragment fragment) {
            return new EmptyCallHandler();
        }
    }

    /**
     * Returns null when there is no current fragment, as before the adapter exists or on the
     * loading page.
     */
    public DeepFastReply getDeepFastReply() {
        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            return currentFragment.getDeepFastReply();
        }
        return null;
    }
    /**
     * webViewWorkaroundViewModel is created only on the workaround path, and mailsLoadingViewModel
     * only when the postponed viewer is enabled; otherwise each stays null.
     */
    private WebViewWorkaroundViewModel webViewWorkaroundViewModel = null;
    private MailsLoadingViewModel mailsLoadingViewModel = null;
    /**
     * Set once in onCreate and never changed afterwards. Lifecycle callbacks test it because the
     * normal-path fields stay null when it is true.
     */
    private boolean webViewWorkaroundActive = false;

    /**
     * Called from each normal-path onResume; it registers this activity and its snackbar updater
     * with the SnackbarHolder feature of the PortalApp scope.
     */
    private void registerSnackbarHolder() {
        Portal.getScope("PortalApp").getFeature(SnackbarHolder.class).register(this, this.snackbarUpdater);
    }

    /**
     * executePendingTransactions runs the commit at once, so a later findAccessorFragment finds
     * this fragment by its tag instead of a second one being added; setPagerAdapter calls
     * getOrCreateAccessorFragment again right after creation. commitAllowingStateLoss lets the add
     * go through even after state has been saved.
     */
    private ReadMailsAccessorFragment addAccessorFragment(HeaderInfo info) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ReadMailsAccessorFragment readMailsAccessorFragment = createAccessorFragment(info);
        transaction.add(readMailsAccessorFragment, "headers_accessor_fragment");
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        return readMailsAccessorFragment;
    }

    /**
     * Subclasses choose the accessor implementation; it is created only when none is registered
     * under headers_accessor_fragment.
     */
    protected abstract ReadMailsAccessorFragment createAccessorFragment(HeaderInfo info);

    /**
     * Keeps the hint view visible for exactly the length of the animation: visible on start, gone
     * on end.
     */
    private static class TutorialAnimationListener implements Animation.AnimationListener {
        private View view;

        private TutorialAnimationListener(View v) {
            this.view = v;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            this.view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Filters a fragment list down to MailViewFragment instances by looking one element ahead:
     * currentFragment holds the next match, or null when none is left. Example: [accessor, mail1,
     * reply menu, mail2] yields mail1, then mail2. After the last match, next() returns null
     * rather than throwing.
     */
    public static class MailViewFragmentsIterator implements Iterator<MailViewFragment> {
        private MailViewFragment currentFragment;
        private final Iterator fragmentIterator;

        public MailViewFragmentsIterator(List<Fragment> fragments2) {
            this.fragmentIterator = fragments2.iterator();
            findNextFragment();
        }

        private void findNextFragment() {
            this.currentFragment = null;
            // Skips any run of non-mail fragments and stops at the first match or at the end of
            // the list.
            while (this.fragmentIterator.hasNext() && this.currentFragment == null) {
                Fragment fragment = (Fragment) this.fragmentIterator.next();
                if (fragment instanceof MailViewFragment) {
                    this.currentFragment = (MailViewFragment) fragment;
                }
            }
        }

        @Override
        public MailViewFragment next() {
            // Returns the pre-fetched match and advances first, so hasNext() then reflects the
            // element after it.
            MailViewFragment mailViewFragment = this.currentFragment;
            findNextFragment();
            return mailViewFragment;
        }

        @Override
        public boolean hasNext() {
            return this.currentFragment != null;
        }
    }

    /**
     * Each iterator() call starts a fresh filtered walk over the same list, so one instance serves
     * several for-each loops.
     */
    private static class MailViewFragments  implements Iterable<MailViewFragment>{
        private final List fragments;

        @Override
        public Iterator<MailViewFragment> iterator() {
            return new MailViewFragmentsIterator(this.fragments);
        }

        private MailViewFragments(List<Fragment> fragments2) {
            this.fragments = fragments2;
        }

    }

    /**
     * Only the mail fragment on screen gets the result; when there is none, the result is dropped.
     */
    private void dispatchToCurrentFragment(RequestCode code, int resultCode, Intent intent) {
        MailViewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onRequestResult(code, resultCode, intent);
        }
    }

    // The fragment showing the current mail gets pauseContent, all others resumeContent.
    private void updateFragmentsPauseState() {
        // When getCurrentMailId returns null, no fragment matches, so every mail fragment is
        // resumed.
        String currentId = getCurrentMailId();
        for (MailViewFragment fragment : getMailViewFragments()) {
            if (currentId == null || !currentId.equals(fragment.getMailMessageId())) {
                fragment.resumeContent();
            } else {
                fragment.pauseContent();
            }
        }
    }

    /**
     * Mail fragments are found by type among the fragments the support fragment manager returns,
     * so any fragment that is not a MailViewFragment is skipped.
     */
    public MailViewFragments getMailViewFragments() {
        return new MailViewFragments(getSupportFragmentManager().getFragments());
    }

    /**
     * The result always carries both the header and its state. Callers pass RESULT_OK.
     */
    private void setCurrentHeaderResult(int resultCode, HeaderInfo header) {
        // The result stays under the keys current_header and current_header_state. A later
        // setResult call replaces an earlier one, so the caller sees the header that was current
        // when the activity finished.
        Intent intent = new Intent();
        intent.putExtra("current_header", (Parcelable) header);
        intent.putExtra("current_header_state", getCurrentHeaderState());
        setResult(resultCode, intent);
    }

    /**
     * In action mode the animator is bound to the action-mode bar, otherwise to the regular
     * toolbar layout. Animation follows the settings flag, and a ToolbarLayoutAction is added for
     * whichever layout was chosen.
     */
    private ToolBarAnimator createToolBarAnimator(boolean actionModeAnimator) {
        View toolbarLayout;
        ToolBarAnimator toolBarAnimatorImpl;
        ScrollableViewPager scrollableViewPager = this.viewPager;
        if (actionModeAnimator) {
            toolbarLayout = findViewById(R.id.action_mode_bar);
            toolBarAnimatorImpl = ToolBarAnimatorImpl.create(scrollableViewPager, toolbarLayout, BaseSettingsActivity.isToolbarAnimationEnabled(this));
        } else {
            toolbarLayout = getToolbarLayout();
            toolBarAnimatorImpl = ToolBarAnimatorImpl.create(scrollableViewPager, getToolbarLayout(), BaseSettingsActivity.isToolbarAnimationEnabled(this));
        }
        toolBarAnimatorImpl.addLayoutAction(new ToolbarLayoutAction(toolbarLayout));
        return toolBarAnimatorImpl;
    }

    /**
     * Guard for methods that need the adapter installed by InitViewPagerAdapter; it throws
     * IllegalStateException when called before that.
     */
    protected void ensureAdapterInitialized() {
        if (this.pagerAdapter == null) {
            throw new IllegalStateException("adapter not initialized");
        }
    }

    /**
     * In onCreate this runs before any adapter exists, so only the field is set; setPagerAdapter
     * later copies the field into the new adapter.
     */
    protected void setCurrentHeader(HeaderInfo currentHeader) {
        this.currentHeader = currentHeader;
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setCurrentHeader(currentHeader);
        }
    }

    /**
     * Must run before super.onCreate and setContentView, because the platform rejects window
     * features requested after content is set.
     */
    private void requestCustomWindowFeatures() {
        supportRequestWindowFeature(9);
    }

    /**
     * A fresh launch reads extra_mail_header_info from the intent. A recreated activity uses the
     * header saved by onSaveInstanceState, so the mail the user had swiped to is restored rather
     * than the one first opened.
     */
    private HeaderInfo getHeaderFromIntentOrState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return (HeaderInfo) getIntent().getParcelableExtra("extra_mail_header_info");
        }
        return (HeaderInfo) savedInstanceState.getParcelable("current_header");
    }

    /**
     * Keeps one offscreen page on each side built. Each layout change of the pager reapplies
     * updateFragmentsPauseState, so the pause split follows the current mail.
     */
    protected void configurePager(ScrollableViewPager viewPager2) {
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.view_pager_page_margin);
        viewPager2.setPageMargin(pageMargin);
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setPageMarginDrawable(R.color.border);
        viewPager2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ReadActivity.this.updateFragmentsPauseState();
            }
        });
    }

    // Keeps the pager on the adapter's current header; when the loading page was shown, moves on to the next header.
    protected void updatePagerPosition() {
        ensureAdapterInitialized();
        int currentHeaderIndex = this.pagerAdapter.getCurrentHeaderIndex();
        // -1 means the adapter's current header is not among its headers. The pager is then sent
        // to the last page, getCount() - 1, which is the loading page when getCount() exceeds the
        // header count.
        if (currentHeaderIndex == -1) {
            this.pageChangeMethod = PageChangeMethod.INTERNAL;
            this.viewPager.setCurrentItem(this.pagerAdapter.getCount() - 1, false);
        } else if (this.viewPager.getCurrentItem() != currentHeaderIndex) {
            // Example: with headers [A, B, C], the pager on the loading page and the adapter
            // reporting A at index 0, the check 0 + 1 < 3 holds. The pager moves to index 1, B
            // becomes current, the reply menu is refreshed and B is set as the result.
            if (this.onLoadingPage && currentHeaderIndex + 1 < this.pagerAdapter.getHeadersCount()) {
                LOG.d("currentHeaderIndex  = " + currentHeaderIndex);
                this.viewPager.setCurrentItem(currentHeaderIndex + 1, false);
                HeaderInfo theNextHeader = this.pagerAdapter.getHeader(currentHeaderIndex + 1);
                setCurrentHeader(theNextHeader);
                updateReplyMenu();
                setCurrentHeaderResult(RESULT_OK, theNextHeader);
            }
            // The index is read again because setCurrentHeader above may have changed it. With
            // INTERNAL set, a selection caused by this move is not counted as a swipe.
            this.pageChangeMethod = PageChangeMethod.INTERNAL;
            this.viewPager.setCurrentItem(this.pagerAdapter.getCurrentHeaderIndex(), false);
        }
    }

    private View getToolbarLayout() {
        return findViewById(R.id.toolbar_layout);
    }

    /**
     * Plays the left hint only when a previous header exists and the right hint only when a next
     * page exists. It counts one showing when at least one hint played.
     */
    private void showTutorialIfNeeded() {
        if (shouldShowTutorial()) {
            if (hasPreviousPage()) {
                startTutorialAnimation(findViewById(R.id.tutorial_left));
            }
            if (hasNextPage()) {
                startTutorialAnimation(findViewById(R.id.tutorial_right));
            }
            if (hasPreviousPage() || hasNextPage()) {
                incrementTutorialCount();
            }
        }
    }

    /**
     * Only swipes raise swipe_count, a BUTTON change shows the hints, and an INTERNAL change does
     * neither.
     */
    private void showTutorialForPageChange() {
        if (this.pageChangeMethod == PageChangeMethod.SWIPE) {
            incrementSwipeCount();
        } else if (this.pageChangeMethod == PageChangeMethod.BUTTON) {
            showTutorialIfNeeded();
        }
    }

    /**
     * Example: swipe_count 1 and read_tutorial_count 9 gives true. After one more showing,
     * read_tutorial_count is 10 and the hints stop; they also stop once two swipes have been
     * counted.
     */
    private boolean shouldShowTutorial() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getInt("swipe_count", 0) < 2 && preferences.getInt("read_tutorial_count", 0) < 10;
    }

    private void startTutorialAnimation(View tutorialView) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.read_tutorial_anim);
        animation.setAnimationListener(new TutorialAnimationListener(tutorialView));
        tutorialView.startAnimation(animation);
    }

    /**
     * Lets hints reappear for users who have never swiped, by zeroing the showing count while
     * leaving swipe_count untouched.
     */
    public static void resetTutorialCountIfNoSwipes(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getInt("swipe_count", 0) == 0) {
            preferences.edit().putInt("read_tutorial_count", 0).apply();
        }
    }

    /**
     * Read-then-write with apply(): the stored value becomes the value just read plus one.
     */
    private void incrementTutorialCount() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putInt("read_tutorial_count", preferences.getInt("read_tutorial_count", 0) + 1).apply();
    }

    private void incrementSwipeCount() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putInt("swipe_count", preferences.getInt("swipe_count", 0) + 1).apply();
    }

    /**
     * Hides the action bar and swaps in an animator for the action-mode bar. The current
     * fragment's scroll listeners are registered again after the swap, then refresh applies the
     * new animator's state.
     */
    @Override
    public void onActionModeStarted() {
        getSupportActionBar().hide();
        this.toolBarAnimator = createToolBarAnimator(true);
        getCurrentFragment().registerScrollListeners();
        getReplyMenuPresenter().onActionModeStarted();
        this.toolBarAnimator.refresh();
    }

    /**
     * Mirror of onActionModeStarted: it restores the action bar and an animator bound to the
     * normal toolbar layout.
     */
    @Override
    public void onActionModeFinished() {
        getSupportActionBar().show();
        this.toolBarAnimator = createToolBarAnimator(false);
        getCurrentFragment().registerScrollListeners();
        getReplyMenuPresenter().onActionModeFinished();
        this.toolBarAnimator.refresh();
    }

    /**
     * Paired with addClipboardListener: onResume adds the listener and onPause removes it, so it
     * is active only while the activity is in the foreground.
     */
    private void removeClipboardListener() {
        this.clipboardManager.removePrimaryClipChangedListener(this.clipboardListener);
    }

    private void addClipboardListener() {
        this.clipboardManager.addPrimaryClipChangedListener(this.clipboardListener);
    }

    /**
     * Builds the presenter lazily. An existing fragment tagged reply_menu_fragment_tag, such as
     * one the fragment manager restored after recreation, is reused. Otherwise a
     * ReplyMessageMenuFragment is placed in the floating menu container with
     * commitNowAllowingStateLoss, so it is attached before the presenter wraps it. Calling this is
     * what makes isReplyMenuReady true.
     */
    private ReplyMenuPresenter getReplyMenuPresenter() {
        if (this.replyMenuPresenter == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            BaseReplyMenuFragment baseReplyFloatingMenuFragment = (BaseReplyMenuFragment) fragmentManager.findFragmentByTag("reply_menu_fragment_tag");
            if (baseReplyFloatingMenuFragment == null) {
                baseReplyFloatingMenuFragment = new ReplyMessageMenuFragment();
                ViewGroup fragmentContainerView = findViewById(R.id.floating_menu_fragment_container);
                fragmentManager.beginTransaction().replace(fragmentContainerView.getId(), baseReplyFloatingMenuFragment, "reply_menu_fragment_tag").commitNowAllowingStateLoss();
            }
            this.replyMenuPresenter = new ReplyMenuPresenterImpl(baseReplyFloatingMenuFragment);
            this.replyMenuPresenter.onCreate();
        }
        return this.replyMenuPresenter;
    }

    /**
     * Does nothing until the presenter exists, so a caller that needs the menu shown calls
     * getReplyMenuPresenter first, as onMailContentUpdated does.
     */
    private void updateReplyMenu() {
        if (!isReplyMenuReady()) {
            LOG.w("Failed to update reply menu, reply menu is not ready");
            return;
        }
        MailViewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            HeaderInfo headerInfo = getCurrentHeaderInfo();
            boolean isOutbox = headerInfo != null && ContextualMailBoxFolder.isOutbox(headerInfo.getFolderId());
            // Forward needs the WRITE and FORWARD grants, and reply needs WRITE and REPLY.
            // hasGrant answers true when there is no header, so a missing header enables both. The
            // last flag is true only while the fragment is not rendering.
            getReplyMenuPresenter().update(true, fragment.isContentLoaded(), false, isOutbox, hasGrant(GrantsEnum.WRITE) && hasGrant(GrantsEnum.FORWARD), hasGrant(GrantsEnum.WRITE) && hasGrant(GrantsEnum.REPLY), !fragment.isMessageRendering());
        }
    }

    /**
     * Example: with 5 headers, index 3 gives true, while index 4 (the last header) and -1 give
     * false.
     */
    private boolean hasNextHeader() {
        EndlessViewPagerAdapter adapter = getPagerAdapter();
        if (adapter == null) {
            return false;
        }
        int currentHeaderPosition = getPagerAdapter().getCurrentHeaderIndex();
        if (currentHeaderPosition < 0 || currentHeaderPosition >= getPagerAdapter().getHeadersCount() - 1) {
            return false;
        }
        return true;
    }

    private boolean isReplyMenuReady() {
        return this.replyMenuPresenter != null;
    }

    @Override
    public void onPageSelected(int position) {
        ensureAdapterInitialized();
        // Positions at or past getHeadersCount() are the loading page. No header changes there;
        // onLoadingPage is set so updatePagerPosition can move on later.
        if (position < this.pagerAdapter.getHeadersCount()) {
            HeaderInfo theHead = this.pagerAdapter.getHeader(position);
            // Only a different mail updates the header and the result, so reselecting the current
            // mail changes neither.
            if (!theHead.getMailMessageId().equals(this.pagerAdapter.getCurrentHeaderId())) {
                setCurrentHeader(theHead);
                setCurrentHeaderResult(RESULT_OK, theHead);
            }
            this.onLoadingPage = false;
        } else {
            this.onLoadingPage = true;
        }
        // The selected page's mail is the current one now: it is opened (marked read) as a tapped one is.
        refreshFragmentIfReady();
        clearCurrentNotification();
        showTutorialForPageChange();
        // The toolbar is shown again after each page change.
        getToolBarAnimator().showToolbar(true, true);
        // Reset so the next change is taken as a swipe unless code marks it otherwise first.
        this.pageChangeMethod = PageChangeMethod.SWIPE;
        updateReplyMenu();
        if (getCurrentFragment() != null) {
            getCurrentFragment().onPageSelected();
            // The header state is refreshed here only when the new fragment already has content
            // and the stored state belongs to another mail. Otherwise onMailContentUpdated does it
            // once the content arrives.
            if (getCurrentFragment().isContentLoaded() && isHeaderStateStale()) {
                setCurrentHeaderState(getCurrentFragment().getHeaderInfoState());
                closeNavDrawerIfNeeded();
            }
        }
        this.analyticsPostcard.trackPageChange(getPageChangeMethod().toString(), getCurrentMailIdOrEmpty(), getCurrentAccount(), getCurrentHeaderInfo(), getMailMessageContent());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LOG.d("onPageScrolled, positionOffset = " + positionOffset + ", positionOffsetPixels = " + positionOffsetPixels);
    }

    /**
     * Nothing happens on the loading page or before the adapter exists.
     */
    protected void clearCurrentNotification() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().clearMessageNotification();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any non-idle scroll state counts as scrolling, which isPageScrolling exposes.
        this.pageScrolling = state != 0;
    }

    @Override
    public boolean getPageChangeState() {
        return this.pageChangeState;
    }

    /**
     * The flag is stored before the fragment is told, so a fragment that reads getPageChangeState
     * from its callback sees the new value.
     */
    @Override
    public void onPageChangeStateChanged(int state) {
        this.pageChangeState = state != 0;
        MailViewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onPageChangeStateChanged();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Performance tracking starts first, so the measured launch includes window setup and
        // super.onCreate.
        AppModuleEntryPoint.getSamplingProfiler(this).readMailLaunch().start(this);
        TimeTrackerProvider.get().start("read_activity_create");
        requestCustomWindowFeatures();
        super.onCreate(bundle);
        HeaderInfo headerInfo = getHeaderFromIntentOrState(bundle);
        // No adapter exists yet, so this only fills the field that setPagerAdapter later hands to
        // the adapter.
        setCurrentHeader(headerInfo);
        restorePageChangeState(bundle);
        WebViewWorkaroundManager webViewWorkaroundManager = webViewWorkaroundManagerProvider.get();
        webViewWorkaroundActive = webViewWorkaroundManager.isWorkaroundActive();
        // Workaround path: without a header, or when applying the mailbox context fails, the
        // activity closes and opens the portal or slide-stack activity. Otherwise it shows a
        // progress layout and asks the view model for a redirect URL. In both cases none of the
        // normal setup below runs.
        if (webViewWorkaroundActive) {
            if (getCurrentHeaderInfo() == null || checkAccessForWorkaround()) {
                finish();
                openReadScreen(null);
                return;
            }
            initWebViewWorkaround();
            return;
        }
        clipboardManager = (ClipboardManager) getSystemService("clipboard");
        clipboardListener = new RemoveSoftHyphensListener(clipboardManager);
        // When the read screen is not allowed, navigation falls back to the default deeplink and
        // this activity closes.
        if (!webViewWorkaroundManager.isReadScreenAllowed()) {
            getDeeplinkNavigator().navigate(InternalDeeplinkNavigation.DEFAULT);
            finish();
            return;
        }
        // Without a header there is nothing to show, so the activity closes and
        // openReadScreen(null) opens the host activity without a selected mail.
        if (getCurrentHeaderInfo() == null) {
            finish();
            openReadScreen(null);
        } else {
            // A push launch starts the read, content and render trackers and tells
            // NotificationPromoPlate which mail was opened.
            if (isLaunchedFromPush()) {
                PerformanceMonitor monitor = PerformanceMonitor.from(getApplicationContext());
                monitor.getReadMailTracker().start();
                monitor.getContentTracker().start();
                monitor.getRenderTracker().start();

                String mailId = headerInfo.getMailMessageId();
                new NotificationPromoPlate(getApplicationContext()).onMailOpened(mailId);
            }
            setContentView(R.layout.read_activity);
            getWindow().getDecorView().setSystemUiVisibility(768);
            this.snackbarUpdater = new MailSnackbarUpdaterImpl((ViewGroup) findViewById(R.id.coordinator_layout), LayoutInflater.from(this), this);
            this.sendingSnackbarUpdater = new SendingMessageSnackBarUpdater(this, this.snackbarUpdater);
            setupToolbar();
            configureStatusBar();
            // With the postponed-reply feature on, the reply menu is not created here; it appears
            // on the first getReplyMenuPresenter call, such as the one in onMailContentUpdated.
            if (!getDataManager().isFeatureEnabled(MailViewPostponeReplyFeature.INSTANCE, new Context[]{getApplicationContext()})) {
                getReplyMenuPresenter();
            }
            this.accessor = getAccessor();
            performAccessEvent(new BaseMailActivity.ChangeAccountAccessEvent(getAccessFragment()));
            getSupportActionBar().setTitle("");
            // The pager view must exist before InitViewPagerAdapter runs, because setPagerAdapter
            // sets the adapter on it.
            setupViewPager();
            // Adapter creation runs as an access event, and the same bundle lets setPagerAdapter
            // restore the adapter state.
            performAccessEvent(new InitViewPagerAdapter(getAccessFragment(), bundle, headerInfo));
        }
    }

    private void showWebViewWorkaroundLayout() {
        LOG.i("initWebViewWorkaroundLayout");
        setContentView(R.layout.progress_layout);

        configureStatusBar();
    }

    private void configureStatusBar() {
        StatusBarConfigurator.configure(this);
    }

    /**
     * The toolbar manager is built from the theme configuration, which also decides the shadow
     * view's visibility; the action bar gets the up arrow and zero elevation.
     */
    private void setupToolbar() {
        CustomToolbar toolbar = (CustomToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ThemeToolbarConfiguration managerConfig = new ThemeConfigToolbarConfigurationCreator(getApplicationContext()).create();
        ToolbarManagerFactory managerFactory = new ToolbarManagerFactory();
        toolbarManager = managerFactory.create(this, managerConfig, toolbar);
        toolbarManager.attach(this);
        toolbarManager.init();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.action_bar_shadow).setVisibility(managerConfig.getShadowVisibility());
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.view_pager);
        configurePager(viewPager);
    }

    /**
     * A fresh launch starts with pageChangeState false.
     */
    private void restorePageChangeState(Bundle bundle) {
        if (bundle == null) {
            this.pageChangeState = false;
        } else {
            this.pageChangeState = bundle.getBoolean("page_change_state", false);
        }
    }

    /**
     * Only the stored intent is replaced; the displayed mail does not change here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * observeWebViewWorkaround must run first, because it creates the view model used on the next
     * line.
     */
    private void initWebViewWorkaround() {
        showWebViewWorkaroundLayout();
        observeWebViewWorkaround();
        webViewWorkaroundViewModel.getEventHandler().invoke(new WebViewWorkaroundViewModel.Event.RequestReadRedirectUrl(getCurrentHeaderInfo().getMailMessageId(), getCurrentHeaderInfo().getFolderId()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!webViewWorkaroundActive) {
            HeaderInfo headerInfo = getCurrentHeaderInfo();
            if (headerInfo != null) {
                String messageId = headerInfo.getMailMessageId();
                TimeTrackerProvider tracker = TimeTrackerProvider.get();
                // Open and load timers are keyed by the message id and split by push or list
                // origin.
                if (isLaunchedFromPush()) {
                    tracker.start(ReadMailPerformanceEvents.openFromPushId(messageId));
                    tracker.start(ReadMailPerformanceEvents.loadFromPushId(messageId));
                } else {
                    tracker.start(ReadMailPerformanceEvents.openFromListId(messageId));
                    tracker.start(ReadMailPerformanceEvents.loadFromListId(messageId));
                }
            }
            this.sendingSnackbarUpdater.attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!webViewWorkaroundActive) {
            this.sendingSnackbarUpdater.detach();
        }
    }

    @Override
    public void onBackPressed() {
        LOG.d("On back pressed " + this);
        // No data is returned.
        setResult(RESULT_CANCELED, null);
        // Runs the platform back handling, then, for push launches, opens the portal or
        // slide-stack activity with this mail.
        finishWithBackNavigation();
    }

    /**
     * With the slide stack on, becoming top finishes this activity, reporting the current header
     * as RESULT_OK first.
     */
    @Override
    public void onBecameTop() {
        super.onBecameTop();
        if (isSlideStackEnabled()) {
            setCurrentHeaderResult(RESULT_OK, getCurrentHeaderInfo());
            prepareForFinish();
            finishWithBackNavigation();
        }
    }

    private void finishWithBackNavigation() {
        super.onBackPressed();
        LOG.d("Perform finish " + this);
        openMailForPushIfNeeded();
    }

    @Keep
    private PageChangeMethod getPageChangeMethod() {
        return this.pageChangeMethod;
    }

    /**
     * Each effect ends with finish(). OpenMessageInCustomTabs first reports ok, opens the portal
     * or slide-stack activity with this mail, then opens the URL in a custom tab. ShowError
     * reports its error type and shows a network error toast.
     */
    private void observeWebViewWorkaround() {
        webViewWorkaroundViewModel = new ViewModelProvider(this).get(WebViewWorkaroundViewModel.class);
        webViewWorkaroundViewModel.setLogin(getLogin());

        ExtensionsKt.observe(this, webViewWorkaroundViewModel.getEffects(), (Function1<WebViewWorkaroundViewModel.Effect, Unit>)
                (effect) -> {
                    if (effect instanceof WebViewWorkaroundViewModel.Effect.OpenMessageInCustomTabs) {
                        MailAppDependencies.analytics(this).onReadMessageInCustomTabsFromPush("ok");
                        openReadScreen(getCurrentHeaderInfo());
                        new CustomTab(((WebViewWorkaroundViewModel.Effect.OpenMessageInCustomTabs) effect).getUrl()).open(this);
                    } else if (effect instanceof WebViewWorkaroundViewModel.Effect.ShowError) {
                        String errorType = ((WebViewWorkaroundViewModel.Effect.ShowError) effect).getErrorType();
                        MailAppDependencies.analytics(this).onReadMessageInCustomTabsFromPush(errorType);
                        Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
                    }
                    finish();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webViewWorkaroundActive) {
            return;
        }
        getToolBarAnimator().refresh();
    }

    /**
     * Saves page_change_state, current_header and the adapter events state, which
     * restorePageChangeState, getHeaderFromIntentOrState and setPagerAdapter read back. A null
     * current header makes it throw IllegalArgumentException after the superclass has saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getCurrentHeaderInfo() != null) {
            outState.putBoolean("page_change_state", this.pageChangeState);
            outState.putParcelable("current_header", getCurrentHeaderInfo());
            AdapterEventsService eventsService = getAdapterEventsService();
            if (eventsService != null) {
                eventsService.saveState(outState);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("OnSaveInstanceState mAdapter.getCurrentHeader is null");
    }

    /**
     * The state is stale when there is none or when it belongs to another mail id.
     */
    private boolean isHeaderStateStale() {
        HeaderInfoState state = getCurrentHeaderState();
        return state == null || !state.getMailId().equals(getCurrentMailId());
    }

    /**
     * Precondition: a header follows the current one, which handleFolderResult checks with
     * hasNextHeader. notifyDataSetChanged reaches dataSetObserver, which calls updatePagerPosition
     * to bring the pager to the new header before the fragment refresh.
     */
    protected void moveToNextHeader() {
        ensureAdapterInitialized();
        setCurrentHeader(getPagerAdapter().getHeader(getPagerAdapter().getCurrentHeaderIndex() + 1));
        this.pagerAdapter.notifyDataSetChanged();
        refreshFragmentIfReady();
        clearCurrentNotification();
        getReplyMenuPresenter().reset();
    }

    /**
     * Only a fragment that already has content is told the message was opened; for one still
     * loading, onMailContentUpdated does this later.
     */
    protected void refreshFragmentIfReady() {
        MailViewFragment currentFragment = getCurrentFragment();
        if (!(currentFragment == null || !currentFragment.hasContent())) {
            currentFragment.onMessageOpened();
        }
    }

    /**
     * hasNextPage counts pages while hasPreviousPage counts headers. On the last header, a
     * trailing loading page still makes hasNextPage true when getCount() exceeds the header count.
     */
    protected boolean hasNextPage() {
        return this.pagerAdapter != null && this.viewPager.getCurrentItem() < this.pagerAdapter.getCount() - 1;
    }

    protected boolean hasPreviousPage() {
        return this.pagerAdapter != null && this.pagerAdapter.getCurrentHeaderIndex() > 0;
    }

    /**
     * Creates the toolbar animator lazily; the action-mode callbacks replace the field directly.
     */
    @Override
    public ToolBarAnimator getToolBarAnimator() {
        if (this.toolBarAnimator == null) {
            this.toolBarAnimator = createToolBarAnimator(false);
        }
        return this.toolBarAnimator;
    }

    @Override
    public ToolBarAnimator.InnerScrollListenerDelegate getInnerScrollListenerDelegate() {
        if (this.innerScrollDelegate == null) {
            this.innerScrollDelegate = new MailsScrollListenerDelegate();
        }
        return this.innerScrollDelegate;
    }

    /**
     * The same margin is returned in and out of action mode.
     */
    @Override
    public int getHeaderTopMargin(boolean inActionMode) {
        return getResources().getDimensionPixelSize(R.dimen.mailview_header_top_margin);
    }

    /**
     * Returns null before an adapter exists and while the pager sits at or past getHeadersCount(),
     * the loading page. Otherwise it matches the adapter's current header id against each mail
     * fragment's header, skipping fragments without one. With no match, for example before the
     * fragment is created, the result is null.
     */
    @Override
    public MailViewFragment getCurrentFragment() {
        if (this.pagerAdapter == null || this.viewPager.getCurrentItem() >= this.pagerAdapter.getHeadersCount()) {
            return null;
        }
        String mailId = this.pagerAdapter.getCurrentHeaderId();
        for (MailViewFragment fragment : getMailViewFragments()) {
            HeaderInfo info = fragment.getHeaderInfo();
            if (info != null && mailId.equals(info.getMailMessageId())) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * From here the tutorial check runs at most once per activity instance, and the reply menu
     * refreshes only for the current mail.
     */
    @Override
    public void onMailMessageUpdated(String mailId) {
        if (!this.tutorialShown) {
            showTutorialIfNeeded();
            this.tutorialShown = true;
        }
        if (mailId != null && mailId.equals(getCurrentMailId())) {
            updateReplyMenu();
        }
    }

    /**
     * Reacts only to the current mail. When the fragment has content, a missing or foreign header
     * state is replaced by the fragment's and pushed back into the fragment. The nav drawer then
     * closes if the state is unprocessed and the activity is not finishing, and the fragment is
     * told the message was opened. The options and reply menus refresh in either case, and the
     * presenter is created here if it did not exist.
     */
    @Override
    public void onMailContentUpdated(String mailId) {
        if (mailId != null && mailId.equals(getCurrentMailId())) {
            MailViewFragment fragment = getCurrentFragment();
            if (!(fragment == null || fragment.getMailMessageContent() == null)) {
                if (getCurrentHeaderState() == null || !getCurrentHeaderState().getMailId().equals(mailId)) {
                    HeaderInfoState state = fragment.getHeaderInfoState();
                    setCurrentHeaderState(state);
                    fragment.setHeaderInfoState(state);
                }
                HeaderInfoState currentState = getCurrentHeaderState();
                if (!(currentState == null || currentState.isProcessed() || isFinishing())) {
                    closeNavDrawerIfNeeded();
                }
                fragment.onMessageOpened();
                showTutorialIfNeeded();
            }
            invalidateOptionsMenu();
            getReplyMenuPresenter();
            updateReplyMenu();
        }
    }

    protected boolean isSlideStackEnabled() {
        return SlideStackActivity.isSlideStackEnabled(getApplicationContext());
    }

    public boolean isFullScreenMode() {
        return false;
    }

    /**
     * BOTH when FastReplyFeature is enabled, otherwise NONE.
     */
    public FastReplyMode getFastReplyMode() {
        if (getDataManager().isFeatureEnabled(FastReplyFeature.INSTANCE, new Context[]{getApplicationContext()})) {
            return FastReplyMode.BOTH;
        }
        return FastReplyMode.NONE;
    }

    @Override
    public void onDialogResult(RequestCode requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            handleFolderResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false and shows nothing when the updater is missing, as on the workaround path.
     */
    @Override
    public boolean showSnackbar(SnackbarParams params){
        return this.snackbarUpdater != null && this.snackbarUpdater.showSnackbar(params);
    }

    @Override
    public void queueSnackbar(SnackbarParams params) {
        if (this.snackbarUpdater != null) {
            this.snackbarUpdater.queueSnackbar(params);
        }
    }

    @Override
    public void onSnackbarStateChanged(SnackbarParams newParams, SnackbarParams oldParams) {
        if (this.snackbarUpdater != null) {
            this.snackbarUpdater.onSnackbarStateChanged(newParams, oldParams);
        }
    }

    @Override
    public MailMessageContent getMailMessageContent() {
        return super.getMailMessageContent();
    }

    @Override
    public PromoteMenuHelper.ToolbarWrapper getToolbarWrapper() {
        return new PromoteMenuHelper.ToolbarWrapperImpl((Toolbar) getContentView().findViewById(R.id.toolbar));
    }

    @Override
    public ToolbarManager getToolbarManager() {
        return this.toolbarManager;
    }

    @Override
    public boolean isCurrentFragment(Fragment fragment) {
        MailViewFragment currentFragment = getCurrentFragment();
        return currentFragment != null && fragment.equals(currentFragment);
    }

    /**
     * Forwards send progress to the sending snackbar, which exists only on the normal path.
     */
    @Override
    public void updateProgress(SendMessageProgressDetachableStatus status) {
        this.sendingSnackbarUpdater.onProgress(status);
    }

    /**
     * Leaving the foreground resumes content in every mail fragment, and onResume pauses the
     * current one again through updateFragmentsPauseState.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!webViewWorkaroundActive) {
            removeClipboardListener();
            resumeAllContent();
        }
    }

    private void resumeAllContent() {
        for (MailViewFragment mailViewFragment : getMailViewFragments()) {
            mailViewFragment.resumeContent();
        }
    }

    /**
     * Each resume reapplies the toolbar animator, clipboard listener and pause split, records a
     * push entry for session and portal tracking, and registers the snackbar holder again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!webViewWorkaroundActive) {
            getToolBarAnimator().refresh();
            addClipboardListener();
            updateFragmentsPauseState();
            if (isLaunchedFromPush()) {
                SessionTracker.getInstance(getApplicationContext()).userEnteredInReadActivityFromPush();
                portalLifecycleTrackerProvider.get().onAppEntered("MailApp");
            }
            registerSnackbarHolder();
        }
    }

    public EndlessViewPagerAdapter getPagerAdapter() {
        return this.pagerAdapter;
    }

    protected void setPagerAdapter(final EndlessViewPagerAdapter adapter, Bundle bundle) {
        // The old adapter stops notifying this activity and is released before the new one takes
        // its place.
        EndlessViewPagerAdapter endlessViewPagerAdapter = this.pagerAdapter;
        if (endlessViewPagerAdapter != null) {
            endlessViewPagerAdapter.unregisterDataSetObserver(this.dataSetObserver);
            this.pagerAdapter.release();
        }
        this.pagerAdapter = adapter;
        this.pagerAdapter.registerDataSetObserver(this.dataSetObserver);
        // The accessor fragment is told an adapter is attached, and the current header is copied
        // in before the pager gets the adapter, so positions are computed against it.
        getOrCreateAccessorFragment(getCurrentHeaderInfo()).onAdapterAttached();
        this.pagerAdapter.setCurrentHeader(this.currentHeader);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Called directly so the pager jumps to the current header at once instead of waiting for
        // the next data change. Saved events state is restored only when the activity is
        // recreated.
        this.dataSetObserver.onChanged();
        if (bundle != null) {
            getAdapterEventsService().restoreState(bundle);
        }
        // The page listener is added only when the slide stack is off; on each call a new listener
        // is added to the same pager.
        if (!isSlideStackEnabled()) {
            this.viewPager.addOnPageChangeListener(new PageChangeListener(this, this.pagerAdapter));
        }
        // The postponed viewer disables swiping until a FirstMailLoaded effect turns it back on.
        if (isPostponeViewerEnabled(bundle)) {
            this.viewPager.disableScrolling();
            observeMailsLoadingEffects();
        }
    }

    /**
     * Returns the fragment registered under headers_accessor_fragment, or adds one for info; info
     * is not used when one already exists.
     */
    protected ReadMailsAccessorFragment getOrCreateAccessorFragment(HeaderInfo info) {
        ReadMailsAccessorFragment fragment = findAccessorFragment();
        return fragment == null ? addAccessorFragment(info) : fragment;
    }

    protected ReadMailsAccessorFragment findAccessorFragment() {
        return (ReadMailsAccessorFragment) getSupportFragmentManager().findFragmentByTag("headers_accessor_fragment");
    }

    private void observeMailsLoadingEffects() {
        mailsLoadingViewModel = new ViewModelProvider(this).get(MailsLoadingViewModel.class);
        ExtensionsKt.observe(this, mailsLoadingViewModel.getEffects(), (Function1<MailsLoadingViewModel.Effect, Unit>) (this::handleMailsLoadingEffect));
    }

    /**
     * Only FirstMailLoaded is acted on: swiping is enabled and the adapter is told. Each null
     * check covers a missing pager or adapter, and other effects are ignored.
     */
    private Unit handleMailsLoadingEffect(MailsLoadingViewModel.Effect e) {
        if (e instanceof MailsLoadingViewModel.Effect.FirstMailLoaded) {
            if (viewPager != null) {
                viewPager.enableScrolling();
            }
            if (pagerAdapter != null) {
                pagerAdapter.onFirstMailLoaded();
            }
        }
        return Unit.INSTANCE;
    }

    public void onOptionsMenuClick(String itemTitle) {
        MailViewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.trackAnalyticsEvent(itemTitle);
        }
    }

    /**
     * GOOGLE_PAY results go straight to the current mail fragment; every other code takes the base
     * handling.
     */
    @Override
    protected void dispatchRequestResult(RequestCode requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GOOGLE_PAY:
                dispatchToCurrentFragment(requestCode, resultCode, data);
                break;
            default:
                super.dispatchRequestResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Releases the adapter after super.onDestroy; setPagerAdapter releases any adapter it replaces
     * the same way.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.pagerAdapter != null) {
            this.pagerAdapter.release();
        }
        LOG.d("onDestroy");
    }

    /**
     * Resets the data manager's folder id to 0. For push launches, the portal or slide-stack
     * activity is brought up with CLEAR_TOP and no animation before this activity finishes.
     */
    public void onFolderLoginCancelled(MailBoxFolder folderEntity) {
        getDataManager().setFolderId(0);
        if (isLaunchedFromPush()) {
            Intent intent = new Intent();
            if (getPortalModeManager().isPortalModeActive()) {
                intent.setClass(this, MailPortalActivity.class);
            } else {
                intent.setClass(this, SlideStackActivity.class);
            }
            // The activity finishes whether or not it came from a push.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onPagerReady() {
    }

    @Override
    public View getPagerView() {
        return this.viewPager;
    }

    /**
     * mailId must not be null, because equals is called on it.
     */
    @Override
    public boolean isCurrentMailId(String mailId) {
        return mailId.equals(getCurrentMailId());
    }

    public void onReplyMenuMailChanged(String mailId) {
        if (mailId != null && mailId.equals(getCurrentMailId())) {
            updateReplyMenu();
        }
    }

    /**
     * These static accessors let nested classes reach private members: InitViewPagerAdapter uses
     * isPostponeViewerEnabledOf and MailsScrollListenerDelegate uses toolBarAnimatorOf.
     */
    static boolean isPostponeViewerEnabledOf(ReadActivity activity, Bundle bundle) {
        return activity.isPostponeViewerEnabled(bundle);
    }

    static ToolBarAnimator toolBarAnimatorOf(ReadActivity activity) {
        return activity.toolBarAnimator;
    }

    /**
     * An intent matches when there is no current fragment, when it carries no
     * extra_msg_id_from_complete, or when that id equals the current fragment's mail id. Example:
     * a fragment for m1 and an intent id of m2 give false, so handleFolderResult ignores the
     * result.
     */
    private boolean isIntentForCurrentMail(Intent intent) {
        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return true;
        }
        String idFromIntent = intent.getStringExtra("extra_msg_id_from_complete");
        return currentFragment.getHeaderInfo().getMailMessageId().equals(idFromIntent) || idFromIntent == null;
    }

    private boolean isIntentMismatch(Intent intent) {
        return !isIntentForCurrentMail(intent);
    }

    /**
     * Grants count as allowed when no header or no grant is given; otherwise FolderGrantsManager
     * decides by the header's folder id.
     */
    private boolean hasGrant(GrantsEnum grantsEnum) {
        HeaderInfo headerInfo = getCurrentHeaderInfo();
        if (headerInfo == null || grantsEnum == null) {
            return true;
        }
        return FolderGrantsManager.hasGrant(headerInfo.getFolderId(), grantsEnum);
    }

    /**
     * Returns true when applying the mailbox context throws AccessibilityException; onCreate then
     * finishes instead of starting the workaround.
     */
    private boolean checkAccessForWorkaround() {
        ChangeMailboxContextDelegate delegate = new ChangeMailboxContextDelegate(this, getDataManager());
        try {
            delegate.applyMailboxContext();
            return false;
        } catch (AccessibilityException e) {
            LOG.e("WebView workaround AccessibilityException", e);
            return true;
        }
    }

    /**
     * Menu actions such as reply, reply all and forward go to the current mail fragment and are
     * dropped when there is none.
     */
    @Override
    public void reply() {
        MailViewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.replyToMail();
        }
    }

    @Override
    public void replyAll() {
        MailViewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.replyAllToMail();
        }
    }

    @Override
    public void forward() {
        MailViewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.forwardMail();
        }
    }

    @Override
    public void onScreenshotShareClick() {
        MailViewFragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        fragment.onScreenshotShareClick();
    }

    public void onStoragePermissionsRequired(List permissions) {
        requestAppPermissions(permissions, RequestCode.GET_EXTERNAL_STORAGE_PERMISSION);
    }

    /**
     * The base refresh runs first, then the current fragment refreshes its own content.
     */
    @Override
    public void refreshContent() {
        super.refreshContent();
        MailViewFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.refreshContent();
        }
    }

    /**
     * Collapses only an existing presenter and never creates one, unlike a direct
     * getReplyMenuPresenter call.
     */
    public void collapseReplyMenu() {
        if (isReplyMenuReady()) {
            getReplyMenuPresenter().collapse();
        }
    }

    public void saveNote() {
        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.saveNote();
        }
    }

    /**
     * Looks up viewId inside the current fragment's view and hands it to the fragment; a missing
     * fragment, view or child makes it a no-op.
     */
    @Override
    public void showContentView(int viewId) {
        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            View fragmentView = currentFragment.getView();
            if (fragmentView != null) {
                View contentView = fragmentView.findViewById(viewId);
                if (contentView != null) {
                    currentFragment.addContentView(contentView);
                }
            }
        }
    }

    /**
     * Reaches through the pager adapter's wrapped adapter to its inner RecyclerView adapter. Only
     * an AbstractCompositeAdapter provides an events service; any other adapter, or a missing
     * pager adapter, gives null.
     */
    public AdapterEventsService getAdapterEventsService() {
        if (this.pagerAdapter == null) {
            return null;
        }
        RecyclerView.Adapter compositeAdapter = this.pagerAdapter.getWrappedAdapter().getInnerAdapter();
        if (compositeAdapter instanceof AbstractCompositeAdapter) {
            return (AdapterEventsService) ((AbstractCompositeAdapter) compositeAdapter).getEventsService();
        }
        return null;
    }

    public HeaderInfo getCurrentHeader() {
        return this.currentHeader;
    }

    /**
     * Returns the view with its window coordinates as a two-element array, x then y, or null when
     * the fragment, its view or the child is missing.
     */
    @Override
    public Pair<View, int[]> findViewLocation(int resId) {
        View contentView;
        View fragmentView;
        Fragment currentFragment = getCurrentFragment();
        if (!(currentFragment == null || (fragmentView = currentFragment.getView()) == null || (contentView = fragmentView.findViewById(resId)) == null)) {
            int[] position = new int[2];
            contentView.getLocationInWindow(position);
            return new Pair<>(contentView, position);
        }
        return null;
    }

    public View getCurrentFragmentView() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        return fragment.getView();
    }

    @Override
    public HeaderInfo getCurrentHeaderInfo() {
        return this.currentHeader;
    }

    public boolean isSmartReplyEnabled() {
        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            return currentFragment.isSmartReplyEnabled();
        }
        return false;
    }

    public boolean isSmartReplyAvailable() {
        return true;
    }

    public boolean isSmartReplyPending() {
        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            return currentFragment.isSmartReplyPending();
        }
        return false;
    }

    public boolean isSmartReplyShown() {
        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            return currentFragment.isSmartReplyShown();
        }
        return false;
    }

    /**
     * Paired with restoreContentAccessibility, which resets the same root view; each does nothing
     * when root_read_layout is not in the current layout.
     */
    @Override
    public void hideContentFromAccessibility() {
        View rootView = findViewById(R.id.root_read_layout);
        if (rootView != null) {
            rootView.setImportantForAccessibility(4);
        }
    }

    @Override
    public void restoreContentAccessibility() {
        View rootView = findViewById(R.id.root_read_layout);
        if (rootView != null) {
            rootView.setImportantForAccessibility(0);
        }
    }

    /**
     * SplitCompat.install runs after the base context is attached, so this activity can use code
     * and resources from on-demand split modules.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        SplitCompat.install(this);
    }

    /**
     * CHANGE_COLORED_LABELS passes straight to the current fragment. Codes that map to an
     * EntityAction act on the current mail: results for another mail are ignored. If a header
     * follows, the pager advances and the result goes to whichever fragment is current after the
     * move. Otherwise the activity finishes with RESULT_CANCELED carrying the data and, for push
     * launches, opens the portal or slide-stack activity.
     */
    protected void handleFolderResult(RequestCode requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCode.CHANGE_COLORED_LABELS) {
            dispatchToCurrentFragment(requestCode, resultCode, data);
            return;
        }
        if (EntityAction.from(requestCode) != null) {
            if (isIntentMismatch(data)) {
                return;
            }
            if (hasNextHeader()) {
                moveToNextHeader();
                dispatchToCurrentFragment(requestCode, resultCode, data);
                return;
            }
            setResult(RESULT_CANCELED, data);
            finish();
            openMailForPushIfNeeded();
        }
    }

    /**
     * Only push launches open the portal or slide-stack activity here, passing the current header
     * so it can be preselected.
     */
    protected void openMailForPushIfNeeded() {
        if (isLaunchedFromPush()) {
            LOG.d("Back pressed action when is launch from push");
            openReadScreen(getCurrentHeaderInfo());
        }
    }

    /**
     * True while the pager is not idle; only onPageScrollStateChanged writes it.
     */
    private boolean pageScrolling;

    @Override
    public boolean isPageScrolling() {
        return pageScrolling;
    }

    /**
     * Starts the portal activity in portal mode and the slide-stack activity otherwise, with
     * CLEAR_TOP and no animation. selected_mail is added only when the slide stack is enabled and
     * info is non-null, so a null info opens it without a selection.
     */
    public void openReadScreen(HeaderInfo info) {
        Intent intent = new Intent();
        if (getPortalModeManager().isPortalModeActive()) {
            intent.setClass(this, MailPortalActivity.class);
        } else {
            intent.setClass(this, SlideStackActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (SlideStackActivity.isSlideStackEnabled(getApplicationContext()) && info != null) {
            intent.putExtra("selected_mail", (Parcelable) info);
        }
        startActivity(intent);
    }

    /**
     * A restored activity (non-null bundle) never uses the postponed viewer; a fresh one follows
     * the configuration flag.
     */
    private boolean isPostponeViewerEnabled(Bundle bundle) {
        if (bundle != null) {
            return false;
        }
        return configRepositoryProvider.get().getConfiguration().getMailPostponeViewerEnabled();
    }

    /**
     * Shows the toolbar through the animator field, animating only when asked. During action mode
     * it therefore drives the animator bound to the action-mode bar.
     */
    public class MailsScrollListenerDelegate extends ToolBarAnimator.InnerScrollListenerDelegateImpl {
        @Override
        public void requestToolbarShow(boolean needAnimation) {
            toolBarAnimatorOf(ReadActivity.this).showToolbar(needAnimation, needAnimation);
        }
    }

}
