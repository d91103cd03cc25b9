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

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ItinerarySettingsView_(Context context) {
        super(context);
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtBikeType = (TextView) hasViews.findViewById(R.id.txtBikeType);
        txtProfile = (TextView) hasViews.findViewById(R.id.txtProfile);
        txtAverageSpeed = (TextView) hasViews.findViewById(R.id.txtAverageSpeed);
        View imgBikeType = hasViews.findViewById(R.id.imgBikeType);
        if (txtAverageSpeed != null) {
            txtAverageSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ItinerarySettingsView_$4(ItinerarySettingsView_.this).invokeOuterAction();
                }
            });
        }
        if (txtBikeType != null) {
            txtBikeType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ItinerarySettingsView_$5(ItinerarySettingsView_.this).invokeOuterAction();
                }
            });
        }
        if (txtProfile != null) {
            txtProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ItinerarySettingsView_$7(ItinerarySettingsView_.this).invokeOuterAction();
                }
            });
        }
        if (imgBikeType != null) {
            imgBikeType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ItinerarySettingsView_$8(ItinerarySettingsView_.this).invokeOuterAction();
                }
            });
        }
        init();
    }

}
