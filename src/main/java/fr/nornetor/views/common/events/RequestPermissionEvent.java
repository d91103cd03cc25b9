package fr.nornetor.views.common.events;

/**
 * Asks the current activity to request a runtime permission.
 */
public class RequestPermissionEvent {

    public final String permission;

    public RequestPermissionEvent(String permission) {
        this.permission = permission;
    }
}
