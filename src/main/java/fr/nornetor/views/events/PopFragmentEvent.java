package fr.nornetor.views.events;

/**
 * Asks for the screen on top to be closed, or, with a fragment class, the screen of that class.
 */
public class PopFragmentEvent {

    public final Class<?> fragmentClass;

    public PopFragmentEvent() {
        this(null);
    }

    public PopFragmentEvent(Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
