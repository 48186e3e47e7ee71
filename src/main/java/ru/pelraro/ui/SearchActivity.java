/*
 * Hosts one SearchMailsFragment, built from the launch intent's extras, and forwards back presses,
 * undo intents and snackbar calls to it. The fragment reference is set in onCreate on a fresh
 * start, or by onAttachFragment when the system restores the fragment after recreation. Forwarding
 * methods that null-check it drop calls while it is unset. The toolbar animator and the scroll
 * delegate are both created on first use; the delegate shows or hides the toolbar through that
 * animator.
 */
package ru.pelraro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.my.mail.R;

import dagger.hilt.android.AndroidEntryPoint;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.snackbar.SnackbarParams;
import ru.pelraro.snackbar.SnackbarUpdater;
import ru.pelraro.ui.fragments.mailbox.AbstractUndoHandlerFragment;
import ru.pelraro.ui.fragments.mailbox.GetMessageEvent;
import ru.pelraro.ui.fragments.mailbox.SearchMailsFragment;
import ru.pelraro.ui.fragments.mailbox.ToolbarConfigurationResolver;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.ui.fragments.view.toolbar.base.ThemeConfigToolbarConfigurationCreator;
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration;
import ru.pelraro.uikit.animation.ToolBarAnimator;
import ru.pelraro.uikit.animation.ToolBarAnimatorImpl;
import ru.pelraro.uikit.animation.ToolbarLayoutAction;

@AndroidEntryPoint
public class SearchActivity extends Hilt_SearchActivity implements MailsFragmentListener,
        ToolbarAnimatorFactory,
        SetTagInterface,
        EditModeListener,
        SnackbarUpdater,
        ToolbarConfigurationResolver {

    /**
     * Assigned in onCreate on a fresh start or in onAttachFragment on restore; stays null until
     * one of these runs.
     */
    private SearchMailsFragment searchFragment;
    /**
     * Built once per onCreate and handed out unchanged by getToolbarConfiguration.
     */
    private ThemeToolbarConfiguration toolbarConfiguration;

    /**
     * Created on the first getToolBarAnimator call and reused afterwards, so its layout action is
     * added only once.
     */
    private ToolBarAnimator toolBarAnimator;

    /**
     * Package-visible and created lazily by getInnerScrollListenerDelegate, which returns the same
     * instance on every later call.
     */
    ToolBarAnimator.InnerScrollListenerDelegate scrollListenerDelegate;

    /**
     * Always returns a new, non-null Bundle; when there is no intent or it has no extras, the
     * fragment gets empty arguments.
     */
    private Bundle getIntentExtras() {
        Bundle extras = new Bundle();
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras.putAll(getIntent().getExtras());
        }
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_mails);
        toolbarConfiguration = new ThemeConfigToolbarConfigurationCreator(this).create();
        // On recreation the restored fragment is already in the container and onAttachFragment
        // picks it up, so adding another here would duplicate it.
        if (savedInstanceState == null) {
            searchFragment = new SearchMailsFragment();
            Bundle args = getIntentExtras();
            searchFragment.setArguments(args);
            addFragment(R.id.fragment_container, searchFragment);
        }
    }

    @Override
    protected void onRequestResult(RequestCode requestCode, int resultCode, Intent data) {
        super.onRequestResult(requestCode, resultCode, data);
        // Every request result's data goes to the fragment's undo handling, without checking for
        // the "extra_undo" key that onNewIntent requires.
        handleUndoIntent(data);
    }

    private void handleUndoIntent(Intent data) {
        AbstractUndoHandlerFragment fragment = searchFragment;
        if (fragment != null) {
            fragment.handleUndoIntent(data);
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public ToolBarAnimator.InnerScrollListenerDelegate getInnerScrollListenerDelegate() {
        if (scrollListenerDelegate == null) {
            scrollListenerDelegate = new MailsScrollListenerDelegate();
        }
        return scrollListenerDelegate;
    }

    @Override
    public boolean useArrowAsNavIcon() {
        Intent intent = getIntent();
        // Reads the "exta_use_arrow_as_nav_icon" key exactly as spelled; an absent key gives
        // false.
        return intent.getBooleanExtra("exta_use_arrow_as_nav_icon", false);
    }

    @Override
    public boolean isToolbarHidden() {
        return false;
    }

    @Override
    public void clearSelection() {
        //no implementation needed;
    }

    @Override
    public void updateToolbarVisibility(boolean makeTransaction) {
        // When makeTransaction is false, the call has no effect.
        if (makeTransaction) {
            getToolBarAnimator().showToolbar(true, false);
        }
    }

    @Override
    public void setTag(String tag) {

    }

    @Override
    public ToolBarAnimator getToolBarAnimator() {
        if (toolBarAnimator == null) {
            View toolbar = findViewById(R.id.toolbar_layout);

            // The animator covers the fragment container and the toolbar layout; whether it
            // animates follows the toolbar-animation setting.
            toolBarAnimator = ToolBarAnimatorImpl.create(findViewById(R.id.fragment_container),
                    toolbar,
                    BaseSettingsActivity.isToolbarAnimationEnabled(this));

            toolBarAnimator.addLayoutAction(new ToolbarLayoutAction(toolbar));
        }
        return toolBarAnimator;
    }

    @Override
    public void onPageLoaded() {
        //Do nothing
    }

    @Override
    public boolean showSnackbar(SnackbarParams params) {
        SearchMailsFragment fragment = searchFragment;
        if (fragment != null) {
            fragment.showSnackbar(params);
            return true;
        }
        return false;
    }

    @Override
    public int getDefaultMenuId() {
        return -1;
    }

    @Override
    public int getToolbarMinHeight() {
        // Converts the toolbar_min_height dimension to whole pixels for the current density.
        return getResources().getDimensionPixelSize(R.dimen.toolbar_min_height);
    }

    @Override
    public void queueSnackbar(SnackbarParams params) {
        SearchMailsFragment fragment = searchFragment;
        if (fragment != null) {
            fragment.queueSnackbar(params);
        }

    }

    @Override
    public ThemeToolbarConfiguration getToolbarConfiguration() {
        return toolbarConfiguration;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Any attached fragment of this type replaces the stored reference, which keeps forwarding
        // working after the activity is recreated.
        if (fragment instanceof SearchMailsFragment) {
            searchFragment = (SearchMailsFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the back press first; only when it returns false does the default
        // back handling run.
        if (!searchFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onFolderLoginCancelled(MailBoxFolder folder) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying "extra_undo" reach the fragment; other new intents are passed to
        // the base class alone.
        if (intent.hasExtra("extra_undo")) {
            AbstractUndoHandlerFragment fragment = searchFragment;
            if (fragment != null) {
                fragment.handleUndoIntent(intent);
            }
        }
    }

    @Override
    public void handleGetMessageEvent(GetMessageEvent event) {
        // Passes null as the second argument to the shared message-event handler.
        handleMessageEvent(event, null);
    }

    @Override
    public void onSnackbarStateChanged(SnackbarParams activeParams, SnackbarParams updatingParams) {
        SearchMailsFragment fragment = searchFragment;
        if (fragment != null) {
            fragment.onSnackbarStateChanged(activeParams, updatingParams);
        }
    }

    /**
     * Inner, non-static class, so it reaches the owning activity's lazily built animator.
     */
    public class MailsScrollListenerDelegate extends ToolBarAnimator.InnerScrollListenerDelegateImpl {

        @Override
        public void requestToolbarShow(boolean visible) {
            // Uses the same flag for both arguments, and obtains the animator through the lazy
            // getter.
            SearchActivity.this.getToolBarAnimator().showToolbar(visible, visible);
        }

    }

}
