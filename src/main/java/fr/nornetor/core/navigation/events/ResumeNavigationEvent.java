package fr.nornetor.core.navigation.events;

/**
 * Asks to resume paused guidance.
 */
public class ResumeNavigationEvent {
}
