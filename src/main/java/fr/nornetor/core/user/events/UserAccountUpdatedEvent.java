package fr.nornetor.core.user.events;

/**
 * Posted when the signed-in user or its token changes, sign-out included.
 */
public class UserAccountUpdatedEvent {
}
