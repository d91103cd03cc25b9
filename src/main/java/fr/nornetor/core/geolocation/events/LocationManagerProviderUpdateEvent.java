package fr.nornetor.core.geolocation.events;

/**
 * Posted when the location provider in use changes or is disabled.
 */
public class LocationManagerProviderUpdateEvent {
}
