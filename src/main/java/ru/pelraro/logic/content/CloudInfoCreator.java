package ru.pelraro.logic.content;

import ru.pelraro.data.cmd.server.GetCloudInfoCommand;

/**
 * Makes the cloud info that listeners get from the server's answer.
 */
public class CloudInfoCreator {

    public UserMailCloudInfo create(GetCloudInfoCommand.Result result) {
        return new UserMailCloudInfo(result.getTotalBytes(), result.getUsedBytes());
    }
}
