package ru.pelraro.logic.content;

/**
 * Access to what the system grants the app by permissions.
 */
public interface PermissionAccess {

    /**
     * The history of the app's permission requests.
     */
    interface History {
    }

    /**
     * Thrown when the app lacks a permission that an operation needs.
     */
    class PermissionException extends RuntimeException {

        private final Permission permission;

        public PermissionException(Permission permission) {
            super("Permission not granted: " + permission);
            this.permission = permission;
        }

        public Permission getPermission() {
            return permission;
        }
    }
}
