package fr.nornetor.core.navigation;

/**
 * The vibration part of the navigation feedback.
 */
public interface NavigationVibrationFeedBackManager extends NavigationFeedBackManager {
}
