package fr.nornetor.core.navigation;

/**
 * The voice part of the navigation feedback.
 */
public interface NavigationVoiceFeedBackManager extends NavigationFeedBackManager {
}
