/*
 * Each constructor registers the view as a listener on a notifier that it owns. When the framework
 * calls onFinishInflate, the layout is inflated into the view once and that notifier fires.
 * onViewChanged then looks up the views, attaches the click listeners, and finally calls init. A
 * click creates a small action object that holds the view and calls one update method on it. Both
 * the bike-type text and the bike-type image reach updateBikeType.
 */
package fr.nornetor.views.itinerary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import fr.nornetor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates view_itinerary_settings, binds the three setting texts and forwards their clicks
 * through the ItinerarySettingsView_$N actions, then calls init().
 */
public final class ItinerarySettingsView_
    extends ItinerarySettingsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate add the layout and bind the views only on its first call, so a second
     * call cannot inflate a duplicate set of children.
     */
    private boolean inflated = false;
    /**
     * Belongs to this view alone, so notifyViewChanged reaches only the listener that initNotifier
     * registered here.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ItinerarySettingsView_(Context context) {
        super(context);
        // Every constructor ends the same way, so the listener is registered however the view is
        // created, from code or from a layout.
        initNotifier();
    }

    public ItinerarySettingsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public ItinerarySettingsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNotifier();
    }


    /**
     * The children are inflated into this view before super runs, so they already exist when
     * notifyViewChanged calls onViewChanged.
     */
    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_itinerary_settings, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // registerOnViewChangedListener adds to whichever notifier is current. Swapping in this
        // view's own notifier first makes the registration land there. Restoring the returned
        // previous notifier afterwards leaves any enclosing registration where it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * A lookup returns null when its id is absent from the layout, so each listener is attached
     * only to a view that was found. init is called last, after all three text fields are set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        txtBikeType = (TextView) hasViews.findViewById(R.id.txtBikeType);
        txtProfile = (TextView) hasViews.findViewById(R.id.txtProfile);
        txtAverageSpeed = (TextView) hasViews.findViewById(R.id.txtAverageSpeed);
        // Kept local, because only its click is used and no field needs to hold it.
        View imgBikeType = hasViews.findViewById(R.id.imgBikeType);
        if (txtAverageSpeed != null) {
            txtAverageSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AverageSpeedClick(ItinerarySettingsView_.this).invokeOuterAction();
                }
            });
        }
        if (txtBikeType != null) {
            txtBikeType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new BikeTypeClick(ItinerarySettingsView_.this).invokeOuterAction();
                }
            });
        }
        if (txtProfile != null) {
            txtProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ProfileClick(ItinerarySettingsView_.this).invokeOuterAction();
                }
            });
        }
        if (imgBikeType != null) {
            imgBikeType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image and the text both lead to updateBikeType, so tapping either one
                    // changes the bike type in the same way.
                    new BikeTypeImageClick(ItinerarySettingsView_.this).invokeOuterAction();
                }
            });
        }
        init();
    }

    /**
     * A new action object is created for each click. It holds the owning view and forwards the
     * click to exactly one update method.
     */
    static class AverageSpeedClick
    {
        final ItinerarySettingsView_ outer;

        AverageSpeedClick(ItinerarySettingsView_ view) {
            outer = view;
        }

        /**
         * Forwards the click action to updateAverageSpeed on the owning view.
         */
        public void invokeOuterAction() {
            outer.updateAverageSpeed();
        }

    }

    static class BikeTypeClick
    {
        final ItinerarySettingsView_ outer;

        BikeTypeClick(ItinerarySettingsView_ view) {
            outer = view;
        }

        /**
         * Forwards the click action to updateBikeType on the owning view.
         */
        public void invokeOuterAction() {
            outer.updateBikeType();
        }

    }

    static class ProfileClick
    {
        final ItinerarySettingsView_ outer;

        ProfileClick(ItinerarySettingsView_ view) {
            outer = view;
        }

        /**
         * Forwards the click action to updateProfile on the owning view.
         */
        public void invokeOuterAction() {
            outer.updateProfile();
        }

    }

    static class BikeTypeImageClick
    {
        final ItinerarySettingsView_ outer;

        BikeTypeImageClick(ItinerarySettingsView_ view) {
            outer = view;
        }

        /**
         * Also forwards to updateBikeType, the same action as BikeTypeClick.
         */
        public void invokeOuterAction() {
            outer.updateBikeType();
        }

    }
}
