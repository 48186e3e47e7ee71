package ru.pelraro.logic.content;

import android.content.Context;

/**
 * The app's view of the network, over the system's connectivity service.
 */
public class NetworkManagerImpl implements NetworkManager {

    public NetworkManagerImpl(Context context) {
    }
}
