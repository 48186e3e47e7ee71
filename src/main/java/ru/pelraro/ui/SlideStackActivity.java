/*
 * Runs the wide-screen mail layout. onCreate inflates the list-and-panel layout, adds the mail
 * list once and attaches the screen to the accessibility manager, while the overrides hand the
 * two-panel base its views, reply-menu fragment and mode. Reply, reply all and forward from the
 * menu go to the mail fragment currently in the side panel, if there is one. The toolbar animator
 * and scroll delegate are built on first request and reused, and toolbar managers read the theme
 * configuration built in onCreate.
 */
package ru.pelraro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.my.mail.R;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.portal.kit.utils.GlobalAppObserver;
import ru.pelraro.ui.accessibility.AccessibilityViewManager;
import ru.pelraro.ui.fragments.mailbox.BaseReplyMenuFragment;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment;
import ru.pelraro.ui.fragments.mailbox.MailsAbstractFragment;
import ru.pelraro.ui.fragments.mailbox.ReplyMessageMenuFragment;
import ru.pelraro.ui.fragments.mailbox.MailsFragment;
import ru.pelraro.ui.fragments.view.RelativeLayoutPosition;
import ru.pelraro.ui.fragments.view.toolbar.base.ThemeConfigToolbarConfigurationCreator;
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManager;
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManagerResolver;
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration;
import ru.pelraro.uikit.animation.ToolBarAnimator;
import ru.pelraro.uikit.animation.ToolBarAnimatorImpl;
import ru.pelraro.uikit.animation.ToolbarLayoutAction;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;

/**
 * The mail list of the account's folder (following the folder and the account) with the chosen mail beside it
 * ("selected_mail"), and the reply menu under the mail.
 */
@AndroidEntryPoint
public class SlideStackActivity extends Hilt_SlideStackActivity implements ToolbarManagerResolver,
        BaseReplyMenuFragment.ReplyMenuInterface {

    @Inject
    AccessibilityViewManager accessibilityViewManager;

    @Inject
    GlobalAppObserver globalAppObserver;

    private ToolBarAnimator toolBarAnimator;
    private ToolBarAnimator.InnerScrollListenerDelegate scrollListenerDelegate;
    private ThemeToolbarConfiguration toolbarConfiguration;

    /** A wide screen (600dp and more) shows the chosen mail beside the list instead of on the read screen. */
    public static boolean isSlideStackEnabled(Context context) {
        // smallestScreenWidthDp is the smaller of the screen's two sides, so the answer does not
        // flip on rotation: a 720dp tablet gives true, and a 411dp phone gives false in either
        // orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_stack_activity);
        // Set before any toolbar manager can return it; a manager asked for earlier would hand out
        // null.
        toolbarConfiguration = new ThemeConfigToolbarConfigurationCreator(this).create();
        // After recreation the fragment manager restores the list itself, so adding it again would
        // stack a second list in the container.
        if (savedInstanceState == null) {
            addFragment(R.id.fragment_container, new MailsFragment());
        }
        // Injected fields are filled by the time super.onCreate returns, since injection runs when
        // the context becomes available.
        accessibilityViewManager.attach(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the attach in onCreate, so the manager does not keep the destroyed activity
        // in its list.
        accessibilityViewManager.detach(this);
        super.onDestroy();
    }

    @Override
    protected boolean isEditorResult(RequestCode requestCode, int resultCode, Intent data) {
        // The request code plays no part: any OK result whose intent carries the editor_factory
        // extra counts, and a null intent never does.
        return resultCode == RESULT_OK && data != null && data.hasExtra("editor_factory");
    }

    @Override
    protected RelativeLayoutPosition findPositionView() {
        return findViewById(R.id.mails_position);
    }

    @Override
    protected ViewGroup findContainerView() {
        return findViewById(R.id.mail_view_container);
    }

    @Override
    protected BaseReplyMenuFragment.Mode getReplyMenuMode() {
        return BaseReplyMenuFragment.Mode.TWO_PANEL;
    }

    @Override
    protected boolean isSlideAnimationEnabled() {
        return BaseSettingsActivity.isToolbarAnimationEnabled(this);
    }

    @Override
    protected MailsAbstractFragment getMailsFragment() {
        // Null until the list fragment has been added to the container; callers such as
        // clearSelection check for that.
        return (MailsAbstractFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    protected ViewGroup findReplyMenuHolder() {
        return findViewById(R.id.reply_menu_holder);
    }

    @Override
    protected BaseReplyMenuFragment createReplyMenuFragment() {
        return ReplyMessageMenuFragment.newInstance(getReplyMenuMode());
    }

    @Override
    public void reply() {
        // With no mail open in the panel the action does nothing, and the same holds for reply all
        // and forward.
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
    public ToolBarAnimator getToolBarAnimator() {
        // Built on first use: it needs the content layout's views.
        if (toolBarAnimator == null) {
            View toolbar = findViewById(R.id.toolbar);
            toolBarAnimator = ToolBarAnimatorImpl.create(findViewById(R.id.fragment_container), toolbar,
                    BaseSettingsActivity.isToolbarAnimationEnabled(this));
            // The layout action is added only when the animator is created, so repeated calls do
            // not add it again.
            toolBarAnimator.addLayoutAction(new ToolbarLayoutAction(toolbar));
        }
        return toolBarAnimator;
    }

    @Override
    public ToolBarAnimator.InnerScrollListenerDelegate getInnerScrollListenerDelegate() {
        if (scrollListenerDelegate == null) {
            scrollListenerDelegate = new ToolBarAnimator.InnerScrollListenerDelegateImpl();
        }
        return scrollListenerDelegate;
    }

    @Override
    public ToolbarManager getToolbarManager() {
        // A new manager is made on each call; its refresh rebuilds the options menu through
        // invalidateOptionsMenu.
        return new ToolbarManager() {
            @Override
            public void refresh() {
                invalidateOptionsMenu();
            }

            @Override
            public ThemeToolbarConfiguration getToolbarConfiguration() {
                return toolbarConfiguration;
            }
        };
    }

    @Override
    public void onMailContentUpdated(String mailId) {
        // Content updates of a mail are handled the same way as any other update of it.
        onMailMessageUpdated(mailId);
    }

    @Override
    public void onMessageLoadFailed(String mailId) {
    }

    /** A mail that is gone leaves the side panel. */
    @Override
    public void onMessageRemoved(String mailId) {
        if (isCurrentMailId(mailId)) {
            closeMailView();
        }
    }

    @Override
    public void onMailViewResumed() {
    }

    @Override
    public void onPrepareMailMenu() {
    }

    @Override
    public boolean hasHostSupport() {
        return true;
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public boolean useArrowAsNavIcon() {
        return false;
    }

    @Override
    public boolean isToolbarHidden() {
        return false;
    }

    @Override
    public int getDefaultMenuId() {
        return -1;
    }

    @Override
    public int getToolbarMinHeight() {
        return getResources().getDimensionPixelSize(R.dimen.toolbar_min_height);
    }

    @Override
    public void onFolderLoginCancelled(MailBoxFolder folder) {
        // Giving up a protected folder's password closes the whole screen.
        finish();
    }

    @Override
    public void clearSelection() {
        MailsAbstractFragment fragment = getMailsFragment();
        if (fragment != null) {
            // Passing null clears the list's selected header.
            fragment.selectHeader(null);
        }
    }

    @Override
    public void updateToolbarVisibility(boolean makeTransaction) {
        // With makeTransaction false nothing changes; with true the toolbar is shown through the
        // animator, which is built first if needed.
        if (makeTransaction) {
            getToolBarAnimator().showToolbar(true, false);
        }
    }
}
