/*
 * Event that carries one fragment, set at construction and never reassigned afterwards.
 */
package fr.nornetor.views.events;

import android.support.v4.app.Fragment;

public class ShowFragmentEvent {

    public final Fragment fragment;

    public ShowFragmentEvent(Fragment fragment) {
        this.fragment = fragment;
    }
}
