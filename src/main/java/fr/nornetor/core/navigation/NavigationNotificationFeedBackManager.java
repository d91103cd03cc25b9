package fr.nornetor.core.navigation;

/**
 * The notification part of the navigation feedback.
 */
public interface NavigationNotificationFeedBackManager extends NavigationFeedBackManager {
}
