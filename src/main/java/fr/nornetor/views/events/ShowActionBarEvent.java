/*
 * Carries no fields, so a subscriber tells it apart by its type alone.
 */
package fr.nornetor.views.events;

public class ShowActionBarEvent {
}
