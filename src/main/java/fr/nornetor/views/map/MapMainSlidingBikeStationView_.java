/*
 * The constructor builds the refresh rotation and registers the view on a notifier it owns. The
 * first onFinishInflate inflates the station layout and fires that notifier. onViewChanged binds
 * the images, the chart, the texts and the address row, gives each found target a click listener,
 * and calls init last. Both bus handlers and hideLoader are overridden to queue the base method on
 * the main thread. Their views are therefore updated there, whichever thread delivers the event or
 * makes the call.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.bikestations.webservices.events.GetBikeStationAvailabilitySuccessEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabBssClickedEvent;
import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_main_sliding_bss, binds the station views and actions, builds the refresh rotation, and runs bus events and hideLoader on the main thread.
 */
public final class MapMainSlidingBikeStationView_
    extends MapMainSlidingBikeStationView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the station layout is inflated and bound only on the first call to
     * onFinishInflate.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapMainSlidingBikeStationView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapMainSlidingBikeStationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_main_sliding_bss, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The animation is built in the constructor, before any view is bound, so animRotation exists
     * by the time init runs.
     */
    private void initNotifier() {
        // One turn of the refresh icon around its centre.
        animRotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // It turns 360 degrees in 1000 ms, which is one revolution per second. No repeat count is
        // set here.
        animRotation.setDuration(1000);
        // The notifier swap follows the same pattern as the other views: install this view's
        // notifier, register, then restore the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * An id missing from the layout leaves its field null. A view of another type makes its cast
     * throw ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        imgFavorite = (ImageView) hasViews.findViewById(R.id.imgFavorite);
        imgRefresh = (ImageView) hasViews.findViewById(R.id.imgRefresh);
        imgBonus = (ImageView) hasViews.findViewById(R.id.imgBonus);
        viewVlsChart = (PieChart) hasViews.findViewById(R.id.viewVlsChart);
        txtName = (TextView) hasViews.findViewById(R.id.txtName);
        txtAddress = (TextView) hasViews.findViewById(R.id.txtAddress);
        txtAvailabilitiesLastRefresh = (TextView) hasViews.findViewById(R.id.txtAvailabilitiesLastRefresh);
        txtFreeBikes = (TextView) hasViews.findViewById(R.id.txtFreeBikes);
        txtFreeSlots = (TextView) hasViews.findViewById(R.id.txtFreeSlots);
        txtProvider = (TextView) hasViews.findViewById(R.id.txtProvider);
        txtCapacity = (TextView) hasViews.findViewById(R.id.txtCapacity);
        layAddress = (ViewGroup) hasViews.findViewById(R.id.layAddress);
        // These three buttons are kept local, because only their clicks are used.
        View btnItineraryFromHere = hasViews.findViewById(R.id.btnItineraryFromHere);
        View btnListStations = hasViews.findViewById(R.id.btnListStations);
        View btnGoToStation = hasViews.findViewById(R.id.btnGoToStation);
        // Each listener is attached only if its view was found, so a layout without one of these
        // ids simply leaves that action unreachable.
        if (imgBonus != null) {
            imgBonus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingBikeStationView_.this.showBonus();
                }
            });
        }
        if (imgRefresh != null) {
            imgRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingBikeStationView_.this.refresh();
                }
            });
        }
        if (imgFavorite != null) {
            imgFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingBikeStationView_.this.updateFavorite();
                }
            });
        }
        if (btnItineraryFromHere != null) {
            btnItineraryFromHere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingBikeStationView_.this.itineraryFromHere();
                }
            });
        }
        if (btnListStations != null) {
            btnListStations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingBikeStationView_.this.listStations();
                }
            });
        }
        // The button and the address row both call goToStation, so tapping either one has the same
        // effect.
        if (btnGoToStation != null) {
            btnGoToStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingBikeStationView_.this.goToStation();
                }
            });
        }
        if (layAddress != null) {
            layAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapMainSlidingBikeStationView_.this.goToStation();
                }
            });
        }
        // init runs once every field above has been set.
        init();
    }

    @Override
    @Subscribe
    public void goToStation(final OnFabBssClickedEvent event) {
        // The base's goToStation is queued to the main thread with a 0 ms delay, so the FAB event
        // returns before it runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingBikeStationView_.super.goToStation(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onAvailabilitiesUpdated(final GetBikeStationAvailabilitySuccessEvent event) {
        // The base updates the availability views only once this task runs on the main thread, not
        // while the event is still being delivered.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingBikeStationView_.super.onAvailabilitiesUpdated(event);
            }
        }, 0);
    }

    @Override
    public void hideLoader() {
        // The call returns at once; the loader is hidden only when the queued base method later
        // runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapMainSlidingBikeStationView_.super.hideLoader();
            }
        }, 0);
    }
}
