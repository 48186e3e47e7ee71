/*
 * Base activity for the mail list that shows a selected mail either inside a side container next
 * to the list or, when that container is absent or the mail cannot use it, by opening a separate
 * mail view screen. The pending or shown header lives in selectedHeader, which is carried across
 * recreation and new intents. Each selection flows through a MailHeaderPresenter whose present()
 * picks the panel or the screen and reports which one it used. The panel's MailViewFragment is
 * paused and resumed with the activity and is closed when the list page loses its mail or the
 * account changes. Its state also drives a lazily created reply menu, and subclasses supply the
 * layout views, the mails fragment and the reply menu pieces.
 */
package ru.pelraro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.my.mail.R;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import kotlin.Pair;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.glasha.domain.enums.GrantsEnum;
import ru.pelraro.glasha.utils.FolderGrantsManager;
import ru.pelraro.logic.content.ContextualMailBoxFolder;
import ru.pelraro.logic.content.EditorFactory;
import ru.pelraro.logic.content.feature.features.FastReplyFeature;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.navigation.WebViewWorkaroundManager;
import ru.pelraro.portal.ui.HeaderInfoState;
import ru.pelraro.ui.dialogs.EntityAction;
import ru.pelraro.ui.fragments.adapter.AdapterEventsService;
import ru.pelraro.ui.fragments.mailbox.AbstractUndoHandlerFragment;
import ru.pelraro.ui.fragments.mailbox.BaseReplyMenuFragment;
import ru.pelraro.ui.fragments.mailbox.GetMessageEvent;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment;
import ru.pelraro.ui.fragments.mailbox.MailsAbstractFragment;
import ru.pelraro.ui.fragments.mailbox.SmartReplyInterface;
import ru.pelraro.ui.fragments.mailbox.fastreply.DeepFastReply;
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyMode;
import ru.pelraro.ui.fragments.mailbox.fastreply.FastReplyViewProxy;
import ru.pelraro.ui.fragments.mailbox.promodialog.PromoteViewDialog;
import ru.pelraro.ui.fragments.mailbox.promodialog.toolbar.PromoteMenuHelper;
import ru.pelraro.ui.fragments.view.RelativeLayoutPosition;
import ru.pelraro.ui.fragments.view.quickactions.QuickActionsAdapter;
import ru.pelraro.ui.fragments.view.toolbar.base.FastReplyResolver;
import ru.pelraro.ui.readmail.MailViewListener;
import ru.pelraro.uikit.animation.ToolBarAnimator;

@AndroidEntryPoint
public abstract class TwoPanelActivity extends Hilt_TwoPanelActivity implements CurrentMailViewFragmentInterface,
		MailViewListener, MailsFragmentListener, ToolbarAnimatorFactory, AdapterEventsService.QuickActionsListener, EditModeListener, PromoteMenuHelper.ToolbarActivity, PromoteViewDialog.PromoActivity, SmartReplyInterface, FastReplyResolver {

	/**
	 * Header waiting to be shown or currently shown; read from the "selected_mail" extra or saved
	 * state, and cleared on close, on a cancelled read result, or when present() cannot keep it.
	 */
	private HeaderInfo selectedHeader;
	/**
	 * Set in onDestroy before super runs, after which closeMailView does nothing.
	 */
	private boolean destroyed;
	/**
	 * Side panel fragment, kept under the tag "MAILVIEWFRAGMENT" so onPostCreate can find it again
	 * after recreation; null while no mail is shown in the panel.
	 */
	private MailViewFragment mailViewFragment;
	/**
	 * Looked up once in onPostCreate; null means the layout has no side panel, which
	 * isContainerReady reports.
	 */
	private ViewGroup mailViewContainer;
	private RelativeLayoutPosition selectionPosition;
	private BaseReplyMenuFragment replyMenuFragment;
	/**
	 * True only while onNewIntent runs, letting shouldShowMailView accept a header even when the
	 * activity is not active; the finally block resets it.
	 */
	private boolean newIntentInProgress;
	/**
	 * Built lazily and cached by getReplyMenuPresenter.
	 */
	private ReplyMenuPresenter replyMenuPresenter;
	/** The mails and the account of the list's last page. */
	private Set<String> listedMails = Collections.emptySet();
	/**
	 * Null until the first onPageLoaded, so the first page can never close the panel for an
	 * account change.
	 */
	private String listedAccount;

	/**
	 * While its workaround is active, getReplyMenuPresenter returns null and every reply menu
	 * refresh is skipped.
	 */
	@Inject
	WebViewWorkaroundManager webViewWorkaroundManager;

	/**
	 * When false, present() neither opens the panel for unsupported headers nor opens a separate
	 * screen.
	 */
	protected boolean supportsTwoPanel() {
		return true;
	}

	/**
	 * Applied only to headers returned by a READ_MAIL result before they are shown.
	 */
	protected HeaderInfo transformHeaderInfo(HeaderInfo headerInfo) {
		return headerInfo;
	}

	/**
	 * The default ignores the header and only checks whether the activity is active or a new
	 * intent is being handled.
	 */
	protected boolean shouldShowMailView(HeaderInfo info) {
		return isActivityActive(this) || newIntentInProgress;
	}

	/**
	 * Runs after the subclass has set its layout, so the container and position views can be
	 * found. A fragment restored from saved state is resumed, and it is removed again if this
	 * layout has no container to hold it.
	 */
	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mailViewContainer = findContainerView();
		mailViewFragment = (MailViewFragment) getSupportFragmentManager().findFragmentByTag("MAILVIEWFRAGMENT");
		resumeMailView();

		selectionPosition = findPositionView();
		if (selectionPosition != null) {
			selectionPosition.setHasMailSelected(mailViewFragment != null);
		}

		if (!isContainerReady()) {
			removeMailView();
		}
		updateReplyMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// First launch reads the intent, recreation reads the saved bundle; both use the same
		// "selected_mail" key that onSaveInstanceState writes.
		if (savedInstanceState == null) {
			selectedHeader = getIntent().getParcelableExtra("selected_mail");
		} else {
			selectedHeader = savedInstanceState.getParcelable("selected_mail");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("selected_mail", selectedHeader);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeMailView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseMailView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Raised before super so that showPendingHeader below passes the default
		// shouldShowMailView check.
		newIntentInProgress = true;
		super.onNewIntent(intent);
		try {
			if (intent.hasExtra("selected_mail")) {
				selectedHeader = intent.getParcelableExtra("selected_mail");
				// The list selection is synced only when showPendingHeader reports true, that is
				// when the mail went to the side panel or nothing was shown; for a mail opened as
				// a separate screen it returns false.
				if (showPendingHeader()) {
					selectHeaderInFragment();
				}
			}
			if (intent.hasExtra("extra_undo")) {
				AbstractUndoHandlerFragment mailsFragment = getMailsFragment();
				if (mailsFragment != null) {
					mailsFragment.handleUndoIntent(intent);
				}
			}
		} finally {
			newIntentInProgress = false;
		}
	}

	/**
	 * Forwards a result intent to the list fragment so it can handle an undo; nothing happens
	 * without a list fragment.
	 */
	private void dispatchUndoIntent(Intent intent) {
		AbstractUndoHandlerFragment fragment = getMailsFragment();
		if (fragment != null) {
			fragment.handleUndoIntent(intent);
		}
	}

	/**
	 * A missing fragment or header counts as different so a new fragment is made. TextUtils.equals
	 * treats two null ids as equal, so a null id never counts as a change.
	 */
	private boolean isDifferentMailMessage(HeaderInfo newHeader) {
		if (mailViewFragment == null || mailViewFragment.getHeaderInfo() == null) {
			return true;
		}
		return !TextUtils.equals(mailViewFragment.getHeaderInfo().getMailMessageId(), newHeader.getMailMessageId());
	}

	/**
	 * Runs only once the panel fragment has content. If the stored header state belongs to another
	 * mail id, it is replaced with the fragment's own state. An unprocessed state is applied
	 * unless the activity is finishing, and sections are released only when a container exists.
	 * onMessageOpened is called whenever content exists, and the reply menu is refreshed even when
	 * no fragment is shown.
	 */
	@Override
	public void onMailMessageUpdated(String mailMessageId) {
		invalidateOptionsMenu();

		if (mailViewFragment != null && mailViewFragment.getMailMessageContent() != null) {

			if (getCurrentHeaderState() == null || !getCurrentHeaderState().getMailId().equals(mailMessageId)) {
				setCurrentHeaderState(mailViewFragment.getHeaderInfoState());
			}

			HeaderInfoState state = getCurrentHeaderState();
			if (state != null && !state.isProcessed() && !isFinishing()) {
				applyHeaderState();
				if (hasMailViewContainer()) {
					mailViewFragment.releaseSections();
				}
			}

			mailViewFragment.onMessageOpened();
		}
		updateReplyMenu();
	}

	@Override
	public boolean isPromoEnabled() {
		return false;
	}

	@Override
	public boolean isToolbarLocked() {
		return false;
	}

	/**
	 * Ignored without a list fragment. A true result from present() means the mail is in the
	 * panel, so the toolbar is shown and the row selected. Otherwise the list selection is cleared
	 * and closeMailView also clears selectedHeader.
	 */
	@Override
	public void handleGetMessageEvent(GetMessageEvent messageEvent) {
		MailsAbstractFragment mailsFragment = getMailsFragment();
		if (mailsFragment != null) {
			if (applyPresenter(new EventPresenter(messageEvent))) {
				resetToolbarState();
				getToolBarAnimator().showToolbar(true, true);
				mailsFragment.selectHeader(messageEvent.getHeaderInfo());
			} else {
				resetToolbarState();
				mailsFragment.selectHeader(null);
				closeMailView();
			}
		}
	}

	@Override
	public int getSlideStackWidth() {
		// Returns -1 when the layout has no mail view container.
		return hasMailViewContainer() ? getResources().getDimensionPixelSize(R.dimen.slide_stack_landscape_width) : -1;
	}

	@Override
	public int getHeaderTopMargin(boolean inActionMode) {
		return getResources().getDimensionPixelSize(R.dimen.mailview_header_top_margin);
	}

	/**
	 * For an editor result with a ready container, the panel's header comes from its arguments and
	 * the factory from the result. A missing factory stops with an exception that carries the
	 * intent, its extras and the request code. Colored label changes reach the panel only on
	 * RESULT_OK. Every result is then offered to the undo handler before super runs.
	 */
	@Override
	public void handleRequestResult(RequestCode requestCode, int resultCode, Intent data) {
		if (isEditorResult(requestCode, resultCode, data) && isContainerReady()) {
			MailViewFragment viewFragment = getCurrentFragment();
			if (viewFragment != null) {
				Bundle args = viewFragment.getArguments();
				HeaderInfo headerInfo = args.getParcelable("extra_mail_header_info");
				EditorFactory factory = (EditorFactory) data.getSerializableExtra("editor_factory");
				if (factory == null) {
					throw new NullPointerException("factory == null, " + "Intent=" + data + " Intent.getExtra=" + data.getExtras() + " requestCode=" + requestCode + " EntityAction.from(requestCode)=" + EntityAction.from(requestCode) + " ");
				}
				if (headerInfo != null && factory.isHeaderEdited(headerInfo)) {
					applyEditedHeader(headerInfo, factory);
				}
			}

		}
		if (requestCode == RequestCode.CHANGE_COLORED_LABELS) {
			MailViewFragment fragment = getCurrentFragment();
			if (resultCode == RESULT_OK && fragment != null) {
				fragment.onRequestResult(requestCode, resultCode, data);
			}
		}
		dispatchUndoIntent(data);
		super.handleRequestResult(requestCode, resultCode, data);
	}

	protected abstract boolean isEditorResult(RequestCode requestCode, int resultCode, Intent data);

	/**
	 * The list reports what became of the edited header. A header that is missing or cannot use
	 * the tablet landscape view is dropped, and list selection is set to the outcome (null clears
	 * it). Without a list fragment the panel is simply closed.
	 */
	public void applyEditedHeader(HeaderInfo headerInfo, EditorFactory factory) {
		MailsAbstractFragment mailsFragment = getMailsFragment();
		HeaderInfo newHeaderInfo = null;
		if (mailsFragment != null) {
			newHeaderInfo = mailsFragment.findEditedHeader(headerInfo, factory);
			if (newHeaderInfo == null || !newHeaderInfo.supportMailViewTabletLandscape()) {
				newHeaderInfo = null;
			}
			mailsFragment.selectHeader(newHeaderInfo);
		}
		if (newHeaderInfo == null) {
			closeMailView();
		} else {
			// Routed through handleGetMessageEvent so the edited header goes through the same presenter
			// path as a normal selection.
			handleGetMessageEvent(new GetMessageEvent(mailsFragment, newHeaderInfo, false));
		}
	}

	/**
	 * Template for one selection: subclasses say which header it shows and whether the stored
	 * HeaderInfoState matches it, and present() does the rest.
	 */
	private abstract class MailHeaderPresenter<T> {

		private final T payload;

		protected MailHeaderPresenter(T payload) {
			this.payload = payload;
		}

		abstract HeaderInfo resolveHeaderInfo();

		abstract boolean isStateMatching(HeaderInfoState headerInfoState);

		T getPayload() {
			return payload;
		}

		/**
		 * Example: with a container, a folder other than 500001 and landscape support, the mail
		 * goes to the panel and true is returned, even when the same mail id was already shown and
		 * no new fragment was made. Otherwise, when two panels are supported, selectedHeader is
		 * kept only if the state matches and the container is ready. With no container it is
		 * always cleared before the separate screen opens, and false is returned.
		 */
		public boolean present() {
			selectedHeader = resolveHeaderInfo();

			boolean isMailViewShown = false;
			// mails of folder 500001 are never shown in the side panel
			if (mailViewContainer != null && resolveHeaderInfo().getFolderId() != 500001L && resolveHeaderInfo().supportMailViewTabletLandscape()) {
				if (isDifferentMailMessage(resolveHeaderInfo())) {
					showMailView();
				}
				isMailViewShown = true;
				if (selectionPosition != null) {
					selectionPosition.setHasMailSelected(true);
				}
			} else {
				if (supportsTwoPanel()) {
					if (!isStateMatching(getCurrentHeaderState()) || !isContainerReady()) {
						selectedHeader = null;
					}
					openMailViewScreen();
				}
			}

			// Refreshed in both branches; skipped when the workaround suppresses the reply menu.
			ReplyMenuPresenter replyMenuPresenter = getReplyMenuPresenter();
			if (replyMenuPresenter != null) {
				replyMenuPresenter.refresh();
			}

			return isMailViewShown;
		}

		/**
		 * The old fragment is paused before it is replaced. commitAllowingStateLoss lets the swap
		 * happen even after state was saved. The resume then acts on the new fragment because the
		 * field was reassigned first.
		 */
		private void showMailView() {
			pauseMailView();
			mailViewFragment = MailViewFragment.newInstanceWithPrimary(resolveHeaderInfo(), true);
			getSupportFragmentManager().beginTransaction().replace(mailViewContainer.getId(),
					mailViewFragment, "MAILVIEWFRAGMENT").commitAllowingStateLoss();
			resumeMailView();
		}
	}

	private boolean applyPresenter(MailHeaderPresenter presenter) {
		return presenter.present();
	}

	public boolean showHeaderInfo(HeaderInfo headerInfo) {
		return applyPresenter(new HeaderInfoPresenter(headerInfo));
	}

	/**
	 * Returns true when nothing is pending or showing is not allowed now, so false only means
	 * present() used the separate screen. onHeaderInfoChanged is called only when a header was
	 * actually presented.
	 */
	protected boolean showPendingHeader() {
		boolean isMailViewShown = true;
		if (selectedHeader != null && shouldShowMailView(selectedHeader)) {
			isMailViewShown = showHeaderInfo(selectedHeader);
			onHeaderInfoChanged(selectedHeader);
		}
		return isMailViewShown;
	}

	/**
	 * Hook for subclasses; empty by default.
	 */
	protected void onHeaderInfoChanged(HeaderInfo headerInfo) {
	}

	/**
	 * Presents a plain header; its state check goes through isHeaderInState.
	 */
	class HeaderInfoPresenter extends MailHeaderPresenter<HeaderInfo> {

		protected HeaderInfoPresenter(HeaderInfo payload) {
			super(payload);
		}

		@Override
		HeaderInfo resolveHeaderInfo() {
			return getPayload();
		}

		@Override
		boolean isStateMatching(HeaderInfoState headerInfoState) {
			return isHeaderInState(getPayload(), headerInfoState);
		}
	}

	/**
	 * Presents the header of a GetMessageEvent; its state check goes through isEventInState with
	 * the whole event.
	 */
	class EventPresenter extends MailHeaderPresenter<GetMessageEvent> {

		protected EventPresenter(GetMessageEvent payload) {
			super(payload);
		}

		@Override
		HeaderInfo resolveHeaderInfo() {
			return getPayload().getHeaderInfo();
		}

		@Override
		boolean isStateMatching(HeaderInfoState headerInfoState) {
			return isEventInState(getPayload(), headerInfoState);
		}
	}

	@Override
	public void onFolderChanged(MailBoxFolder folder) {
		super.onFolderChanged(folder);
		MailsAbstractFragment fragment = getMailsFragment();
		if (fragment != null) {
			fragment.refreshFolder();
		}
	}

	@Override
	public void onBecameTop() {
		super.onBecameTop();
		showPendingHeader();
	}

	/**
	 * Compares the list's page with the one before: the shown mail that left the list (deleted on the server, moved),
	 * or a change of account, closes the side panel.
	 */
	@Override
	public void onPageLoaded() {
		// Because && binds tighter than ||, the close needs a shown mail plus either case.
		// Example: the last page listed {a, b} while b is shown; a new page listing {a} closes the
		// panel. A shown mail c that was never in the last page stays open.
		MailsAbstractFragment fragment = getMailsFragment();
		Set<String> listed = fragment != null ? fragment.getMailIds() : Collections.<String>emptySet();
		String account = getCurrentAccount();
		HeaderInfo shown = getHeaderInfoOfSelected();
		if (shown != null && (listedMails.contains(shown.getMailMessageId()) && !listed.contains(shown.getMailMessageId())
				|| listedAccount != null && !listedAccount.equals(account))) {
			closeMailView();
		}
		// The new page and account become the baseline for the next comparison before any pending
		// header is shown.
		listedMails = listed;
		listedAccount = account;
		showPendingHeader();
	}

	@Override
	protected HeaderInfo getHeaderInfoOfSelected() {
		return mailViewFragment != null ? mailViewFragment.getHeaderInfo() : null;
	}

	private void resumeMailView() {
		if (mailViewFragment != null) {
			mailViewFragment.resumeContent();
		}
	}

	private void pauseMailView() {
		if (mailViewFragment != null) {
			mailViewFragment.pauseContent();
		}
	}

	/**
	 * Dialogs are dismissed first, and executePendingTransactions makes the removal happen now
	 * rather than later, before the field is cleared. The selection marker is reset only when a
	 * fragment existed.
	 */
	protected void removeMailView() {
		if (mailViewFragment != null) {
			mailViewFragment.dismissDialogs();
			getSupportFragmentManager().beginTransaction().
					remove(mailViewFragment).commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
			pauseMailView();
			mailViewFragment = null;
			if (selectionPosition != null) {
				selectionPosition.setHasMailSelected(false);
			}
		}
	}

	private void selectHeaderInFragment() {
		MailsAbstractFragment fragment = getMailsFragment();
		if (fragment != null) {
			fragment.selectHeader(selectedHeader);
		}
	}

	@Override
	public void closeMailView() {
		if (!destroyed) {
			pauseMailView();
			selectedHeader = null;
			removeMailView();
			ToolBarAnimator animator = getToolBarAnimator();
			animator.showToolbar(animator.isToolbarVisible(), isSlideAnimationEnabled());
			updateReplyMenu();
		}
	}

	/**
	 * The panel fragment contributes options only while the list is in selection mode.
	 */
	public void onSelectionModeChanged(boolean isInSelectionMode) {
		if (selectionPosition != null) {
			selectionPosition.setSelectionMode(isInSelectionMode);
		}
		if (mailViewFragment != null) {
			mailViewFragment.setHasOptionsMenu(isInSelectionMode);
		}
	}

	protected abstract RelativeLayoutPosition findPositionView();

	protected abstract ViewGroup findContainerView();

	protected abstract BaseReplyMenuFragment.Mode getReplyMenuMode();

	/**
	 * Uses the container cached in onPostCreate, unlike hasMailViewContainer, which looks the view
	 * up again on each call and so also works before onPostCreate.
	 */
	protected boolean isContainerReady() {
		return mailViewContainer != null;
	}

	protected boolean hasMailViewContainer() {
		return findContainerView() != null;
	}

	protected abstract boolean isSlideAnimationEnabled();

	@Override
	public MailViewFragment getCurrentFragment() {
		return mailViewFragment;
	}

	protected abstract MailsAbstractFragment getMailsFragment();

	@Override
	public void onEditModeChanged(boolean isMultiselectionMode) {
		updateReplyMenu();
	}

	@Override
	public PromoteMenuHelper.ToolbarWrapper getToolbarWrapper() {
		// The toolbar host must hold a CustomToolbar under R.id.toolbar, or the cast throws.
		CustomToolbar toobar = (CustomToolbar) getToolbarHost().findViewById(R.id.toolbar);
		return new PromoteMenuHelper.ToolbarWrapperImpl(toobar);
	}

	/**
	 * Replays the list's current multiselection state into the reply menu.
	 */
	@Override
	public void onMailsListUpdated() {
		MailsAbstractFragment fragment = getMailsFragment();
		if (fragment != null) {
			onEditModeChanged(fragment.isMultiselectionMode());
		}
	}

	/**
	 * Null until getReplyMenuPresenter has run at least once.
	 */
	protected BaseReplyMenuFragment getReplyMenuFragment() {
		return replyMenuFragment;
	}

	@Override
	public boolean isToolbarCollapsed() {
		return false;
	}

	@Override
	public boolean isMailViewReady() {
		MailViewFragment fragment = getCurrentFragment();
		return fragment != null && fragment.isReady();
	}

	@Override
	public boolean isMailViewActive() {
		MailViewFragment fragment = getCurrentFragment();
		return fragment != null && fragment.isMailViewActive();
	}

	@Override
	public boolean isMailViewExpanded() {
		MailViewFragment fragment = getCurrentFragment();
		return fragment != null && fragment.isExpanded();
	}

	/**
	 * While the workaround is active it returns null without caching, so a later call tries again.
	 * On first use it reuses the tagged fragment, or replaces it when missing or in another mode,
	 * if a holder view exists. The presenter is then built even if no holder was found, and once
	 * cached a later mode change does not rebuild it.
	 */
	protected ReplyMenuPresenter getReplyMenuPresenter() {
		if (webViewWorkaroundManager.isWorkaroundActive()) {
			return null;
		}
		if (replyMenuPresenter == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			replyMenuFragment = (BaseReplyMenuFragment) fragmentManager.findFragmentByTag("reply_menu_fragment_tag");
			if (replyMenuFragment == null || replyMenuFragment.getMode() != getReplyMenuMode()) {
				View holder = findReplyMenuHolder();
				if (holder != null) {
					replyMenuFragment = createReplyMenuFragment();
					fragmentManager.beginTransaction().replace(holder.getId(), replyMenuFragment, "reply_menu_fragment_tag").commitAllowingStateLoss();
				}
			}
			replyMenuPresenter = new ReplyMenuPresenterImpl(replyMenuFragment);
		}
		return replyMenuPresenter;
	}

	private void updateReplyMenu() {
		MailViewFragment mailViewFragment = getCurrentFragment();
		MailsAbstractFragment mailsFragment = getMailsFragment();
		// Counts as multiselection when there is no list fragment or the list blocks the reply
		// menu.
		boolean isMultiselectionMode = mailsFragment == null || mailsFragment.isMultiselectionMode() || mailsFragment.isReplyMenuBlocked();
		boolean isContentLoaded = mailViewFragment != null && mailViewFragment.isContentLoaded();
		boolean isRendering = mailViewFragment != null && mailViewFragment.isMessageRendering();

		ReplyMenuPresenter replyMenuPresenter = getReplyMenuPresenter();
		if (replyMenuPresenter != null) {
			HeaderInfo headerInfo = getHeaderInfoOfSelected();
			boolean isOutbox = headerInfo != null && ContextualMailBoxFolder.isOutbox(headerInfo.getFolderId());

			// Example with no panel fragment: the first two flags are false, the last argument is
			// true, and both grant checks pass because hasGrant defaults to true.
			boolean isSmallScreen = mailViewFragment != null;
			replyMenuPresenter.update(
					isSmallScreen,
					isContentLoaded,
					isMultiselectionMode,
					isOutbox,
					hasGrant(GrantsEnum.WRITE) && hasGrant(GrantsEnum.FORWARD),
					hasGrant(GrantsEnum.WRITE) && hasGrant(GrantsEnum.REPLY),
					!isRendering);
		}
	}

	/**
	 * Returns true when no mail is selected or no grant is given; otherwise the selected mail's
	 * folder decides.
	 */
	protected boolean hasGrant(GrantsEnum grant) {
		HeaderInfo headerInfo = getHeaderInfoOfSelected();
		if (headerInfo != null && grant != null) {
			return FolderGrantsManager.hasGrant(headerInfo.getFolderId(), grant);
		}
		return true;
	}

	protected abstract ViewGroup findReplyMenuHolder();

	protected abstract BaseReplyMenuFragment createReplyMenuFragment();

	@Override
	public void onQuickActionsOpened(QuickActionsAdapter.QaHolder holder) {
		// The reply menu is collapsed before the refresh so quick actions do not share space with
		// an open menu.
		ReplyMenuPresenter replyMenuPresenter = getReplyMenuPresenter();
		if (replyMenuPresenter != null) {
			replyMenuPresenter.collapse();
		}
		updateReplyMenu();
	}

	@Override
	public void onQuickActionsClosed(QuickActionsAdapter.QaHolder holder) {
		updateReplyMenu();
	}

	@Override
	public void onReplyTargetChanged(String email) {
		updateReplyMenu();
	}

	@Override
	public void onReplyTargetUpdated(String email) {
		updateReplyMenu();
	}

	/**
	 * Looks the id up inside the panel fragment's view; does nothing if the fragment, its view or
	 * the child is missing.
	 */
	@Override
	public void showContentView(int id) {
		MailViewFragment mailViewFragment = getCurrentFragment();
		if (mailViewFragment != null) {
			View container = mailViewFragment.getView();
			if (container != null) {
				View view = container.findViewById(id);
				if (view != null) {
					mailViewFragment.addContentView(view);
				}
			}
		}
	}

	/**
	 * Returns the view with its window coordinates as int[2] {x, y}, or null when the fragment,
	 * its view or the child is missing.
	 */
	@Override
	public Pair findViewLocation(int id) {
		MailViewFragment mailViewFragment = getCurrentFragment();
		Pair<View, int[]> buttonPair = null;
		if (mailViewFragment != null) {
			View container = mailViewFragment.getView();
			if (container != null) {
				View view = container.findViewById(id);
				if (view != null) {
					int[] location = new int[2];
					view.getLocationInWindow(location);
					buttonPair = new Pair<>(view, location);
				}
			}
		}
		return buttonPair;

	}

	@Override
	public boolean isCurrentMailId(String mailMessageId) {
		MailViewFragment fragment = getCurrentFragment();
		boolean isSelected = false;
		if (fragment != null) {
			HeaderInfo headerInfo = fragment.getHeaderInfo();
			if (headerInfo != null && mailMessageId.equals(headerInfo.getMailMessageId())) {
				isSelected = true;
			}
		}
		return isSelected;
	}

	@Override
	public MailMessageContent getMailMessageContent() {
		return null;
	}

	/**
	 * NONE without a container; otherwise the feature flag picks between carousel-only and NONE.
	 */
	@Override
	public FastReplyMode getFastReplyMode() {
		FastReplyMode fastReplyMode = FastReplyMode.NONE;
		if (hasMailViewContainer()) {
			fastReplyMode = getCarouselFastReplyMode();
		}
		return fastReplyMode;
	}

	protected FastReplyMode getCarouselFastReplyMode() {
		boolean isEnabled = getFeatureManager().isFeatureEnabled(FastReplyFeature.INSTANCE, new Context[]{getApplicationContext()});
		return isEnabled ? FastReplyMode.CAROUSEL_ONLY : FastReplyMode.NONE;
	}

	@Override
	public HeaderInfo getCurrentHeaderInfo() {
		return getHeaderInfoOfSelected();
	}

	@Override
	public DeepFastReply getDeepFastReply() {
		return null;
	}

	@Override
	public boolean isFastReplyForced() {
		return false;
	}

	@Override
	public FastReplyViewProxy getFastReply() {
		return new FastReplyProxy();
	}

	/**
	 * A successful READ_MAIL result carries the header and its state back, and the state is stored
	 * before the header is shown. A cancelled one drops the pending header. For other codes
	 * without a ready container, a pending header is presented again, which opens the separate
	 * screen. Undo dispatch runs after super.
	 */
	@Override
	protected void processActivityResult(RequestCode requestCode, int resultCode, Intent data) {
		if (requestCode == RequestCode.READ_MAIL) {
			if (resultCode == RESULT_OK) {
				HeaderInfo headerInfo = data.getParcelableExtra("current_header");
				HeaderInfoState state = data.getParcelableExtra("current_header_state");
				setCurrentHeaderState(state);
				headerInfo = transformHeaderInfo(headerInfo);
				showHeaderInfo(headerInfo);
				onHeaderInfoChanged(headerInfo);
			} else if (resultCode == RESULT_CANCELED) {
				selectedHeader = null;
			}
		} else {
			if (!isContainerReady()) {
				if (selectedHeader != null) {
					showHeaderInfo(selectedHeader);
				}
			}
		}
		super.processActivityResult(requestCode, resultCode, data);
		dispatchUndoIntent(data);
	}

	@Override
	public View getRootReadLayout() {
		return findViewById(R.id.mail_view_and_floating_menu);
	}

	/**
	 * Forwards fast reply calls to the reply menu fragment when it implements FastReplyViewProxy;
	 * otherwise calls are ignored and isFastReplyShown returns false.
	 */
	class FastReplyProxy implements FastReplyViewProxy {

		@Nullable
		private FastReplyViewProxy findReplyFragmentProxy() {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("reply_menu_fragment_tag");
			if (fragment instanceof FastReplyViewProxy) {
				return (FastReplyViewProxy) fragment;
			}
			return null;
		}

		@Override
		public void resetFastReply() {
			FastReplyViewProxy proxy = findReplyFragmentProxy();
			if (proxy != null) {
				proxy.resetFastReply();
			}
		}

		@Override
		public void showFastReply(String email) {
			FastReplyViewProxy proxy = findReplyFragmentProxy();
			if (proxy != null) {
				proxy.showFastReply(email);
			}
		}

		@Override
		public void hideFastReply() {
			FastReplyViewProxy proxy = findReplyFragmentProxy();
			if (proxy != null) {
				proxy.hideFastReply();
			}
		}

		@Override
		public boolean isFastReplyShown() {
			FastReplyViewProxy proxy = findReplyFragmentProxy();
			return proxy != null && proxy.isFastReplyShown();
		}
	}
}
