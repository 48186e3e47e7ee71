package ru.pelraro.ui.fragments.mailbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.dependencies.BaseModuleEntryPoint;
import ru.pelraro.interactor.InteractorFactoryCreator;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.folders.interactor.FolderItemsInteractor;
import ru.pelraro.logic.folders.interactor.ItemsListInteractor;
import ru.pelraro.logic.folders.interactor.ItemsListParams;
import ru.pelraro.logic.folders.interactor.ItemsListParamsFactory;
import ru.pelraro.logic.folders.interactor.MailboxContextInfo;
import ru.pelraro.logic.usecase.CalculateCounterUseCase;
import ru.pelraro.march.interactor.InteractorObtainers;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.fragments.InteractorAccessor;
import ru.pelraro.ui.portal.BottomBarUpdater;

/**
 * The mail list screen of the mail tab (the mail tab app creates one per read) and of the two-panel screen: the
 * mails of the account's current folder from the server (through the store) through its FolderItemsInteractor
 * (made by the host's interactor factory, under the host's accessor where it has one: a refused load asks to sign in
 * again), which loads them again when the folder or the account changes, asks the
 * server again on a refresh, keeps the edit mode's selection and carries out its actions; the ad banners above them.
 * The account's unread count (the data manager's counter use case) goes to a host that has a bottom
 * bar.
 */
public class MailsFragment extends MailsAbstractFragment {

    private FolderItemsInteractor interactor;
    private Object toolbarOverride;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        CommonDataManager dataManager = CommonDataManager.from(activity);
        InteractorAccessor accessor = activity instanceof AccessorHolder ? ((AccessorHolder) activity).getInteractorAccessor()
                : new InteractorAccessor(dataManager);
        interactor = InteractorFactoryCreator.create(activity, InteractorObtainers.from(this), accessor,
                BaseModuleEntryPoint.getAuthOperationExecutor(activity)).createFolderItemsInteractor();
        interactor.getItemsChannel().observe(items -> {
            if (getView() != null) {
                showItems((List<MailListItem>) items);
            }
            return kotlin.Unit.INSTANCE;
        });
        interactor.countersChannel().observe(counters -> {
            CalculateCounterUseCase.Counters count = (CalculateCounterUseCase.Counters) counters;
            if (getActivity() instanceof BottomBarUpdater) {
                ((BottomBarUpdater) getActivity()).updateBottomCounter(count.getCurrentFolder() + count.getOtherFolders());
            }
            return kotlin.Unit.INSTANCE;
        });
        observeSelection(interactor);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MailboxContext context = CommonDataManager.from(requireContext()).getMailboxContext();
        String login = context.getProfile() != null ? context.getProfile().getLogin() : null;
        String type = context.getTransportType() != null ? context.getTransportType().toString() : "";
        ItemsListParams params = new ItemsListParamsFactory(ConfigurationRepository.from(requireContext()).getConfiguration())
                .create(new MailboxContextInfo(login, context.getFolderId(), type), false);
        interactor.initialize(params);
        interactor.startLoading(params);
    }

    @Override
    protected ItemsListInteractor getItemsInteractor() {
        return interactor;
    }

    @Override
    public void refreshFolder() {
        interactor.refresh();
    }

    @Override
    protected boolean showsBanners() {
        return ConfigurationRepository.from(requireContext()).getConfiguration().getAdConfig().isEnabled();
    }

    /** The folder whose mails the list shows. */
    public long getFolderId() {
        return CommonDataManager.from(requireContext()).getMailboxContext().getFolderId();
    }

    /** The result of a screen the portal started for the list (+1, Google Pay): its undo extra is shown. */
    public void handleActivityResult(RequestCode requestCode, int resultCode, Intent data) {
        handleUndoIntent(data);
    }

    /** The toolbar the list shows instead of the portal's (none while null). */
    public void setToolbarOverride(Object toolbarOverride) {
        this.toolbarOverride = toolbarOverride;
    }
}
