package fr.nornetor.injects.bus;

/**
 * The app-wide event bus: subscribers register, events are posted to them.
 */
public interface AppBus {

    void register(Object object);

    void unregister(Object object);

    void post(Object event);
}
