/*
 * onExecute does the whole call on the thread that runs it. It gathers email, folder and then the
 * fillParams entries into one ordered map, aims at the provider's base URL plus getPath, and turns
 * the map into either a form body or a query string. The response body string goes to
 * TornadoResponseProcessor with parseBody, which subclasses override to read the data of an OK
 * answer. The Call is stored in a volatile field before it runs, so onCancelled, called from
 * another thread, can abort it mid-flight. Subclasses supply getPath and may override fillParams,
 * parseBody, getLogin, getFolderState and getToken.
 */
package ru.pelraro.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import ru.pelraro.data.cmd.server.AccountManagerSettingsImpl;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.utils.client.platform.NecessaryParamsProvider;
import ru.pelraro.serverapi.CommandAuthManager;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;
import ru.pelraro.serverapi.TornadoResponseProcessor;
import ru.pelraro.utils.Locator;

/**
 * A request to the mail API, run on the NETWORK executor: the command's parameters with the account's
 * login and folder go as a form POST or in the query of a GET (with the platform params), signed with
 * the account's token; the answer becomes a CommandStatus (see TornadoResponseProcessor), and a server
 * that cannot be reached gives ERROR_RETRY_LIMIT_EXCEEDED.
 */
public abstract class NetworkCommand<P, T> extends Command<P, CommandStatus<?>> {

    private final Context context;
    private final HostProviderWrapper hostProvider;
    private final boolean usePost;
    /**
     * Null until the first onExecute, so a cancel that comes earlier does nothing; volatile so the
     * cancelling thread sees the call that onExecute has set.
     */
    private volatile Call call;

    protected NetworkCommand(Context context, P params) {
        this(context, params, false);
    }

    protected NetworkCommand(Context context, P params, boolean usePost) {
        this(context, params, null, usePost);
    }

    /** A null host provider is the mail API's address. */
    protected NetworkCommand(Context context, P params, HostProviderWrapper hostProvider, boolean usePost) {
        super(params);
        this.context = context.getApplicationContext();
        // With no provider given, the address is looked up again on every request through
        // HostProviderWrapperImpl.
        this.hostProvider = hostProvider == null ? new HostProviderWrapperImpl(context) : hostProvider;
        this.usePost = usePost;
    }

    /**
     * instanceof also accepts subclasses of OK; null and every ERROR give false.
     */
    public static boolean statusOK(Object result) {
        return result instanceof CommandStatus.OK;
    }

    protected Context getContext() {
        return context;
    }

    /** The path under the API address. */
    protected abstract String getPath();

    /** Adds the command's own parameters. */
    protected void fillParams(Map<String, String> params) {
    }

    /** The data of an OK answer; none by default. */
    protected T parseBody(JSONObject body) throws JSONException {
        return null;
    }

    /**
     * Any params that are neither MailboxContext nor ServerCommandEmailParams give no login, which
     * means no email param and no token.
     */
    protected String getLogin() {
        if (getParams() instanceof MailboxContext) {
            return MailboxContextUtil.getLogin((MailboxContext) getParams());
        }
        return getParams() instanceof ServerCommandEmailParams ? ((ServerCommandEmailParams) getParams()).getLogin() : null;
    }

    /**
     * Read from the params the same way as getLogin; null means no folder param is sent.
     */
    protected FolderState getFolderState() {
        if (getParams() instanceof MailboxContext) {
            return MailboxContextUtil.getFolderState((MailboxContext) getParams());
        }
        return getParams() instanceof ServerCommandEmailParams ? ((ServerCommandEmailParams) getParams()).getFolderState() : null;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        NetworkServiceFactory factory = Locator.locate(context, NetworkServiceFactory.class);
        String login = getLogin();
        // LinkedHashMap keeps insertion order: email, folder, the command's own entries, then the
        // platform params. A later put with an existing name replaces the value but keeps its
        // first position, so fillParams can override email or folder.
        Map<String, String> params = new LinkedHashMap<>();
        if (login != null) {
            params.put("email", login);
        }
        FolderState folderState = getFolderState();
        if (folderState != null) {
            params.put("folder", String.valueOf(folderState.getFolderId()));
        }
        fillParams(params);
        // getPath is appended as is, so with the default base URL, which ends in a slash, the path
        // should not start with one. An address HttpUrl cannot parse throws
        // IllegalArgumentException here, which the catch below does not handle.
        HttpUrl.Builder url = HttpUrl.get(hostProvider.getBaseUrl() + getPath()).newBuilder();
        Request.Builder request = new Request.Builder();
        if (usePost) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(form::add);
            request.post(form.build());
        } else {
            // Platform params are added only on GET; the query ones are put last, so on a name
            // clash they win over the body ones and over the command's own.
            NecessaryParamsProvider platform = new NecessaryParamsProvider(context, factory.getPlatformParams());
            params.putAll(platform.getBodyParams());
            params.putAll(platform.getQueryParams(login));
            params.forEach(url::addQueryParameter);
        }
        // Without a login, getToken is not called and the request goes out with no Authorization
        // header.
        String token = login == null ? null : getToken(login);
        if (token != null) {
            request.header("Authorization", "OAuth " + token);
        }
        // Stored before execute so that a cancel during the call reaches it.
        call = factory.getOkHttpClient().newCall(request.url(url.build()).build());
        // try-with-resources closes the response, releasing its connection, whether process
        // returns or throws. A call aborted by onCancelled also fails with an IOException and so
        // also ends in ERROR_RETRY_LIMIT_EXCEEDED.
        try (Response response = call.execute()) {
            return new TornadoResponseProcessor().process(response.body().string(), this::parseBody);
        } catch (IOException e) {
            return new NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED<>(e.getMessage());
        }
    }

    /** The account's token that signs the request: the AccountManager's now. */
    protected String getToken(String login) {
        // A new CommandAuthManager is made for each call, so the token is read again for every
        // request.
        return new CommandAuthManager(context, new AccountManagerSettingsImpl(), "").getToken(login);
    }

    @Override
    protected void onCancelled() {
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        // Every network command asks the selector for the executor named NETWORK.
        return selector.getSingleCommandExecutor("NETWORK");
    }
}
