/*
 * Event that carries one fragment, fixed at construction; the address panel posts it with an
 * itinerary fragment built for the chosen place.
 */
package fr.nornetor.views.events;

import android.support.v4.app.Fragment;

public class ShowRootPlusFragmentEvent {

    public final Fragment fragment;

    public ShowRootPlusFragmentEvent(Fragment fragment) {
        this.fragment = fragment;
    }
}
