package ru.pelraro.mailbox.cmd;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A command that carries what its run is logged under: an event name, the name of the command and
 * the parameters that it collects while it runs.
 */
public abstract class CommandWithExecutionInfo<P, R> extends Command<P, R> {

    private final Map<String, String> paramsForLogger = new LinkedHashMap<>();

    public CommandWithExecutionInfo(P params) {
        super(params);
    }

    public abstract String getLoggerEventName();

    public String getLoggerParamName() {
        return getClass().getSimpleName();
    }

    public Map<String, String> getParamsForLogger() {
        return paramsForLogger;
    }
}
