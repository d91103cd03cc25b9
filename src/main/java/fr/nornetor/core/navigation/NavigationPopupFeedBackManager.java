package fr.nornetor.core.navigation;

/**
 * The popup part of the navigation feedback.
 */
public interface NavigationPopupFeedBackManager extends NavigationFeedBackManager {
}
