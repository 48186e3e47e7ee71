/*
 * Central, abstract data manager of the mail client: it holds the active mailbox context (profile
 * and folder), two caches, and the entry points through which screens and services submit
 * commands, build loading use cases and read account data kept in the Android AccountManager.
 * Entities read through the ORMLite DAOs go into the DoubledObjectCache. Its cache operations
 * reach the MailCache through a ContextualCacheHandler, which filters them by each account's login
 * state. The constructor restores the last active profile and starts an asynchronous init command
 * group; that group's completion on the main thread runs onInitialized, which sets the initialized
 * flag, runs queued listeners and schedules sync. Switching account or transport goes through
 * setAccountSyncEnabled and switchProfile, which reset prefetchers, clear caches where needed and
 * notify context listeners and resource observers.
 */
package ru.pelraro.logic.content.impl;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.preference.PreferenceManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ObjectCache;

import dagger.hilt.android.EntryPointAccessors;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.analytics.AppSizeAnalyticsCommand;
import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.arbiter.SuccessObserver;
import ru.pelraro.arbiter.SynchronousExecutorSelector;
import ru.pelraro.arbiter.TransportChangeExecutorSelector;
import ru.pelraro.asserter.core.AsserterConfigFactory;
import ru.pelraro.asserter.core.AsserterFactory;
import ru.pelraro.asserter.description.Descriptions;
import ru.pelraro.auth.AccountManagerListener;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.AccountType;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.BypassAccountManagerWrapper;
import ru.pelraro.auth.util.CurrentAccountUtils;
import ru.pelraro.auth.util.DomainUtils;
import ru.pelraro.calleridentification.CallerIdentification;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.config.GroupingOthersConfig;
import ru.pelraro.config.GroupingTypeConfig;
import ru.pelraro.config.MailsListViewConfig;
import ru.pelraro.data.cache.CacheHandler;
import ru.pelraro.data.cache.CacheObjectHolder;
import ru.pelraro.data.cache.DoubledObjectCache;
import ru.pelraro.data.cache.IndexHolder;
import ru.pelraro.data.cache.MailCache;
import ru.pelraro.data.cache.SynchronizedIndexHolder;
import ru.pelraro.data.cache.UpdatableIndexedObjectsCache;
import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.ChangeLocalNotificationFilterDbCmd;
import ru.pelraro.data.cmd.database.ClearUndoOperations;
import ru.pelraro.data.cmd.database.GetMailsAndThreadRepresentaionsByIds;
import ru.pelraro.data.cmd.database.LoadAccountsInMailCacheCmd;
import ru.pelraro.data.cmd.database.LoadAddressViewModelsMutedStatusDbCmd;
import ru.pelraro.data.cmd.database.LoadFolders;
import ru.pelraro.data.cmd.database.LoadLocalNotificationFiltersDbCmd;
import ru.pelraro.data.cmd.database.TrimCacheCommand;
import ru.pelraro.data.cmd.fs.LoadDomainsList;
import ru.pelraro.data.cmd.imap.ImapActivationStateProvider;
import ru.pelraro.data.cmd.imap.ImapActivationStateProviderImpl;
import ru.pelraro.data.cmd.server.AccountManagerSettingsImpl;
import ru.pelraro.logic.cmd.GetSystemPropertiesCmd;
import ru.pelraro.data.cmd.server.RefreshUserDataCmd;
import ru.pelraro.data.cmd.server.SendPongCmd;
import ru.pelraro.data.cmd.server.pusher.SyncPortalAppsPushSettingsCommand;
import ru.pelraro.data.dao.ContentObserver;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.MailUriMapper;
import ru.pelraro.data.dao.ObservableContent;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.dao.ResourceObservable;
import ru.pelraro.data.dao.ResourceObserver;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.LocalNotificationFilter;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailboxProfileExtKt;
import ru.pelraro.data.entities.MailboxProfileUtils;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.data.entities.MessageLabel;
import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.data.entities.OrderItemImpl;
import ru.pelraro.data.entities.PongUrl;
import ru.pelraro.data.entities.ThreadLabel;
import ru.pelraro.dependencies.BaseModuleEntryPoint;
import ru.pelraro.dependencies.CallerIdentificationEntryPoint;
import ru.pelraro.error_resolver.interceptor.CommandFutureResult;
import ru.pelraro.glasha.utils.FolderGrantsManager;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.imageloader.cmd.SaveImageCommand;
import ru.pelraro.kit.result.tools.Result;
import ru.pelraro.logic.analytics.NotificationAnalyticsCommand;
import ru.pelraro.logic.analytics.NotificationAnalyticsManager;
import ru.pelraro.logic.child.ParentalMode;
import ru.pelraro.logic.child.ParentalModeStorageMapper;
import ru.pelraro.logic.cmd.LoadMailsParams;
import ru.pelraro.logic.cmd.SwitchTransportCleanupCommand;
import ru.pelraro.logic.cmd.attachments.AdaptAttachmentsCommand;
import ru.pelraro.logic.cmd.prefetch.PrefetchSmartReplyCmd;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessError;
import ru.pelraro.logic.content.AuthAccess;
import ru.pelraro.logic.content.AuthAccessException;
import ru.pelraro.logic.content.BaseMailFeature;
import ru.pelraro.logic.content.ContextualMailBoxFolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.ExtendedDataManager;
import ru.pelraro.logic.content.FolderMatcher;
import ru.pelraro.logic.content.FoldersManager;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.logic.content.MailboxProfileResourceObserver;
import ru.pelraro.logic.content.NetworkManager;
import ru.pelraro.logic.content.NetworkManagerImpl;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.logic.content.PermissionAccess;
import ru.pelraro.logic.content.PersistentHolderAccessor;
import ru.pelraro.logic.content.RefreshAccounts;
import ru.pelraro.logic.content.UseCaseAccessor;
import ru.pelraro.logic.content.VirtualFoldersContainer;
import ru.pelraro.logic.content.feature.features.ClickerFeature;
import ru.pelraro.logic.content.feature.features.ImapFeature;
import ru.pelraro.logic.content.feature.features.ParentalControlCurrentChildFeature;
import ru.pelraro.logic.content.feature.features.ParentalControlCurrentParentFeature;
import ru.pelraro.logic.content.feature.features.PortalFeature;
import ru.pelraro.logic.design.DesignManager;
import ru.pelraro.logic.design.ThemeManager;
import ru.pelraro.logic.folders.grouping.GroupingStrategy;
import ru.pelraro.logic.folders.grouping.GroupingStrategyFactory;
import ru.pelraro.logic.navigation.ClickerTokenManagerImpl;
import ru.pelraro.logic.prefetch.Prefetcher;
import ru.pelraro.logic.prefetch.PrefetcherManager;
import ru.pelraro.logic.prefetch.PrefetcherStateListener;
import ru.pelraro.logic.pushfilters.PushFilterEditor;
import ru.pelraro.logic.repository.MailEntityRepositoryFactory;
import ru.pelraro.logic.repository.MailEntityRepositoryFactoryImpl;
import ru.pelraro.logic.shrink.service.ShrinkCommand;
import ru.pelraro.logic.sync.CheckInstalledPackagesCommand;
import ru.pelraro.logic.sync.DefaultSyncCommandBuilder;
import ru.pelraro.logic.sync.OfflineSyncCommand;
import ru.pelraro.logic.sync.PollLocalPushesCommand;
import ru.pelraro.logic.sync.PushFolderSyncWorker;
import ru.pelraro.logic.sync.SendRadarLogsWorker;
import ru.pelraro.logic.sync.SyncCancelledTransactionsWorker;
import ru.pelraro.logic.sync.SyncCommandBuilder;
import ru.pelraro.logic.sync.UpdateMailToMyselfShortcut;
import ru.pelraro.logic.usecase.CalculateCounterUseCase;
import ru.pelraro.logic.usecase.LoadFoldersUseCase;
import ru.pelraro.logic.usecase.LoadItemsUseCase;
import ru.pelraro.logic.usecase.LoadRepresentationUseCase;
import ru.pelraro.logic.usecase.SearchMessagesUseCase;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.Scheduler;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.mailbox.cmd.SimultaneousCommandGroup;
import ru.pelraro.mailbox.cmd.SingleCommandCallback;
import ru.pelraro.performance.tracker.time.TimeTrackerProvider;
import ru.pelraro.portal.PortalManager;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.CommandAuthManager;
import ru.pelraro.ui.fragments.adapter.PlateStatePreference;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.ui.fragments.settings.ThreadPreferenceActivity;
import ru.pelraro.ui.fragments.utils.WebViewUtil;
import ru.pelraro.util.MailboxProfileExtractor;
import ru.pelraro.util.ShortcutUpdater;
import ru.pelraro.util.UserEntranceCounter;
import ru.pelraro.util.analytics.AppStartStatisticSendCommand;
import ru.pelraro.util.analytics.storage.StorageAnalyticsCommandV3;
import ru.pelraro.util.background.StartServiceWorker;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogCollector;
import ru.pelraro.util.push.NotificationChannelsCompat;
import ru.pelraro.util.push.OrderPush;
import ru.pelraro.util.push.PushTokenCheckCommand;
import ru.pelraro.util.push.SendAllPongRequestWorker;
import ru.pelraro.util.push.UpdateOrderStatusWorker;
import ru.pelraro.util.push.UpdatePaymentMetaPushMessage;
import ru.pelraro.util.push.UpdatePaymentMetaWorker;
import ru.pelraro.util.push.remote_exec.RemoteExecutionWorker;
import ru.pelraro.util.reporter.AppReporter;
import ru.pelraro.utils.Locator;
import ru.pelraro.utils.TimeProvider;
import ru.pelraro.utils.TimeUtils;
import ru.pelraro.utils.lifecycle.StackedActivityLifecycleHandler;
import ru.pelraro.widget.AppWidgetHelper;

/**
 * Implements the data-manager, folders-manager and app-visibility contracts in one object, and is
 * itself the ResourceObservable on which profile and account URIs are announced. Subclasses must
 * supply updateLocalPushPollingPeriod. The shared instance is looked up through the Locator via
 * from(Context).
 */
public abstract class CommonDataManager extends ResourceObservable implements ExtendedDataManager, FoldersManager, StackedActivityLifecycleHandler.AppVisibilityListener {

	private static final Log log = Log.getLog("CommonDataManager");

	/**
	 * Sits between the original ORM-backed cache and the UI MailCache. Each message carries a list
	 * of CacheOperationInfo entries, and this subclass filters that list before the base
	 * CacheHandler applies it. Entries for accounts that are no longer logged in are kept out of
	 * the UI cache. Depending on the operation, they are also undone in the original cache or
	 * turned into a removal.
	 */
	private static final class ContextualCacheHandler extends CacheHandler {

		/**
		 * Holds the policy for each kind of blocked operation and is filled once in the
		 * constructor. A blocked operation with no entry here is dropped. A helper that returns
		 * null also drops it, while a non-null return is what reaches the UI cache in its place.
		 */
		private final Map<CacheOperation, RemoveHelper> removeHelpers = new HashMap<CacheOperation, RemoveHelper>();
		private final CommonDataManager dataManager;

		private boolean isMailboxProfileClass(Class ormClass) {
			return MailboxProfile.class == ormClass;
		}

		/**
		 * Lists the entries that pass whatever the login state: global clears, index copies, any
		 * MailboxProfile change, and notification lock or unlock. MailboxProfile entries pass even
		 * though getAccountNameOf falls back to the active login for them.
		 */
		private boolean isAlwaysPassed(CacheOperationInfo message) {
			return message.getOperation() == CacheOperation.CLEAR_ALL || message.getOperation() == CacheOperation.INDEX_COPY || isMailboxProfileClass(message.getObjectClass()) || isNotificationLock(message);
		}

		private boolean isNotificationLock(CacheOperationInfo message) {
			return message.getOperation() == CacheOperation.LOCK_NOTIFICATION || message.getOperation() == CacheOperation.UNLOCK_NOTIFICATION;
		}

		/**
		 * Called at most once per distinct account name in a message, through the memo map in
		 * handleMessage. The name can be null when no profile is active.
		 */
		private boolean isAccountLoggedIn(String accountName) {
			return BaseMailboxContext.isLoggedIn(dataManager.getApplicationContext(), accountName);
		}

		/**
		 * Starts from the active login and overrides it only for folders and messages whose holder
		 * carries an object, because those entities record their own account. Example: a
		 * MailMessage of account b arriving while a is active is judged by b's login state, while
		 * a MailThread entry is judged by a's.
		 */
		private String getAccountNameOf(CacheOperationInfo message) {
			String accountName = CommonDataManager.getLoginOf(dataManager);
			CacheObjectHolder holder = message.getHolder();
			if (holder != null) {
				if (message.getObjectClass() == MailBoxFolder.class) {
					if (holder.getObject() != null) {
						accountName = ((MailBoxFolder) holder.getObject()).getAccountName();
					}
				} else if (message.getObjectClass() == MailMessage.class && holder.getObject() != null) {
					accountName = ((MailMessage) holder.getObject()).getAccountName();
				}
			}
			return accountName;
		}

		@Override
		public void handleMessage(Message msg) {
			// Memoizes login state per account name for this batch. A batch of 50 entries spread
			// over two accounts therefore queries login state twice, not 50 times.
			Map<String, Boolean> loggedInAccounts = new HashMap<String, Boolean>();
			Iterator iter = ((ArrayList) msg.obj).iterator();
			ArrayList<CacheOperationInfo> nonRemoved=new ArrayList<>();
			while (iter.hasNext()) {
				CacheOperationInfo info = (CacheOperationInfo) iter.next();
				String accountName = getAccountNameOf(info);
				if (!loggedInAccounts.containsKey(accountName)) {
					loggedInAccounts.put(accountName, isAccountLoggedIn(accountName));
				}
				// An entry is blocked when its account is logged out and it is not always-passed.
				// Example: a PUT of a folder for a logged-out account is evicted from the original
				// cache and dropped. An UPDATE instead becomes a REMOVE of the same id, so the UI
				// cache loses its copy too.
				if (!loggedInAccounts.get(accountName) && !isAlwaysPassed(info)) {
					RemoveHelper helper = removeHelpers.get(info.getOperation());
					CacheOperationInfo helpInfo = helper == null ? null : helper.apply(info, dataManager.getOriginalCache());
					if (helpInfo != null) {
						nonRemoved.add(helpInfo);
					}
					getLog().w("message to Ui Cache is blocked need remove from original cache: " + (info.getObjectClass() == null ? msg.what : info.getObjectClass().getSimpleName()) + ", msg: " + msg.what);
				}else{
					nonRemoved.add(info);
				}
			}
			// The filtered list replaces msg.obj before the base handler runs, so the base class
			// sees only surviving or substituted entries. They keep their order from the incoming
			// batch.
			ArrayList info = nonRemoved;
			msg.obj = info;
			super.handleMessage(msg);
		}

		private ContextualCacheHandler(UpdatableIndexedObjectsCache cache, CommonDataManager dataManager) {
			super(cache);
			this.dataManager = dataManager;
			// PUT for a logged-out account: the object is evicted from the original cache by its
			// holder id, and nothing is forwarded to the UI cache.
			removeHelpers.put(CacheOperation.PUT, new RemoveHelper() {

				@Override
				public CacheOperationInfo apply(CacheOperationInfo message, ObjectCache cache) {
					cache.remove(message.getObjectClass(), message.getHolder().getId());
					return null;
				}
			});
			// REMOVE is forwarded unchanged, so removals still reach the UI cache for a logged-out
			// account. CLEAR below behaves the same way.
			removeHelpers.put(CacheOperation.REMOVE, new RemoveHelper() {

				@Override
				public CacheOperationInfo apply(CacheOperationInfo message, ObjectCache cache) {
					return message;
				}
			});
			// CHANGE_ID evicts the entry under the old id from the original cache. The UI cache
			// then receives a REMOVE keyed by the new id, with a null object.
			removeHelpers.put(CacheOperation.CHANGE_ID, new RemoveHelper() {

				@SuppressWarnings({"unchecked", "rawtypes"})
				@Override
				public CacheOperationInfo apply(CacheOperationInfo message, ObjectCache cache) {
					cache.remove(message.getObjectClass(), message.getOldId());
					return new CacheOperationInfo<>(CacheOperation.REMOVE, new CacheObjectHolder(message.getHolder().getId(), null), message.getObjectClass());
				}
			});
			removeHelpers.put(CacheOperation.CLEAR, new RemoveHelper() {

				@Override
				public CacheOperationInfo apply(CacheOperationInfo message, ObjectCache cache) {
					return message;
				}
			});
			removeHelpers.put(CacheOperation.CLEAR_ALL, new RemoveHelper() {

				@Override
				public CacheOperationInfo apply(CacheOperationInfo message, ObjectCache cache) {
					return message;
				}
			});
			// UPDATE evicts the object from the original cache and becomes a REMOVE of the same id
			// with a null object. The stale UI copy is therefore deleted rather than refreshed.
			removeHelpers.put(CacheOperation.UPDATE, new RemoveHelper() {

				@SuppressWarnings({"unchecked", "rawtypes"})
				@Override
				public CacheOperationInfo apply(CacheOperationInfo message, ObjectCache cache) {
					cache.remove(message.getObjectClass(), message.getHolder().getId());
					return new CacheOperationInfo<>(CacheOperation.REMOVE, new CacheObjectHolder(message.getHolder().getId(), null), message.getObjectClass());
				}
			});
		}
	}


	/**
	 * Set only around cache.clearAll() when setAccountSyncEnabled removes the profile. While it is
	 * true, notifyResourceInvalidated reports through notifyCleanedUp instead of the normal
	 * invalidation.
	 */
	private boolean cleanupInProgress;

	private static Log getLog() {
		return log;
	}

	/**
	 * Startup command group. It loads the service domain list, clears undo operations and attaches
	 * the doubled cache to the DAOs. It then loads folders for the active login when there is one,
	 * and finally runs the supplied init command. It also exposes that init command's
	 * account-manager flag to onInitialized.
	 */
	private static class InitDataManager extends CommandGroup implements DataManagerInitializationCommand {

		private final CommonDataManager dataManager;
		private final Command initCommand;
		private final Context context;

		public InitDataManager(CommonDataManager dataManager, DoubledObjectCache cache, Command initCommand) {
			this.dataManager = dataManager;
			this.initCommand = initCommand;
			this.context = dataManager.getApplicationContext();
			addCommand(new LoadDomainsList(context));
			addCommand(new ClearUndoOperations(context));
			addCommand(new InitDoubleObjectCache(new InitDoubleObjectCache.Params(dataManager, cache)));
			// Folders are loaded only when the constructor restored a profile with a login.
			// Without one, the group goes from cache wiring straight to the init command.
			if (CommonDataManager.getLoginOf(dataManager) != null) {
				addCommand(new LoadFolders(context, CommonDataManager.getLoginOf(dataManager)));
			}

			addCommand(initCommand);
		}

		@Override
		public boolean getAllAccountsInAccountManager() {
			// initCommand must implement DataManagerInitializationCommand. Any other command makes
			// this cast throw ClassCastException when onInitialized asks for the flag.
			return ((DataManagerInitializationCommand) initCommand).getAllAccountsInAccountManager();
		}

		@Override
		protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
			Object result = super.onExecuteCommand(command, selector);
			// Hooks each sub-command's result. A Set returned by LoadDomainsList is stored through
			// setDomains, which also pushes it into DomainUtils. Every other result is returned
			// untouched.
			if (command instanceof LoadDomainsList && result instanceof Set) {
				dataManager.setDomains((Set) result);
			}
			return result;
		}

		/**
		 * Wires the DoubledObjectCache into the ORMLite DAOs of ten entity classes as their object
		 * cache. Objects those DAOs read or write are then held in that cache.
		 */
		private static class InitDoubleObjectCache extends Command<InitDoubleObjectCache.Params, CommandStatus> {

			public InitDoubleObjectCache(Params params) {
				super(params);
			}
			
			/**
			 * Every DAO gets the same cache instance. A DAO lookup failure surfaces as
			 * IllegalStateException from getDao2. A failing setObjectCache throws SQLException and
			 * ends the command with ERROR, and DAOs wired before the failure keep the cache.
			 */
			void storeObjectCaches() throws SQLException {
				final CommonDataManager dm = getParams().getDataManager();
				dm.getDao2(MailBoxFolder.class).setObjectCache(getParams().getCache2());
				dm.getDao2(MailMessage.class).setObjectCache(getParams().getCache2());
				dm.getDao2(MailboxProfile.class).setObjectCache(getParams().getCache2());
				dm.getDao2(Filter.class).setObjectCache(getParams().getCache2());
				dm.getDao2(MailThreadRepresentation.class).setObjectCache(getParams().getCache2());
				dm.getDao2(MailThread.class).setObjectCache(getParams().getCache2());
				dm.getDao2(MetaThread.class).setObjectCache(getParams().getCache2());
				dm.getDao2(OrderItemImpl.class).setObjectCache(getParams().getCache2());
				dm.getDao2(MessageLabel.class).setObjectCache(getParams().getCache2());
				dm.getDao2(ThreadLabel.class).setObjectCache(getParams().getCache2());
			}

			@Override
			protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
				// Runs on the executor the selector provides for single DATABASE commands.
				return selector.getSingleCommandExecutor("DATABASE");
			}

			@Override
			protected CommandStatus onExecute(ExecutorSelector selector) {
				try {
					storeObjectCaches();
				} catch (SQLException e) {
					return new CommandStatus.ERROR<>();
				}
				return new CommandStatus.OK<>();
			}

			public static class Params {

				private final CommonDataManager dataManager;
				private final DoubledObjectCache cache;

				public Params(CommonDataManager dataManager, DoubledObjectCache cache) {
					this.dataManager = dataManager;
					this.cache = cache;
				}

				public DoubledObjectCache getCache2() {
					return cache;
				}

				public CommonDataManager getDataManager() {
					return dataManager;
				}
			}
		}
	}

	private final Application application;
	private final BaseMailboxContext mailboxContext;
	private final MailboxAccessChecker accessChecker;
	private final AsyncDbHandler dbHandler;
	protected final RequestArbiter requestArbiter;
	private final PrefetcherStateListener prefetcherListener;
	private final DoubledObjectCache originalCache;

	/**
	 * Service domains from LoadDomainsList. The field is null until the init group has run that
	 * command, so getDomains and the analytics evaluators can see null early on.
	 */
	private Set domains;

	@Override
	public Set getDomains() {
		return domains;
	}

	public void setDomains(Set domains) {
		this.domains = domains;
		DomainUtils.setServiceDomains(domains);
	}

	private final MailCache cache;
	/**
	 * Switched to true once, in onInitialized. Listeners queued before that are held weakly, so a
	 * Runnable with no other strong reference can be collected and then never runs.
	 */
	private boolean initialized = false;
	private List<WeakReference<Runnable>> initializedListeners = new ArrayList<>();
	/**
	 * Main-looper handler. Observer notifications, cookie clearing and the unread-count account
	 * listener are posted through it onto the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A plain HashSet: adding the same listener twice keeps one entry, and null entries are
	 * skipped when notifying.
	 */
	private final Set<DataManager.ContextChangedListener> contextChangedListeners;
	private final ExecutorSelector synchronousSelector;
	private final ExecutorSelector transportSelector;
	private final ObservableContent observableContent;
	private final MailEntityRepositoryFactory repositoryFactory;
	
	protected final PaymentRepository paymentRepository;
	private final ImapActivationStateProvider imapActivationStateProvider;
	private final NetworkManager networkManager;
	private boolean allAccountsInAccountManager;

	private final MailboxProfileExtractor profileExtractor;
	private ObservableFuture initFuture;
	private final GroupingStrategyFactory groupingStrategyFactory;

	/**
	 * Construction order matters. The mailbox context and MailCache must exist before the handler
	 * and the original cache, because the cache's initializer copies the MailCache index holders.
	 * profileExtractor and both caches must exist before extractLastActiveProfile. The profile
	 * must be set before startAsyncInit, because InitDataManager reads the login to decide on
	 * LoadFolders.
	 */
	CommonDataManager(Application application, String login) {
		this.application = application;
		// Starts with no profile; the restored profile is set further down, once both caches
		// exist.
		mailboxContext = new BaseMailboxContext(null);
		accessChecker = new MailboxAccessChecker(getApplicationContext(), mailboxContext, this);
		dbHandler = new AsyncDbHandler(getApplicationContext());
		requestArbiter = Locator.locate(getApplicationContext(), RequestArbiter.class);
		setUriMapper(new MailUriMapper());
		prefetcherListener = createPrefetcherStateListener();
		cache = new MailCache(mailboxContext, this);
		final ContextualCacheHandler handler = new ContextualCacheHandler(cache, this);
		originalCache = new DoubledObjectCache(handler) {

			{
				// The original cache gets synchronized copies of the MailCache index holders for
				// messages and thread representations. Both caches start from the same indexes but
				// update them separately.
				registerIndexHolder(MailMessage.class, new SynchronizedIndexHolder<>((IndexHolder) getCacheOf(CommonDataManager.this).getMailHeadersCache().getIndexHolder().copy()));
				registerIndexHolder(MailThreadRepresentation.class, new SynchronizedIndexHolder<>((IndexHolder) getCacheOf(CommonDataManager.this).getMailThreadRepresentationCache().getIndexHolder().copy()));
			}
		};
		contextChangedListeners = new HashSet<DataManager.ContextChangedListener>();
		this.synchronousSelector = new SynchronousExecutorSelector();
		this.transportSelector = new TransportChangeExecutorSelector();
		observableContent = new ObservableContent(this);
		final AccessorFactory accessorFactory = new AccessorFactory(this);
		repositoryFactory = new MailEntityRepositoryFactoryImpl(application, this, accessorFactory);
		paymentRepository = new PaymentRepository(application.getApplicationContext(), requestArbiter);
		imapActivationStateProvider = new ImapActivationStateProviderImpl();
		networkManager = new NetworkManagerImpl(application);
		profileExtractor = new MailboxProfileExtractor();
		// Can be null when the account manager has no profiles and no login was passed. The
		// current-account record is written only for a profile that has a login.
		MailboxProfile lastActiveProfile = extractLastActiveProfile(login);
		mailboxContext.setProfile(lastActiveProfile);
		if(lastActiveProfile != null && (lastActiveProfile.getLogin() != null)) {
			setCurrentAccount(lastActiveProfile.getLogin());
		}
		log.d("Setting last active profile " + lastActiveProfile);
		// The init group runs asynchronously and onInitialized is invoked later on the main
		// thread. isInitialized therefore stays false for the rest of this constructor.
		initFuture = startAsyncInit();
		checkNewMessages();
		
		// releaseMemory reads the profile's login, hence the null check. The trim is skipped while
		// an offline sync is active for any account.
		if (lastActiveProfile != null && !isSyncInProgress()) {
			releaseMemory();
		}

		groupingStrategyFactory = new GroupingStrategyFactory();
	}

	/**
	 * Static accessors that give nested classes and same-package helpers access to private fields
	 * and methods of a given instance.
	 */
	static Application getApplicationOf(CommonDataManager instance) {
		return instance.application;
	}

	static MailCache getCacheOf(CommonDataManager instance) {
		return instance.cache;
	}

	static BaseMailboxContext getMailboxContextOf(CommonDataManager instance) {
		return instance.mailboxContext;
	}

	static void switchTransportOf(CommonDataManager instance, MailboxProfile profile, MailboxProfile.TransportType transportType) {
		instance.switchTransport(profile, transportType);
	}

	static String getLoginOf(CommonDataManager instance) {
		return instance.getProfileLogin();
	}

	static void notifyContextChangedOf(CommonDataManager instance) {
		instance.notifyContextChanged();
	}

	static void onInitCommandDone(CommonDataManager instance, Command initCommand) {
		instance.onInitialized(initCommand);
	}

	/**
	 * Resolves the shared instance registered in the Locator for the given context.
	 */
	public static CommonDataManager from(Context context) {
		return Locator.from(context).locate(CommonDataManager.class);
	}

	/** The account is in the AccountManager with its password. */
	public static boolean isAuthorized(Application application, String login) {
		return !MailboxProfileUtils.isUnauthorized(login, Authenticator.getAccountManagerWrapper(application));
	}

	public static String getCurrentAccount(Context context) {
		return CurrentAccountUtils.getCurrentAccount(context);
	}

	public static Date getPrivacyPolicyAcceptanceDate(Context context) {
		long acceptanceDate = PreferenceManager.getDefaultSharedPreferences(context).getLong("privacy_policy_acceptance_date", 0L);
		// 0 is the stored default, so a missing preference and an explicit 0 both count as no
		// acceptance and return null.
		if (acceptanceDate != 0L) {
			return new Date(acceptanceDate);
		}
		return null;
	}

	/**
	 * Runs on the main thread after the init command group reports done. The flag is set before
	 * runInitializedListeners, so a listener that calls addInitializedListener runs at once
	 * instead of being queued into the list being iterated. ensureActiveFolder runs before the
	 * listeners, so they see the corrected folder.
	 */
	private void onInitialized(Command command) {
		allAccountsInAccountManager = ((DataManagerInitializationCommand) command).getAllAccountsInAccountManager();
		log.d("mAllAccountsInAccountManager=" + allAccountsInAccountManager);
		initialized = true;
		ensureActiveFolder();
		runInitializedListeners();

		// Recomputes the widget's total whenever an account's unread_count user data changes. The
		// listener is constructed with the main handler.
		Authenticator.getAccountManagerWrapper(getApplicationContext()).addUserDataListener("unread_count", new AccountManagerListener(mainHandler) {
			@Override
			public void onUserDataChanged(final Account account, final String key, final String value) {
				AppWidgetHelper.updateUnreadCount(CommonDataManager.this.getApplicationContext(), CommonDataManager.this.getAllAccountsUnreadCount());
			}
		});
		AppWidgetHelper.updateUnreadCount(getApplicationContext(), getAllAccountsUnreadCount());
		refreshConfiguration(ConfigurationRepository.from(application).getConfiguration());
		NotificationChannelsCompat.from(application).initUserChannels(getAccountLogins());
		InitializedDataManager.from(application).onInitialized();

		// Periodic sync scheduling and the profile side effects (entrance count, tokens,
		// analytics) for the restored profile happen only once init has completed.
		DefaultSyncCommandBuilder.from(application).schedulePeriodicSync();

		notifyProfileChanged(getMailboxContext().getProfile());
	}

	/**
	 * Each queued runnable that is still reachable runs once, in registration order. The list is
	 * then emptied, so none runs twice.
	 */
	private void runInitializedListeners() {
		for (WeakReference<Runnable> runnableRef : initializedListeners) {
			final Runnable runnable = runnableRef.get();
			if (runnable != null) {
				runnable.run();
			}
		}
		initializedListeners.clear();
	}

	/**
	 * Submits a user data refresh when the configuration enables it. The clicker token is
	 * refreshed only when there is an active login and the clicker feature is on for the current
	 * context.
	 */
	private void refreshConfiguration(Configuration conf) {
		if (conf.isUserDataRefreshEnabled()) {
			new RefreshUserDataCmd(getApplicationContext(), getMailboxContext()).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
		}
		final String activeAccount = getActiveLogin();
		if (!TextUtils.isEmpty(activeAccount) && isFeatureEnabled(ClickerFeature.INSTANCE, getApplicationContext())) {
			ClickerTokenManagerImpl.from(application).refreshToken(activeAccount);
		}
	}

	/**
	 * Maps each profile from getAccounts to its login, in getAccounts order. When both caches are
	 * empty, getAccounts starts a background load, so the first call can return an empty
	 * collection.
	 */
	public Collection getAccountLogins() {
		return CollectionUtils.collect(getAccounts(), new Transformer<MailboxProfile, String>() {
			@Override
			public String transform(MailboxProfile profile) {
				return profile.getLogin();
			}
		});
	}

	@Override
	public boolean hasAccountWithLogin(String login) {
		return getAccountLogins().contains(login);
	}

	/**
	 * Logs unread messages for the profile first. Entrance counting and the token and portal
	 * checks need a non-null profile, while analytics is attempted with whatever was passed.
	 */
	public void notifyProfileChanged(MailboxProfile profile) {
		new UnreadMessagesLogger(this, 0L, profile).log();
		if (profile != null) {
			UserEntranceCounter.from(getApplicationContext()).countEntrance(profile.getLogin());
			refreshClickerToken(profile);
			checkPortalMode(profile);
		}
		logAccountAnalytics(profile);
	}

	private void refreshClickerToken(MailboxProfile profile) {
		if (hasFeature(profile, ClickerFeature.INSTANCE, getApplicationContext())) {
			ClickerTokenManagerImpl.from(application).refreshToken(profile.getLogin());
		}
	}

	private void checkPortalMode(MailboxProfile profile) {
		if (hasFeature(profile, PortalFeature.INSTANCE, getApplicationContext())) {
			Locator.locate(application, PortalManager.class).checkForPortalModeIsActive(false);
		}
	}

	/**
	 * Three evaluators produce the analytics fields, and the event is sent only when none of them
	 * aborts. The theme falls back to the string default when the login or the theme manager is
	 * missing.
	 */
	private void logAccountAnalytics(MailboxProfile profile) {
		UsedDomainsEvaluator usedDomainsEvaluator = new UsedDomainsEvaluator(getDomains());
		DenyPersonalDataProcessingEvaluator personalDataEvaluator = new DenyPersonalDataProcessingEvaluator();
		IsMetaThreadsEnabledEvaluator metaThreadsEvaluator = new IsMetaThreadsEnabledEvaluator(getApplicationContext());
		String usedDomains = usedDomainsEvaluator.evaluate(profile);
		String personalDataDenied = personalDataEvaluator.evaluate(profile);
		String metaThreadsEnabled = metaThreadsEvaluator.evaluate(profile);
		if (!usedDomainsEvaluator.abort() && !personalDataEvaluator.abort() && !metaThreadsEvaluator.abort()) {
			DesignManager designManager = Locator.from(getApplicationContext()).locate(DesignManager.class);
			String login = profile.getLogin();
			ThemeManager themeManager = designManager.getThemeManager();
			String theme = login != null && themeManager != null ? themeManager.getThemeName(login) : "default";
			MailAppDependencies.analytics(getApplicationContext()).logAccount(usedDomains, personalDataDenied, metaThreadsEnabled, theme);
		}
	}

	/**
	 * Notifies in HashSet order, which is unspecified. Each listener receives the
	 * BaseMailboxContext itself, not its getCurrent() view.
	 */
	private void notifyContextChanged() {
		for (DataManager.ContextChangedListener listener : contextChangedListeners) {
			if (listener != null) {
				listener.onContextChanged(mailboxContext);
			}
		}
	}

	protected void updateShortcutsWidget() {
		Locator.from(getApplicationContext()).locate(ShortcutUpdater.class).update();
	}

	private void updateShortcuts() {
		Locator.from(getApplicationContext()).locate(ShortcutUpdater.class).removeAll();
	}

	/**
	 * Persists the login as the current account through CurrentAccountUtils. getCurrentAccount and
	 * isAccountActive read the same record.
	 */
	private void setCurrentAccount(String login) {
		CurrentAccountUtils.setCurrentAccount(application, login);
	}

	/**
	 * Reads the BaseMailboxContext profile directly, unlike getActiveLogin, which goes through
	 * getMailboxContext() and so through getCurrent().
	 */
	private String getProfileLogin() {
		return mailboxContext.getProfile() != null ? mailboxContext.getProfile().getLogin() : null;
	}

	/**
	 * True while the offline sync runs for any of the app's accounts.
	 */
	@Override
	public boolean isSyncInProgress() {
		final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(application);
		for (Account account : accountManager.getAppAccounts()) {
			if (accountManager.isSyncActive(account, "com.my.mailbox.offline")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isAccountSyncActive(MailboxProfile profile) {
		// Checks sync against the offline authority for one account, built from the profile's
		// login and the app's account type. The profile must be non-null.
		return Authenticator.getAccountManagerWrapper(application).isSyncActive(new Account(profile.getLogin(), "com.my.mail"), "com.my.mailbox.offline");
	}

	@Override
	public void releaseMemory() {
		// releaseMemory and submitCacheCleanup submit the same trim command and both dereference
		// the base context's profile, so a profile must be set. submitCacheCleanup also returns a
		// result wrapper for awaiting the trim.
		submitCommand(new TrimCacheCommand(getApplicationContext(), cache, getBaseMailboxContext().getProfile().getLogin()));
	}

	@Override
	public CommandFutureResult submitCacheCleanup() {
		return submitCommandResult(new TrimCacheCommand(getApplicationContext(), cache, getBaseMailboxContext().getProfile().getLogin()));
	}


	private void refreshMailboxTransport() {
		MailboxContext mailboxContext = getMailboxContext();
		// Acts only when the context reports needsRefresh. The context is refreshed first, then
		// the transport's refresh command is wrapped in an authorized request carrying the login
		// and folder state, and submitted.
		if (mailboxContext.needsRefresh()) {
			mailboxContext.refresh();
			Command t = MailboxProfileExtKt.createTransport(mailboxContext).createRefreshCommand(getApplicationContext(), mailboxContext);
			Command command = AuthorizedCommandImpl.createRequest(getApplicationContext(), MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext), t);
			submitCommand(command);
		}
	}

	private void notifyAccountChanged(Account account) {
		String login = account.name;
		// Builds the account URI from the profile content URI plus the segment account and the
		// login, appended as an already-encoded path. Observers are notified on the main thread.
		notifyResourceChangedAsync(MailboxProfile.CONTENT_URI.buildUpon().appendPath("account").appendEncodedPath(login).build());
	}

	@Override
	public void addSuccessObserver(SuccessObserver observer) {
		// Observes the init group's future on the main thread.
		initFuture.observe(Schedulers.mainThread(), observer);
	}

	/**
	 * Runs the runnable at once if already initialized. Otherwise it is queued, and a second
	 * registration of the same instance is ignored (compared by identity).
	 */
	@Override
	public void addInitializedListener(Runnable runnable) {
		if (initialized) {
			runnable.run();
		} else {
			for (WeakReference<Runnable> runnableRef : initializedListeners) {
				if (runnableRef.get() == runnable) {
					return;
				}
			}
			initializedListeners.add(new WeakReference<Runnable>(runnable));
		}
	}

	private static void clearCookies(final DataManager.OnCleanCookieListener onCleanCookieListener) {
		try {
			// A RuntimeException thrown while getting or using CookieManager goes to the
			// listener's onError, and no completion is reported in that case.
			CookieManager.getInstance().removeAllCookies(removed -> onCookiesRemoved(onCleanCookieListener, removed));
		} catch (RuntimeException e) {
			onCleanCookieListener.onError(e);
		}
	}

	/**
	 * Completion is reported whatever the callback's Boolean says, so a call that removed nothing
	 * still ends in onCompleted.
	 */
	private static void onCookiesRemoved(DataManager.OnCleanCookieListener onCleanCookieListener, Boolean aBoolean) {
		onCleanCookieListener.onCompleted();
	}

	@Override
	public void cleanCookies(DataManager.OnCleanCookieListener onCleanCookieListener) {
		// Posted to the main handler so that removeAllCookies is called on a Looper thread, which
		// its callback needs.
		mainHandler.post(() -> clearCookies(onCleanCookieListener));
	}

	@Override
	public void clearSession() {
		accessChecker.checkAccess();
	}

	public abstract void updateLocalPushPollingPeriod(@NonNull Configuration conf);

	protected MailboxAccessChecker getAccessChecker() {
		return accessChecker;
	}

	/**
	 * Builds an asserter report whose message and exception both embed the given login, with the
	 * log collector attached as a description.
	 */
	private void reportEmptyLogin(String login) {
		LogCollector logCollector = Locator.from(getApplicationContext()).locate(LogCollector.class);
		AsserterFactory.create(Locator.locate(getApplicationContext(), AsserterConfigFactory.class).createConfig("common_data_manager"))
				.report("EmptyLogin login that we get is (" + login + ")", new RuntimeException("EmptyLogin login that we get is (" + login + ")"), Descriptions.fromLogCollector(logCollector));
	}

	protected void stopImageLoader() {
		log.d("Stopping image loader");
		Locator.from(getApplicationContext()).locate(ImageLoaderRepository.class).stop();
	}

	protected ExecutorSelector getMainExecutorSelector() {
		return synchronousSelector;
	}

	protected ObservableFuture submitCommandToSelector(Command command) {
		return command.execute(requestArbiter);
	}

	@Override
	public CommandFutureResult submitCommandResult(Command command) {
		// Every submit path here ends in Command.execute on requestArbiter. This one also pairs
		// the future with its command in a CommandFutureResult.
		return new CommandFutureResult<>(command.execute(requestArbiter), command);
	}

	@Override
	public CommandFutureResult submitMessageMove(final String login, final List messageIds, final List renameMessages, final List threadIds) {
		return submitCommandResult(new GetMailsAndThreadRepresentaionsByIds(getApplicationContext(), new GetMailsAndThreadRepresentaionsByIds.Params(login, messageIds, renameMessages, threadIds)));
	}

	/**
	 * The callback runs on the given scheduler when the future completes. It receives the command
	 * itself, so it can read command.getResult(). A null callback is allowed and ignored.
	 */
	public ObservableFuture submitCommandAsync(final Command command, final Scheduler scheduler, final OnCommandCompleted onCommandCompleted) {
		return command.execute(requestArbiter).observe(scheduler, new CompleteObserver<Object>() {
			@Override
			public void onComplete() {
				if (onCommandCompleted != null) {
					onCommandCompleted.onCommandComplete(command);
				}
			}
		});
	}

	public ObservableFuture submitCommand(Command command) {
		return submitCommandToSelector(command);
	}

	public void submitCommandGroup(final SimultaneousCommandGroup commandGroup, final OnCommandCompleted onCommandCompleted, final SingleCommandCallback singleCommandCallback) {
		final Scheduler scheduler = Schedulers.mainThread();
		// Per-command results go to singleCommandCallback on the main thread. onCommandCompleted
		// receives the whole group once the group's future completes. The group runs on the
		// RequestArbiter looked up from the Locator.
		commandGroup.setSingleCommandCallback(scheduler, singleCommandCallback);
		commandGroup.execute(Locator.locate(getApplicationContext(), RequestArbiter.class)).observe(scheduler,
				new CompleteObserver<Map<Command<?, ?>, Object>>() {
					@Override
					public void onComplete() {
						if (onCommandCompleted != null) {
							onCommandCompleted.onCommandComplete(commandGroup);
						}
					}
				});
	}

	@Override
	public <P,T> ObservableFuture<T> submitRequest(final Command<P,T> command, final OnCommandCompleted onCommandCompleted) {
		// With a callback, the command is observed on the main thread. Without one, it is
		// submitted directly and only the future is returned.
		if (onCommandCompleted != null) {
			return submitCommandAsync(command, Schedulers.mainThread(), onCommandCompleted);
		} else {
			return submitCommandToSelector(command);
		}
	}

	/**
	 * Chooses the profile to restore. Each profile read from the account manager is put into the
	 * MailCache, and the one matching the login is chosen. The loop does not stop at a match, so
	 * the last matching profile wins.
	 */
	protected MailboxProfile extractLastActiveProfile(String login) {
		BypassAccountManagerWrapper accountManager = new BypassAccountManagerWrapper(application);
		List<MailboxProfile> mailboxProfiles = profileExtractor.extractProfiles(accountManager);
		MailboxProfile activeProfile = null;
		for (MailboxProfile profile : mailboxProfiles) {
			cache.put(MailboxProfile.class, profile.getLogin(), profile);
			if (profile.equals(login, null)) {
				log.d("Using extracted last active profile with known login" + profile);
				activeProfile = profile;
			}
		}
		// With no match, falls back to the first extracted profile, so an unknown login still
		// restores an account when any exist.
		if (activeProfile == null && !mailboxProfiles.isEmpty()) {
			activeProfile = mailboxProfiles.get(0);
			log.d("Using first extracted last active profile" + activeProfile);
		}
		// When there are no profiles but a login was given, a temporary profile is built from the
		// login, typed by Authenticator.getType, and put into both caches under that login. With
		// no profiles and an empty or null login, null is returned.
		if (activeProfile == null && !TextUtils.isEmpty(login)) {
			String password = "SUPER_PUPER_PASSWORD";
			activeProfile = new MailboxProfile(login, password);
			activeProfile.setType(Authenticator.getType(login, null));
			originalCache.put(MailboxProfile.class, login, activeProfile);
			cache.put(MailboxProfile.class, login, activeProfile);
			log.d("Using temp profile " + activeProfile);
		}
		return activeProfile;
	}

	public void releaseResources() {
		prefetcherListener.release();
	}

	private static void onAddressMuteStateLoaded(final DataManager.LoadAddressesListener listener, final List addresses, final Command command) {
		final LoadAddressViewModelsMutedStatusDbCmd cmd = (LoadAddressViewModelsMutedStatusDbCmd)command;
		final AsyncDbHandler.CommonResponse response = (AsyncDbHandler.CommonResponse) cmd.getResult();
		// Uses the database result only when the response exists, succeeded and has an object, and
		// copies that list before delivery. Otherwise the loaded addresses are delivered
		// unchanged, so onCompleted is called in either case.
		if(response != null
				&& response.isSuccess()
				&& response.getObj() != null) {
			listener.onCompleted(new ArrayList<>((List) response.getObj()));
		} else {
			String message = response != null ? response.toString() : "NULL";
			log.w("Loading address mute state from database did not complete successfully: " + message);
			listener.onCompleted(addresses);
		}
	}

	private void loadAddressMuteStates(final DataManager.LoadAddressesListener listener, final List addresses) {
		final LoadAddressViewModelsMutedStatusDbCmd cmd = new LoadAddressViewModelsMutedStatusDbCmd(application, new LoadAddressViewModelsMutedStatusDbCmd.Params(
				getActiveLogin(), addresses));
		// Schedulers.immediate runs the completion callback without switching threads, so
		// onCompleted arrives on the thread that completes the command.
		submitCommandAsync(cmd, Schedulers.immediate(), new OnCommandCompleted() {
			@Override
			public void onCommandComplete(final Command command) {
				onAddressMuteStateLoaded(listener, addresses, command);
			}
		});
	}

	@Override
	public void loadAddresses(String email, DataManager.LoadAddressesListener listener) {
		final List addresses = AddressViewModelsLoader.load(email);
		// Delivery has two phases. onLoaded gets the synchronously loaded list at once, then
		// onCompleted gets it again with mute state applied. An empty list stops after onLoaded.
		listener.onLoaded(addresses);
		if (!addresses.isEmpty()) {
			loadAddressMuteStates(listener, addresses);
		}
	}

	public PushFilterEditor createPushFilterEditor() {
		return new PushFilterEditor(getApplicationContext(), this);
	}

	public boolean isThreadPreferenceEnabled() {
		return ThreadPreferenceActivity.isThreadsEnabled(getApplicationContext(), getMailboxContext().getProfile());
	}

	@Override
	public boolean isProfileValid(String login) {
		return !MailboxProfileUtils.isUnauthorized(login, Authenticator.getAccountManagerWrapper(getApplicationContext()));
	}

	@Override
	public boolean isAccountBlocked(String login) {
		return ThreadPreferenceActivity.isThreadsEnabled(getApplicationContext(), new MailboxProfile(login));
	}

	@Override
	public int getAccountUnreadCount(String login) {
		final Account account = new Account(login, "com.my.mail");
		final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(application);
		final String unreadCount = accountManager.getUserData(account, "unread_count");
		// Missing or empty user data counts as 0. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		return TextUtils.isEmpty(unreadCount) ? 0 : Integer.parseInt(unreadCount);
	}

	public int getAllAccountsUnreadCount() {
		final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(getApplicationContext());
		Account[] accounts = accountManager.getAppAccounts();
		int count = 0;
		for (Account account : accounts) {
			// Accounts marked with the deleted value are skipped. Example: a with unread_count 3,
			// b with 5 but marked deleted, and c with no value give a total of 3.
			if (!"account_value_deleted".equals(accountManager.getUserData(account, "account_key_deleted"))) {
				final String unreadCount = accountManager.getUserData(account, "unread_count");
				count += TextUtils.isEmpty(unreadCount) ? 0 : Integer.parseInt(unreadCount);
			}
		}
		return count;
	}

	@Override
	public boolean isAccountDeleted(String login) {
		int allAccountsUnreadCount = getAllAccountsUnreadCount();
		int accountUnreadCount = getAccountUnreadCount(login);
		return allAccountsUnreadCount - accountUnreadCount > 0;
	}

	public boolean isAccountSMS(MailboxProfile profile) {
		final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(getApplicationContext());
		final Account account = new Account(profile.getLogin(), "com.my.mail");
		final String accountType = accountManager.getUserData(account, "type");
		// Compares the account's type user data with Authenticator.Type.SMS. hasSmsAccount and
		// isOauthAccount read the same key.
		return Authenticator.Type.SMS.toString().equals(accountType);
	}

	public AccountType getAccountType(String login) {
		final String accountType = Authenticator.getAccountManagerWrapper(getApplicationContext())
				.getUserData(new Account(login, "com.my.mail"), "account_key_user_type");
		return AccountType.from(accountType);
	}

	public boolean hasSmsAccount(Context context) {
		final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context.getApplicationContext());
		Account[] loginAccounts = accountManager.getAppAccounts();
		for (Account loginAccount : loginAccounts) {
			String accountType = accountManager.getUserData(loginAccount, "type");
			if (Authenticator.Type.SMS.toString().equals(accountType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when an OAuth account also has folders in the MailCache; the scan stops at the
	 * first such account.
	 */
	public boolean hasOauthAccountWithCache() {
		List<MailboxProfile> accounts = getAccounts();
		for (MailboxProfile account : accounts) {
			if (isOauthAccount(account) && isFolderCached(account.getLogin())) {
				return true;
			}
		}
		return false;
	}

	private boolean isOauthAccount(MailboxProfile account) {
		String accountType = Authenticator.getAccountManagerWrapper(getApplicationContext())
				.getUserData(new Account(account.getLogin(), "com.my.mail"), "type");
		return Authenticator.Type.OAUTH.toString().equals(accountType);
	}

	private boolean isFolderCached(String login) {
		return getCache().getFoldersCache().hasFolders(login);
	}

	@Override
	public MailEntityRepositoryFactory getEntityRepositoryFactory() {
		return repositoryFactory;
	}

	@Override
	public LoadFoldersUseCase createLoadFoldersUseCase(AccessCallBackHolder accessCallBackHolder, boolean useCache, String fakeAccountId) {
		// Every use case gets the shared ObservableContent. The holder is wrapped in a
		// PersistentHolderAccessor tied to this manager.
		return new LoadFoldersUseCase(this, observableContent, createAccessor(accessCallBackHolder), useCache, fakeAccountId);
	}

	@Override
	public LoadItemsUseCase createThreadLoadUseCase(UseCaseAccessor accessor, Long folderId, boolean enabledPreview, boolean useCache) {
		// grouping is turned off for this folder id
		final boolean isArchiveFromSender = folderId != null && folderId == 500014L;
		// Builds the grouping strategy from the configuration, the user preference and the time
		// provider, then picks the repository. The IMAP path always turns preview off and reads
		// the IMAP folder repository. The page size is 60 on both paths.
		final MailsListViewConfig mailsListViewConfig = ConfigurationRepository.from(application).getConfiguration().getMailsListViewConfig();
		final GroupingTypeConfig groupingTypeConfig = isArchiveFromSender ? GroupingTypeConfig.NONE : getGroupingTypeConfig(mailsListViewConfig);
		GroupingOthersConfig groupingOthersConfig = mailsListViewConfig.getGroupingOthersConfig();
		final TimeProvider timeProvider = TimeUtils.Time.from(getApplicationContext());
		final GroupingStrategy groupingStrategy = groupingStrategyFactory.create(groupingTypeConfig, groupingOthersConfig, timeProvider);
		// The feature check uses the current context. Without a profile it reports an empty login
		// and returns false, so the non-IMAP path is taken.
		if (isFeatureEnabled(ImapFeature.INSTANCE, new Context[0])) {
			return new LoadItemsUseCase<>(accessor, observableContent, 60, folderId, false, repositoryFactory.getImapFolderRepository(), useCache, getImapActivationStateProvider(), groupingStrategy);
		}
		return new LoadItemsUseCase<>(accessor, observableContent, 60, folderId, enabledPreview, repositoryFactory.getFolderRepository(), useCache, getImapActivationStateProvider(), groupingStrategy);
	}

	@Override
	public LoadItemsUseCase createKeyLoadUseCase(UseCaseAccessor accessor, String key, boolean useCache) {
		final TimeProvider timeProvider = TimeUtils.Time.from(getApplicationContext());
		// Key-based lists never group: the type is NONE with an others config of (false, -1, -1),
		// and preview is off.
		return new LoadItemsUseCase<>(accessor, observableContent, 60, key, false, repositoryFactory.getStringIdRepository(), useCache, getImapActivationStateProvider(),
				groupingStrategyFactory.create(GroupingTypeConfig.NONE, new GroupingOthersConfig(false, -1, -1), timeProvider));
	}

	@Override
	public LoadItemsUseCase createFolderLoadUseCase(UseCaseAccessor accessor, String folderId, boolean ignoreCache) {
		// folderId must parse as a long, or Long.valueOf throws NumberFormatException. ignoreCache
		// is inverted into useCache, and preview is off.
		return createThreadLoadUseCase(accessor, Long.valueOf(folderId), false, !ignoreCache);
	}

	private GroupingTypeConfig getGroupingTypeConfig(MailsListViewConfig mailsListViewConfig) {
		final GroupingTypeConfig groupingTypeConfig = mailsListViewConfig.getGroupingType();
		final Application app = application;
		// The user preference overrides the configuration. When prefs_key_show_message_grouping is
		// false, grouping is NONE; the preference's default comes from the configuration.
		// Otherwise the configured grouping type is used.
		if (!PreferenceManager.getDefaultSharedPreferences(app).getBoolean(
				"prefs_key_show_message_grouping",
				mailsListViewConfig.isGroupingSettingDefaultValue())) {
			return GroupingTypeConfig.NONE;
		}
		return groupingTypeConfig;
	}

	@Override
	public LoadItemsUseCase createSearchLoadUseCase(UseCaseAccessor accessor, MailboxSearch mailboxSearch, boolean useLocalSearch,
	                                                boolean enablePreview) {
		final MailsListViewConfig mailsListViewConfig = ConfigurationRepository.from(application).getConfiguration().getMailsListViewConfig();
		final GroupingOthersConfig groupingOthersConfig = mailsListViewConfig.getGroupingOthersConfig();
		final TimeProvider timeProvider = TimeUtils.Time.from(getApplicationContext());
		final GroupingStrategy groupingStrategy = groupingStrategyFactory.create(getGroupingTypeConfig(mailsListViewConfig), groupingOthersConfig, timeProvider);
		// Local search uses SearchMessagesUseCase with a page size of 100, and server search uses
		// LoadItemsUseCase with 60. Both share the same grouping strategy.
		if (useLocalSearch) {
			return new SearchMessagesUseCase(accessor, observableContent, 100, mailboxSearch, false,
					repositoryFactory.getSearchRepository(), enablePreview, getImapActivationStateProvider(), groupingStrategy);
		}
		return new LoadItemsUseCase<>(accessor, observableContent, 60, mailboxSearch, false, repositoryFactory.getSearchRepository(),
				enablePreview, getImapActivationStateProvider(), groupingStrategy);
	}


	@Override
	public LoadRepresentationUseCase createRepresentationUseCase(UseCaseAccessor useCaseAccessor, long representationId, String account) {
		return new LoadRepresentationUseCase(this, observableContent, useCaseAccessor, representationId, account);
	}

	@Override
	public CalculateCounterUseCase createCounterUseCase(AccessCallBackHolder holder) {
		return new CalculateCounterUseCase(this, observableContent, createAccessor(holder));
	}

	public boolean isArchiveActionEnabled2() {
		return ConfigurationRepository.from(application).getConfiguration().isArchiveActionEnabled();
	}

	@Override
	public boolean isFeatureEnabled(String login, BaseMailFeature feature, Object... data) {
		// An empty or null login is reported and treated as disabled. Otherwise the feature is
		// evaluated on a fresh context built from extractProfile, not on the active context.
		if (TextUtils.isEmpty(login)) {
			reportEmptyLogin(login);
			return false;
		} else {
			return hasFeatureIn(new BaseMailboxContext(extractProfile(login)), feature, data);
		}
	}

	@Override
	public boolean isFeatureEnabled(BaseMailFeature feature, Object... data) {
		MailboxContext mailboxContext = getMailboxContext();
		// The active context follows the same rule: no profile, or a profile with an empty login,
		// is reported and returns false.
		if (mailboxContext.getProfile() == null || TextUtils.isEmpty(mailboxContext.getProfile().getLogin())) {
			reportEmptyLogin("");
			return false;
		} else {
			return hasFeatureIn(mailboxContext, feature, data);
		}
	}

	private boolean hasFeature(MailboxProfile mailboxProfile, BaseMailFeature feature, Object... data) {
		return hasFeatureIn(new BaseMailboxContext(mailboxProfile), feature, data);
	}

	/**
	 * Policy for one blocked cache operation. It returns what the UI cache should receive instead,
	 * or null to drop the entry, and it may also change the original cache it is given.
	 */
	private static interface RemoveHelper {
		CacheHandler.CacheOperationInfo apply(CacheHandler.CacheOperationInfo response, ObjectCache cache);
	}

	private boolean hasFeatureIn(MailboxContext mailboxContext, BaseMailFeature feature, Object[] datas) {
		return mailboxContext.isFeatureEnabled(feature, datas);
	}

	private UseCaseAccessor createAccessor(AccessCallBackHolder accessCallBackHolder) {
		return new PersistentHolderAccessor(accessCallBackHolder, this);
	}

	@Override
	public void checkPermissionsAccess(Permission... accessedPermission) throws PermissionAccess.PermissionException {
		getAccessChecker().checkPermissions(accessedPermission);
	}

	@Override
	public void checkFoldersAccess(AccessCallBackHolder holder, long... folderIds) {
		for (long folderId : folderIds) {
			// Each id is resolved through getFolderById and checked on its own, as a one-element
			// array.
			MailBoxFolder[] folders = {getFolderById(holder, folderId)};
			getAccessChecker().checkFolders(folders);
		}
	}

	@Override
	public int getUnreadCountExcept(AccessCallBackHolder holder, long folderId) {
		// checked exceptions are rethrown without being declared
		try {
			// Virtual folders, and an empty real-folder list, give 0. Otherwise unread counts are
			// summed over the real folders other than folderId, skipping trash, spam, all-mail and
			// archive. Example: inbox 4, spam 7 and work 2, excluding work, give 4.
			if (VirtualFoldersContainer.isVirtualFolderId(folderId)) {
				return 0;
			}
			List<MailBoxFolder> realFolders = getRealFolders(holder);
			if (realFolders.isEmpty()) {
				return 0;
			}
			int count = 0;
			for (MailBoxFolder folder : realFolders) {
				if (folder.getId().longValue() != folderId && !ContextualMailBoxFolder.isTrash(folder)
						&& !ContextualMailBoxFolder.isSpam(folder) && !ContextualMailBoxFolder.isAllMail(folder)
						&& !ContextualMailBoxFolder.isArchiveFolder(folder)) {
					count += folder.getUnreadMessagesCount();
				}
			}
			return count;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The representation and the mails are those of the caches; an unknown representation gives 0.
	 */
	@Override
	public int getThreadUnreadCount(AccessCallBackHolder holder, long id) {
		MailThreadRepresentation representation = cache.getMailThreadRepresentationCache().get(id);
		int count = 0;
		// Counts cached unread headers whose thread id equals the representation's mail thread and
		// whose account matches. Example: a representation of thread T for account a, with headers
		// T/a unread, T/a read and T/b unread, gives 1.
		for (MailMessage message : cache.getMailHeadersCache().getAll()) {
			if (representation != null && message.isUnread() && representation.getMailThread().equals(message.getThreadId())
					&& representation.getAccountName().equals(message.getAccountName())) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void updateAccountProfile(MailboxProfile profile) {
		final Application app = getApplicationContext();
		final BaseMailboxContext mailboxContext = new BaseMailboxContext(profile);
		// AuthAccess is applied to a fresh context for the given profile before the profile
		// becomes active through setAccount.
		new AuthAccess(app, mailboxContext, from(app).getImapActivationStateProvider(), ConfigurationRepository.from(app)).apply();
		setAccount(profile);
	}

	@Override
	public void unregisterProfileObserver(MailboxProfileResourceObserver mailboxProfileResourceObserver) {
		unregisterObserver(mailboxProfileResourceObserver);
	}

	@Override
	public void unregisterAllObservers() {
		unregisterAll();
	}

	public void notifyResourceInvalidatedAsync(final Uri resource) {
		// Both notify variants post to the main looper. Callers on any thread therefore get
		// observer callbacks on the UI thread, after the current main-thread task.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				CommonDataManager.this.notifyResourceInvalidated(resource);
			}
		});
	}

	public void notifyResourceChangedAsync(final Uri resource) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				CommonDataManager.this.notifyResourceChanged(resource);
			}
		});
	}

	public void notifyLoginChanged(String login) {
		// A null login is ignored; otherwise the prefetcher listener is told about the new login.
		if (login != null) {
			prefetcherListener.onLoginChanged(login);
		}
	}

	private MailboxProfile.TransportType getTransportType(MailboxProfile profile) {
		// Reads the transport_type user data for the profile and parses it with the profile
		// extractor.
		String transportType = Authenticator.getAccountManagerWrapper(getApplicationContext())
				.getUserData(new Account(profile.getLogin(), "com.my.mail"), "transport_type");
		return profileExtractor.parseTransportType(transportType);
	}

	/**
	 * Handles completion of the transport cleanup. On ERROR it takes the profile's current type as
	 * the failed one, switches back to transportType (the fallback it was given) and shows an
	 * error naming both. On any other result it applies the transport and notifies context
	 * listeners.
	 */
	private class TransportChangeCompleteListener implements OnCommandCompleted {

		private final MailboxProfile profile;
		private final MailboxProfile.TransportType transportType;

		public TransportChangeCompleteListener(MailboxProfile profile, MailboxProfile.TransportType transportType) {
			this.profile = profile;
			this.transportType = transportType;
		}

		@Override
		public void onCommandComplete(Command command) {
			if (command.getResult() instanceof CommandStatus.ERROR) {
				MailboxProfile.TransportType failedTransportType = profile.getTransportType();
				switchTransport(profile, transportType);
				Context applicationContext = getApplicationContext();
				String message = applicationContext.getString(com.my.mail.R.string.can_not_change_transport_type, failedTransportType, transportType);
				AppReporter.from(applicationContext).builder().message(message).error().show();
			} else {
				MailboxProfileExtKt.onTransportApplied(profile.getTransportType(), getApplicationContext(), profile);
				notifyContextChanged();
			}
		}
	}

	private void updateTransportType(MailboxProfile profile) {
		// Compares the profile's transport with the one stored in the account manager. When they
		// differ, caches are reset with the stored type as the fallback. If the cleanup then
		// fails, the profile is switched to that stored type.
		final MailboxProfile.TransportType type = getTransportType(profile);
		if (profile.getTransportType() != type) {
			resetCachesForTransport(profile, type);
		}
	}

	private void switchTransport(MailboxProfile profile, MailboxProfile.TransportType transportType) {
		// Stops image loading, builds the profile with the new transport through the account
		// manager, and makes it active through switchProfile.
		AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(getApplicationContext());
		stopImageLoader();
		switchProfile(MailboxProfileExtKt.switchTransport(profile, transportType, accountManager));
	}

	private void resetCachesForTransport(MailboxProfile profile, MailboxProfile.TransportType previousTransportType) {
		// Clears folders, messages, threads and thread representations from both caches
		// synchronously, and stops the image loader. SwitchTransportCleanupCommand then runs on
		// the transport selector, not the arbiter, and its completion is handled on the main
		// thread.
		getOriginalCache().clear(MailBoxFolder.class);
		getOriginalCache().clear(MailMessage.class);
		getOriginalCache().clear(MailThread.class);
		getOriginalCache().clear(MailThreadRepresentation.class);
		getCache().getFoldersCache().clear();
		getCache().getMailHeadersCache().clear();
		getCache().getMailThreadsCache().clear();
		getCache().getMailThreadRepresentationCache().clear();
		stopImageLoader();
		SwitchTransportCleanupCommand cleanupCommand = new SwitchTransportCleanupCommand(getApplicationContext(), profile);
		cleanupCommand.execute(getTransportExecutorSelector()).observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
			@Override
			public void onComplete() {
				// The cleanup command itself is passed, so the listener can read its result
				// status.
				new TransportChangeCompleteListener(profile, previousTransportType).onCommandComplete(cleanupCommand);
			}
		});
	}

	protected ExecutorSelector getTransportExecutorSelector() {
		return transportSelector;
	}

	@Override
	public void sendAppSizeAnalytics(Context context) {
		submitRequest(new AppSizeAnalyticsCommand(getApplicationContext()), null);
	}

	@Override
	public void updateMailToMyselfShortcut(Context context) {
		submitRequest(new UpdateMailToMyselfShortcut(context), null);
	}

	@Override
	public void startSyncService(Context context) {
		requestSyncForActiveAccount("com.my.mailbox.offline");
	}

	@Override
	public ObservableFuture loadAccountsByLogins(List logins) {
		// This and the one-line loaders that follow each build a single command and run it on the
		// RequestArbiter from the Locator, returning its future.
		return new CheckInstalledPackagesCommand(getApplicationContext(), logins).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture loadUserProfile() {
		return new StorageAnalyticsCommandV3(getApplicationContext()).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture loadPushSettings() {
		return new PushTokenCheckCommand(getApplicationContext()).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}


	@Override
	public ObservableFuture refreshCounters() {
		return new SyncCancelledTransactionsWorker.CancelAllTransactionsCommand(getApplicationContext()).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture loadMailboxMeta(final String url) {
		return new SendPongCmd(getApplicationContext(), new PongUrl(url)).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture loadMailboxByLogin(final String url) {
		PrefetchSmartReplyCmd cmd = new PrefetchSmartReplyCmd(getApplicationContext(), new BaseMailboxContext(new MailboxProfile(url)), new TimeUtils.Time());
		return cmd.execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture submitAccountRefresh(String login) {
		// Builds a context for the login, which runs the folder access check, then submits the
		// transport's refresh command for it.
		MailboxContext context = createMailboxContext(login);
		return submitCommand(MailboxProfileExtKt.createTransport(context).createRefreshCommand(getApplicationContext(), context));
	}

	/**
	 * Guarded by the profile check, because releaseMemory dereferences the profile's login.
	 */
	public void refreshActiveFolder() {
		if (mailboxContext.getProfile() != null) {
			releaseMemory();
			notifyContextChanged();
		}
	}

	@Override
	public ObservableFuture startIntentCommand(Intent data) {
		return new StartServiceWorker.StartServiceCommand(getApplicationContext(), data).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture startShrink() {
		return new ShrinkCommand(getApplicationContext()).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture submitIntentCommand(Intent data) {
		return new RemoteExecutionWorker.RemoteExecutionCommand(getApplicationContext(), data).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture submitOrderPush(OrderPush orderPush) {
		return new UpdateOrderStatusWorker.UpdateOrderStatusCmd(getApplicationContext(), orderPush).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture submitPaymentMetaUpdate(UpdatePaymentMetaPushMessage pushMessage) {
		return new UpdatePaymentMetaWorker.UpdateMetaWrapCommand(getApplicationContext(), pushMessage).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture syncPushFolders(Set folders) {
		return new PushFolderSyncWorker.PushSyncCommand(getApplicationContext(), folders).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture submitFolderSync(String folderId) {
		// A single folder id is wrapped in a one-element set and synced the same way as push
		// folders.
		return syncPushFolders(Collections.singleton(folderId));
	}

	@Override
	public void syncMessagesForFolder(long folderId) {
		// Builds load parameters for the folder on the current context. Non-IMAP accounts use the
		// smart sync command and IMAP accounts the plain message sync.
		LoadMailsParams syncMailsParams = new LoadMailsParams<>(getMailboxContext(), this, Long.valueOf(folderId),
				0, 10, 1L, true, false, false);
		SyncCommandBuilder builder = SyncCommandBuilder.from(getApplicationContext());
		final boolean notImap = isNotImap();
		final Command command;
		if (notImap) {
			command = builder.createSyncSmartCommand(syncMailsParams);
		} else {
			command = builder.createSyncMessagesCommand(syncMailsParams);
		}
		submitCommand(command);
	}

	private void syncPortalPushSettings() {
		submitCommand(new SyncPortalAppsPushSettingsCommand(getApplicationContext()));
	}

	@Override
	public void saveBitmapToUri(Bitmap bitmap, Uri uri, String fileName) {
		SaveImageCommand.Params params = new SaveImageCommand.Params(bitmap, uri, fileName);
		final SaveImageCommand command = new SaveImageCommand(getApplicationContext().getContentResolver(), params);
		submitCommand(command);
	}

	private boolean isNotImap() {
		return !isFeatureEnabled(ImapFeature.INSTANCE, new Context[0]);
	}

	private boolean isProfileRemoved(MailboxProfile activeProfile, MailboxProfile newProfile) {
		// Removed means the new profile is null while a profile is active.
		return newProfile == null && activeProfile != null;
	}

	public static boolean isPrivacyAgreementAccepted(Context context, String login) {
		Account account = new Account(login, "com.my.mail");
		String userData = Authenticator.getAccountManagerWrapper(context).getUserData(account, "is_synced_account_acceptance_privacy_agreement");
		return Boolean.parseBoolean(userData);
	}

	private boolean isProfileChanged(MailboxProfile profile, MailboxProfile newProfile) {
		// Reached in setAccountSyncEnabled only after isProfileRemoved is false, so newProfile is
		// non-null whenever profile is. Changed means there was no active profile, or the login
		// differs.
		return profile == null && newProfile != null ||
				profile != null && !profile.getLogin().equals(newProfile.getLogin());
	}

	public void sendNotificationAnalytics() {
		NotificationAnalyticsManager manager = Locator.from(getApplicationContext()).locate(NotificationAnalyticsManager.class);
		submitCommand(new NotificationAnalyticsCommand(manager));
	}

	@Override
	public void setAccount(MailboxProfile profile) {
		setAccountSyncEnabled(profile, false);
	}

	@Override
	public void setAccountSyncEnabled(MailboxProfile profile, boolean syncEnabled) {
		final MailboxProfile activeProfile = this.mailboxContext.getProfile();
		log.d(String.format("Setting account %s. Current is %s", profile, activeProfile));
		// Compares by reference. Passing the active instance does nothing at all, while an equal
		// but distinct instance goes through the branches below.
		if (activeProfile != profile) {
			// Removal resets caches with cleanupInProgress set and drops all observers. The
			// profile then becomes null, prefetchers are reset and shortcuts are removed.
			if (isProfileRemoved(activeProfile, profile)) {
				final Log logger = CommonDataManager.getLog();
				logger.w("profile is null. Clear cache and unregister all observers");
				originalCache.reset();
				cleanupInProgress = true;
				cache.clearAll();
				cleanupInProgress = false;
				unregisterAll();
				logger.d("change account to null");
				mailboxContext.setProfile(null);
				prefetcherListener.reset();
				updateShortcuts();
			} else if (isProfileChanged(activeProfile, profile)) {
				log.d("change account to " + profile.getLogin());
				setCurrentAccount(profile.getLogin());
				notifyProfileChanged(profile);
				switchProfile(profile);
				updateTransportType(profile);
				clearPendingState();
			} else if (profile.getTransportType() != activeProfile.getTransportType()) {
				log.d("change transport to " + profile.getTransportType());
				switchProfile(profile);
				resetCachesForTransport(profile, activeProfile.getTransportType());
				if (profile.getTransportType() == MailboxProfile.TransportType.IMAP) {
					getImapActivationStateProvider().onImapActivationStarted();
					ImapLogger.logImapActivation(MailAppDependencies.analytics(getApplicationContext()), profile, false);
				}
			} else if (activeProfile.equals(profile)) {
				log.d("change account to the same one");
			} else {
				log.d("changed password for account " + profile.getLogin());
				mailboxContext.refresh();
				clearPendingState();
			}
			// Every actual change ends by updating the shortcut widget and the mail-to-myself
			// shortcut.
			updateShortcutsWidget();
			submitCommand(new UpdateMailToMyselfShortcut(getApplicationContext()));
		}
	}

	protected void switchProfile(MailboxProfile profile) {
		// Starts a time tracker, resets prefetchers before the profile changes, and restarts them
		// after listeners are told, so they restart against the new profile. The profile must be
		// non-null, because its login builds the notified URI.
		TimeTrackerProvider.get().start("change_mailbox_profile");
		prefetcherListener.reset();
		mailboxContext.setProfile(profile);
		notifyResourceChanged(MailboxProfile.getContentUri(profile.getLogin()));
		notifyContextChanged();
		prefetcherListener.restart();
	}

	@Override
	public void registerContentObserver(ContentObserver contentObserver) {
		observableContent.observe(contentObserver);
	}

	@Override
	public void registerObserver(ResourceObserver observer) {
		// An IllegalStateException from the base class is printed and swallowed, so callers never
		// see it from registerObserver or unregisterObserver.
		try {
			super.registerObserver(observer);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void unregisterObserver(ResourceObserver observer) {
		try {
			super.unregisterObserver(observer);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void registerProfileObserver(MailboxProfileResourceObserver observer) {
		registerObserver(observer);
	}

	@Override
	public void unregisterContentObserver(ContentObserver contentObserver) {
		observableContent.release(contentObserver);
	}

	@Override
	public ResourceObservable getResourceObservable() {
		return this;
	}

	@Override
	public NetworkManager getNetworkManager() {
		return networkManager;
	}

	@Override
	public ParentalMode getCurrentParentalMode() {
		return getParentalMode(getProfileLogin());
	}

	@NonNull
	@Override
	public ParentalMode getParentalMode(@Nullable String login) {
		// An empty or null login gives OFF. A developer preference other than DEFAULT overrides
		// the stored mode. Otherwise the account manager value is mapped through
		// ParentalModeStorageMapper.
		if (TextUtils.isEmpty(login)) {
			return ParentalMode.OFF;
		}
		final BaseSettingsActivity.DevPrefChildAccount devPrefDebugChildAccount
				= getDevPrefChildAccount(login, application);
		if (devPrefDebugChildAccount != BaseSettingsActivity.DevPrefChildAccount.DEFAULT) {
			return BaseSettingsActivity.DevPrefChildAccount.toParentalMode(devPrefDebugChildAccount);
		}
		final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(getApplicationContext());
		final String mode = accountManager.getUserData(new Account(login, "com.my.mail"),
				"account_key_parental_mode");
		return ParentalModeStorageMapper.fromString(mode);
	}

	private BaseSettingsActivity.DevPrefChildAccount getDevPrefChildAccount(String login, final Context applicationContext) {
		return BaseSettingsActivity.getDevPrefChildAccount(applicationContext, login);
	}

	@Override
	public boolean hasPendingSync() {
		return getMailboxContext().isFeatureEnabled(ParentalControlCurrentChildFeature.INSTANCE, getApplicationContext());
	}

	@Override
	public void notifyResourceInvalidated(Uri... uris) {
		// While a profile removal is clearing the caches, invalidations are reported as cleanups
		// instead.
		if (cleanupInProgress) {
			notifyCleanedUp(uris);
		} else {
			super.notifyResourceInvalidated(uris);
		}
	}

	@Override
	public MailboxContext createMailboxContext(String login) {
		// Builds a context for the login's cached profile and runs the folder-aware access check
		// before returning. getAccount may return null, and start a background load, when the
		// login is unknown.
		BaseMailboxContext mailboxContext = new BaseMailboxContext(getAccount(login));
		MailboxAccessChecker accessChecker = new MailboxAccessChecker(getApplicationContext(), mailboxContext, this);
		accessChecker.withFolderAccess().checkAccess();
		return mailboxContext;
	}

	@NotNull
	@Override
	public MailboxContext getMailboxContext() {
		// Returns the base context's current view; getBaseMailboxContext returns the base object
		// itself.
		return mailboxContext.getCurrent();
	}

	@Override
	public BaseMailboxContext getBaseMailboxContext() {
		return mailboxContext;
	}

	@Override
	public Result resolveMailboxAccess(String login) {
		// Checks access on a fresh context for the login. On AuthAccessException the failing
		// profile is resolved and wrapped in a Failure; otherwise the checked context is returned
		// as a Success.
		BaseMailboxContext mailboxContext = new BaseMailboxContext(getAccount(login));
		try {
			// lets the exception that checkAccess() throws without declaring it be caught
			if (false) {
				throw (AuthAccessException) null;
			}
			new MailboxAccessChecker(getApplicationContext(), mailboxContext, this).checkAccess();
		} catch (AuthAccessException e) {
			MailboxProfile failedProfile = resolveProfile(e.getLogin());
			return new Result.Failure<>(new AccessError.AuthAccessDenied(failedProfile));
		}
		return new Result.Success<>(mailboxContext);
	}

	private MailboxProfile resolveProfile(String login) {
		MailboxProfile failedProfile;
		// A null login blames the active profile. A login equal to the active one refreshes the
		// active context and returns that profile. Any other login is looked up through
		// getAccount, which may return null.
		if (login == null) {
			failedProfile = getMailboxContext().getProfile();
		} else {
			failedProfile = getMailboxContext().getProfile();
			if (failedProfile != null && failedProfile.getLogin().equals(login)) {
				getMailboxContext().refresh();
			} else {
				failedProfile = getAccount(login);
			}
		}
		return failedProfile;
	}

	void notifyPrefetchersLogout(final MailboxContext mailboxContext) {
		// Needs a context with a profile. Each prefetcher for that account is told about the
		// logout, with the context.
		final Account account = new Account(mailboxContext.getProfile().getLogin(), "com.my.mail");
		PrefetcherManager prefetcherManager = Locator.from(CommonDataManager.this.application).locate(PrefetcherManager.class);
		prefetcherManager.changeState(account, new PrefetcherManager.ChangeStateEvent() {
			@Override
			public void apply(Prefetcher prefetcher) {
				prefetcher.onLogout(mailboxContext);
			}
		});
	}

	@Override
	public void onForeground(Activity activity) {
		syncPortalPushSettings();
	}

	@Override
	public void onBackground(Activity activity) {
		// Going to the background refreshes the transport unless the background_refresh_disabled
		// preference is true. Going to the foreground syncs portal push settings.
		if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("background_refresh_disabled", false)) {
			refreshMailboxTransport();
		}
	}

    private void checkNewMessages() {
		// Called from the constructor. It asks prefetchers to check the current folder only when a
		// profile was restored.
		if (getMailboxContext().getProfile() != null) {
	        prefetcherListener.onCheckNew(getCurrentFolderId());
		}
    }

	@Override
	public void checkNewInFolder(long folderFrom) {
		prefetcherListener.onCheckNew(folderFrom);
	}

	public void setUnreadCount(final Context context, final String login, final int count) {
		final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(context.getApplicationContext());
		// Writes unread_count for every app account with that name and announces each account's
		// URI. getAccountUnreadCount and the widget listener read the value back.
		for (Account account : accountManager.getAppAccounts()) {
			if (account.name.equals(login)) {
				accountManager.setUserData(account, "unread_count", String.valueOf(count));
				notifyAccountChanged(account);
			}
		}
	}

	@Override
	public void clearPendingState() {
		// Sets the active session for the current profile once the web view layer is ready. If the
		// web view cannot initialize, only a warning is logged.
		WebViewUtil.from(getApplicationContext()).onReady(new Callable<Void>() {
			@Override
			public Void call() {
				MailboxProfileUtils.setActiveSessionGlobally(getMailboxContextOf(CommonDataManager.this).getProfile(), getApplicationOf(CommonDataManager.this));
				return null;
			}
		}).onError(new ru.pelraro.utils.safeutils.Handler<Throwable, Void>() {

			@Override
			public Void call(Throwable param) {
				getLog().w("Unable to initialize webview");
				return null;
			}
		}).perform();
	}

	ObservableFuture<Object> startAsyncInit() {
		RequestArbiter arbiter = Locator.locate(getApplicationContext(), RequestArbiter.class);
		Command initCommand = createInitCommand();
		// Builds the init command and runs it. onInitialized is reached only through this
		// observer's onDone, on the main thread.
		return initCommand.execute(arbiter)
				.observe(Schedulers.mainThread(), new SuccessObserver<Object>() {
					@Override
					public void onDone(Object param) {
						onInitCommandDone(CommonDataManager.this, initCommand);
					}
				});
	}

	protected Command createInitCommand() {
		// RefreshAccounts receives the accounts in the MailCache at the moment of creation.
		// submitInitCommand builds a new group on each call.
		return new InitDataManager(this, originalCache, new RefreshAccounts(application, cache.getAccountsCache().getAll()));
	}

	@Override
	public CommandFutureResult submitInitCommand() {
		return submitCommandResult(createInitCommand());
	}

	@Override
	public void setOfflineMode(final boolean isOffline) {
		// Sends app start statistics with the offline flag, using the caller identification
		// obtained from the Hilt entry point.
		final CallerIdentificationEntryPoint entrypoint = EntryPointAccessors.fromApplication(application, CallerIdentificationEntryPoint.class);
		final CallerIdentification identification = entrypoint.getCallerIdentification();
		final AppStartStatisticSendCommand cmd = new AppStartStatisticSendCommand(application, identification, isOffline);
		submitCommand(cmd);
	}

	@Override
	public String getSessionId() {
		// Returns the active profile's theme value, or an empty string when no profile is set.
		final MailboxProfile profile = getMailboxContext().getProfile();
		return profile != null ? profile.getTheme() : "";
	}

	@Override
	public String getDeviceId() {
		final Configuration conf = ConfigurationRepository.from(application).getConfiguration();
		boolean removeEmojis = conf.isEmojisNeedToRemove();
		// The configured default is overridden by the prefs_key_remove_emoji preference only when
		// emoji settings are enabled. When removal applies, a JSON object with three true flags is
		// returned; otherwise an empty string.
		if (conf.isEmojisSettingsEnabled()) {
			removeEmojis = PreferenceManager.getDefaultSharedPreferences(application).getBoolean("prefs_key_remove_emoji", removeEmojis);
		}
		if (removeEmojis) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("remove_from_sender_name", true);
				obj.put("remove_from_subject", true);
				obj.put("remove_from_snippet", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj.toString();
		}
		return "";
	}

	public MailBoxFolder findDefaultFolder(Context context) {
		// Needs an active profile, and keeps only that login's folders. A folder with id 0 wins;
		// failing that, the first non-virtual, unrestricted folder in sorted order. If neither
		// exists, a new folder is returned with id 0, no unread mail and the localized incoming
		// name.
		List<MailBoxFolder> folders = new LinkedList<>(getCache().getFoldersCache().getAll());
		Iterator<MailBoxFolder> iter = folders.iterator();
		while (iter.hasNext()) {
			if (!iter.next().getAccountName().equals(mailboxContext.getProfile().getLogin())) {
				iter.remove();
			}
		}
		for (MailBoxFolder folder : folders) {
			if (folder.getId().longValue() == 0L) {
				return folder;
			}
		}
		Collections.sort(folders);
		for (MailBoxFolder folder : folders) {
			if (!VirtualFoldersContainer.isVirtualFolder(folder) && !folder.isAccessRestricted()) {
				return folder;
			}
		}
		MailBoxFolder folder = new MailBoxFolder();
		folder.setId(Long.valueOf(0L));
		folder.setUnreadCount(0);
		folder.setName(context.getString(com.my.mail.R.string.mailbox_incoming));
		return folder;
	}

	public int getTotalUnreadCount(List<MailBoxFolder> folders) {
		if (folders.isEmpty()) {
			return 0;
		}
		int count = 0;
		for (MailBoxFolder folder : folders) {
			// Sums unread counts over folders that are not trash, spam, all-mail or archive and
			// whose collector id is 0. Example: inbox 4, a collector folder 3 and spam 2 give 4.
			if (!ContextualMailBoxFolder.isTrash(folder) && !ContextualMailBoxFolder.isSpam(folder) && !ContextualMailBoxFolder.isAllMail(folder) && !ContextualMailBoxFolder.isArchiveFolder(folder) && folder.getCollectorId() == 0L) {
				count += folder.getUnreadMessagesCount();
			}
		}
		return count;
	}

	Dao getDao2(Class ormClass) {
		try {
			// Fetches the DAO from the database helper of the mail content provider; a
			// SQLException is rethrown as IllegalStateException.
			return OrmContentProvider.getDataBaseHelper(application, MailContentProvider.AUTHORITY).getDao(ormClass);
		} catch (SQLException e) {
			throw new IllegalStateException("Invalid application context reference", e);
		}
	}

	@Override
	public MailMessage findMessage(String login, String messageId) {
		return getCache().getMailHeadersCache().getMessage(login, messageId);
	}

	@Override
	public MailMessage getMailMessage(String folderId, String messageId) {
		// Looks the message up by id among the active login's cached headers.
		return findMessage(getActiveLogin(), messageId);
	}

	@Override
	public void adaptAttachments(ContentResolver cr, List attachments, DataManager.AdaptAttachmentsCallback callback) {
		submitRequest(new AdaptAttachmentsCommand(cr, attachments), new OnCommandCompleted() {
			@Override
			public void onCommandComplete(final Command command) {
				AdaptAttachmentsCommand aac = (AdaptAttachmentsCommand) command;
				// The command's result is copied into a new ArrayList before the callback runs on
				// the main thread.
				ArrayList list = new ArrayList<>((Collection) aac.getResult());
				callback.onAdapted(list);
			}
		});
	}

	public void ensureActiveFolder() {
		// Acts only when a profile is set. If the context's folder is neither virtual nor cached
		// for the current account, it is replaced by findDefaultFolder's choice.
		if (mailboxContext.getProfile() != null && !hasFolder(mailboxContext.getFolderId())) {
			MailBoxFolder defaultFolder = findDefaultFolder(application);
			log.w(String.format("Folder with id %d not found in cache. Changing to folder %s (%d)",
					mailboxContext.getFolderId(), defaultFolder.getName(), defaultFolder.getId()));
			setFolderId(defaultFolder.getId());
		}
	}

	public boolean hasFolder(long folderId) {
		// Virtual ids always count as present; any other id must be in the cache for the current
		// account.
		return VirtualFoldersContainer.isVirtualFolderId(folderId) || cache.getFoldersCache().getForCurrentAccount(folderId) != null;
	}

	@Override
	public void setFolderId(long folderId) {
		long oldFolderId = mailboxContext.getFolderId();
		// The folder is stored even without a profile or a logged-in account. The refresh and the
		// prefetcher notice happen only for a logged-in profile and a changed id.
		mailboxContext.setFolder(folderId);
		MailboxProfile profile = mailboxContext.getProfile();
		if (profile != null) {
			if (BaseMailboxContext.isLoggedIn(getApplicationContext(), profile.getLogin())) {
				if (oldFolderId != folderId) {
					log.d("setFolderId " + folderId);
					refreshActiveFolder();
					prefetcherListener.onFolderChanged(getMailboxContext());
				} else {
					log.d("setFolderId - same as now is " + folderId);
				}
			}
		}
	}

	@Override
	public long getCurrentFolderId() {
		BaseMailboxContext currentProfile = mailboxContext;
		return currentProfile != null ? currentProfile.getFolderId() : 0;
	}

	@Override
	public boolean isAccountsLoaded() {
		try {
			// Blocks the calling thread until the init future finishes. A failed or interrupted
			// init is logged and reported as false.
			initFuture.getOrThrow();
			return true;
		} catch (InterruptedException | ExecutionException e) {
			log.e("Unable to initialize", e);
			return false;
		}
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public boolean isAllAccountsInAccountManager() {
		return allAccountsInAccountManager;
	}

	@Override
	public ObservableFuture getInitFuture() {
		return new PollLocalPushesCommand(getApplicationContext()).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture getAccountsFuture() {
		return new SendRadarLogsWorker.UploadRadarEventsJobCmd(getApplicationContext()).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public ObservableFuture loadAccountFuture() {
		return new SendAllPongRequestWorker.SendPongRequestCommand(getApplicationContext()).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	@Override
	public void addContextListener(DataManager.ContextChangedListener listener) {
		contextChangedListeners.add(listener);
	}

	@Override
	public void removeContextListener(DataManager.ContextChangedListener listener) {
		contextChangedListeners.remove(listener);
	}

	PrefetcherStateListener createPrefetcherStateListener() {
		return new PrefetcherStateListener(this);
	}

	@Override
	public String resolveFolderId(String login) {
		final Account account = new Account(login, "com.my.mail");
		return Authenticator.getAccountManagerWrapper(getApplicationContext()).getUserData(account,
				"account_key_parent_control_bounded_parent_account");
	}

	@Override
	public String fetchToken(String login) {
		return new CommandAuthManager(getApplicationContext(), new AccountManagerSettingsImpl(), "").getToken(login);
	}

	@Override
	public String resolveAccountName(String login) {
		final AccountManagerWrapper accountManager = Authenticator.getAccountManagerWrapper(getApplicationContext());
		final Account account = new Account(login, "com.my.mail");
		final String firstName = accountManager.getUserData(account, "account_key_first_name");
		final String lastName = accountManager.getUserData(account, "account_key_last_name");
		final List<String> names = new ArrayList<>();
		if (!TextUtils.isEmpty(firstName)) {
			names.add(firstName);
		}
		if (!TextUtils.isEmpty(lastName)) {
			names.add(lastName);
		}
		// Joins the non-empty first and last names with a space; with neither set, the result is
		// an empty string.
		return TextUtils.join(" ", names);
	}

	@Override
	public String addInfoToFeedbackEmail(String body) {
		// Appends two line breaks and the device description after the body.
		return body + "\n\n" + GetSystemPropertiesCmd.describeDevice();
	}

	public void notifyMessageContent(MailMessageContent messageContent) {
		if (messageContent != null) {
			prefetcherListener.onMessageContent(messageContent);
		}
	}

	@Override
	public ObservableFuture submitSyncRequest(Bundle extras) {
		return new OfflineSyncCommand(getApplicationContext(), extras).execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
	}

	public void notifyFoldersUpdated(List updated) {
		prefetcherListener.onUpdated(updated);
	}

	@Override
	public void clearCache() {
		// Clears both caches and resets prefetchers. Unlike profile removal, observers stay
		// registered and cleanupInProgress is not set.
		cache.clearAll();
		originalCache.clearAll();
		prefetcherListener.reset();
	}

	@Override
	public boolean isPushEnabled(String login) {
		return isFeatureEnabled(login, ParentalControlCurrentParentFeature.INSTANCE, getApplicationContext());
	}

	@Override
	public boolean isChildAccount(String login) {
		return isFeatureEnabled(login, ParentalControlCurrentChildFeature.INSTANCE, getApplicationContext());
	}

	@Override
	public boolean isCorporateAccount(String login) {
		// Suffix check of the login against the corp_domains resource array; the login must be
		// non-null.
		String[] corpDomains = getApplicationContext().getResources().getStringArray(com.my.mail.R.array.corp_domains);
		for (String domain : corpDomains) {
			if (login.endsWith(domain)) {
				return true;
			}
		}
		return false;
	}

	public MailboxProfile extractProfile(String login) {
		if (TextUtils.isEmpty(login)) {
			reportEmptyLogin(login);
		} else {
			// Prefers a profile from getAccounts with the same login. Otherwise the profile is
			// extracted from the account manager, also after an empty login has been reported.
			List<MailboxProfile> accounts = getAccounts();
			for (MailboxProfile profile : accounts) {
				if (profile.getLogin().equals(login)) {
					return profile;
				}
			}
		}
		AccountManagerWrapper accountManagerWrapper = Authenticator.getAccountManagerWrapper(application);
		Account account = new Account(login, "com.my.mail");
		return profileExtractor.extractProfile(accountManagerWrapper, account);
	}

	@Override
	public MailboxProfile getAccount(@NotNull String login) {
		// Looks in the MailCache accounts, then in the original cache. If both miss, a
		// LoadAccountsInMailCacheCmd is submitted and this call returns null.
		MailboxProfile profile = cache.getAccountsCache().get(login);
		if (profile == null) {
			profile = originalCache.get(MailboxProfile.class, login);
		}
		if (profile == null) {
			submitCommand(new LoadAccountsInMailCacheCmd(application));
		}
		return profile;
	}

	@Override
	public List<MailboxProfile> getAccounts() {
		// Falls back to the original cache's profiles when the MailCache has none. When both are
		// empty it submits a background load and returns the empty list.
		List cachedProfiles = cache.getAccountsCache().getAll();
		if (cachedProfiles.size() == 0) {
			cachedProfiles.addAll(originalCache.getAll(MailboxProfile.class));
		}
		if (cachedProfiles.size() == 0) {
			submitCommand(new LoadAccountsInMailCacheCmd(application));
		}
		return cachedProfiles;
	}

	/**
	 * Gives the login of the account active at the time of each call.
	 */
	public java.util.function.Supplier<String> getAccountProvider() {
		return this::getActiveLogin;
	}

	@Override
	@Nullable
	public String getActiveLogin() {
		MailboxProfile profile = getMailboxContext().getProfile();
		if (profile != null) {
			return profile.getLogin();
		}
		return null;
	}

	@Override
	public String getCurrentAccountId() {
		return getActiveLogin();
	}

	@Override
	public Application getApplicationContext() {
		return application;
	}

	@Override
	public MailCache getCache() {
		return cache;
	}

	@Override
	public ImapActivationStateProvider getImapActivationStateProvider() {
		return imapActivationStateProvider;
	}

	public DoubledObjectCache getOriginalCache() {
		return originalCache;
	}


	public boolean hasNotificationFilter(String senderEmail, String subject) {
		final Application application = getApplicationContext();
		final Configuration configuration = ConfigurationRepository.from(this.application).getConfiguration();
		// Returns false without querying when the configuration disables filters. Otherwise the
		// query runs on the arbiter while this thread waits for it. A count above 0 means a filter
		// exists; a failed response or an exception gives false.
		if (!configuration.isNotificationFilterEnabled()) {
			return false;
		}
		LoadLocalNotificationFiltersDbCmd.Params params = new LoadLocalNotificationFiltersDbCmd.Params(senderEmail, subject);
		Command<LoadLocalNotificationFiltersDbCmd.Params, AsyncDbHandler.CommonResponse<LocalNotificationFilter, Integer>> command = new LoadLocalNotificationFiltersDbCmd(application, params);
		try {
			final AsyncDbHandler.CommonResponse<LocalNotificationFilter, Integer> response = (AsyncDbHandler.CommonResponse) command.execute(requestArbiter).getOrThrow();
			if (!response.isFailed()) {
				return response.getCount() > 0;
			}
		} catch (InterruptedException | ExecutionException ex) {
			log.e("Unable to execute notification filter command", ex);
		}
		return false;
	}

	@Override
	public void setAccountNotifications(String accountName, boolean enable, DataManager.Callback callback) {
		final Application application = getApplicationContext();
		// Hides the mute-notification plate first, then stores the filter change for the active
		// login. The callback's OnCompleteListener is invoked on the main thread whatever the
		// command's result.
		new PlateStatePreference(application, "mute_notification_plate_id").hide();
		final ChangeLocalNotificationFilterDbCmd cmd = new ChangeLocalNotificationFilterDbCmd(this.application, new ChangeLocalNotificationFilterDbCmd.Params(
				getActiveLogin(), accountName, enable));
		submitRequest(cmd, new OnCommandCompleted() {
			@Override
			public void onCommandComplete(Command command) {
				callback.handle(new DataManager.Call<DataManager.OnCompleteListener>() {
					@Override
					public void call(DataManager.OnCompleteListener listener) {
						listener.onCompleted();
					}
				});
			}
		});
	}

	@Override
	public boolean isAccountActive(String profileName) {
		return CurrentAccountUtils.isCurrentAccount(application, profileName);
	}

	public int getCurrentFolderIndex() {
		// Needs an active profile. The current folder id is mapped through
		// FolderGrantsManager.toFolderId before the lookup, and an uncached folder gives
		// Integer.MAX_VALUE.
		final String accountName = getMailboxContext().getProfile().getLogin();
		final long folderId = FolderGrantsManager.toFolderId(getCurrentFolderId(), 950L);
		final MailBoxFolder folder = getCache().getFoldersCache().getForAccount(folderId, accountName);
		return folder != null ? folder.getIndex() : Integer.MAX_VALUE;
	}

	@Override
	public boolean isThreadLocal(Long folderIdOrNull) {
		// A null id means the current folder. The result is true only when the archive action is
		// enabled, the folder is neither system nor service, and isArchiveFolder returns true.
		final Long folderId = folderIdOrNull != null ? folderIdOrNull : getCurrentFolderId();
		final boolean isUserFolder = isRegularFolder(folderId);
		return isArchiveActionEnabled2() && isUserFolder && isArchiveFolder(folderId);
	}

	public boolean isRegularFolder(long folderId) {
		return !FolderMatcher.isSystemFolder(folderId) && !FolderMatcher.isServiceFolder(folderId);
	}

	public boolean isArchiveFolder(long folderId) {
		if (FolderGrantsManager.isSharedFolder(folderId)) {
			return !FolderGrantsManager.isArchive(folderId);
		}
		final MailBoxFolder folder = getCache().getFoldersCache().getForCurrentAccount(folderId);
		log.i("Is not archive: " + (folder == null || !folder.isArchive()));
		return !(folder != null && folder.isArchive());
	}

	public boolean isSpecialDomain(String login) {
		// Corporate domains that are not excluded, and SMS logins, count as special.
		final boolean corporatePortal = DomainUtils.isCorporateDomain(login) && !DomainUtils.isExcludedDomain(login);
		final boolean smsAccount = DomainUtils.isSmsLogin(login);
		return corporatePortal || smsAccount;
	}

	@Keep
	@VisibleForTesting
	public boolean noActiveRequestsInArbitor() {
		// True when the arbiter reports no active executors.
		return !requestArbiter.hasActiveExecutors();
	}

	@Override
	public void clearAccountCache(String login) {
		mailboxContext.resetAccount(login);
	}

	/**
	 * Rethrows any Throwable without a throws clause. T is inferred as RuntimeException at the
	 * call site and the cast is erased, so the original exception propagates unchanged. The return
	 * type only lets callers write throw sneakyThrow(t).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
