package ru.pelraro.portal;

/**
 * Whether the app runs as the portal (mail among the other services) or as mail alone.
 */
public interface PortalManager {

    boolean isPortalModeActive();

    void checkForPortalModeIsActive(boolean force);
}
