/*
 * Lets the user build an ordered list of addresses (departure, optional intermediate steps,
 * arrival), pick a bike type and ask for routes. initWith only stores the inputs; init then seeds
 * the list either from an existing itinerary's waypoints or from departure, steps and arrival,
 * applies the user's saved bike settings, and wires a drag-and-drop list. Tapping or adding a step
 * opens an address search fragment over the event bus, and searchAddressResult writes the chosen
 * address back at selectedStepIndex. calculateItinerary validates the list, swaps in the real
 * current location, records the request in history and posts the returned itineraries.
 */
package fr.nornetor.views.itinerary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.github.mathieudebrito.utils.Logs;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryBikeProfile;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.user.User;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.core.views.search.events.SearchAddressResult;
import fr.nornetor.injects.base.BaseRelativeLayout;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.events.ShowRootFragmentEvent;
import fr.nornetor.views.itinerary.adapters.StepsAdapter;
import fr.nornetor.views.map.events.ShowItinerariesEvent;
import fr.nornetor.views.search.SearchGeoAddressFragment_;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * page view to select addresses
 */
public class ItinerarySelectorAddressesPageView extends BaseRelativeLayout {

    // region Views

    protected CircularProgressButton btnCalculateItinerary;

    /**
     * Its adapter's order is the order of addresses sent in the request, so dragging items
     * reorders the route.
     */
    protected DynamicListView lstSteps;

    protected View btnBikeType;
    protected TextView txtBikeType;
    protected ImageView imgBikeType;

    /**
     * This field and the other injected fields below are set by the members adapter and stay null
     * until injection has run.
     */
    @Inject
    protected ItineraryCalculatorClient itineraryCalculator;

    @Inject
    protected ItineraryRequestHistoryRepository itineraryRequestHistoryRepository;

    @Inject
    protected Analytics analytics;

    @Inject
    protected AccountManager accountManager;

    @Inject
    protected GeoLocationManager geoLocationManager;

    @Inject
    protected SavedItineraryRepository savedItineraryRepository;

    // endregion


    // region Class attributes

    protected StepsAdapter lstStepsAdapter;

    /**
     * Default used unless a connected user's parameters replace it in init; it is sent only when
     * the bike mode is requested.
     */
    protected int averageSpeed = 12;

    /**
     * The profile and bike type both start from defaults, and init may replace them with the
     * user's saved parameters.
     */
    protected ItineraryBikeProfile profile = ItineraryBikeProfile.getDefault();

    protected ItineraryBikeType bikeType = ItineraryBikeType.getDefault();

    /**
     * These inputs are set by initWith and read once by init; null means the value was not
     * supplied.
     */
    protected GeoAddress departure = null;

    protected GeoAddress arrival = null;

    protected Itinerary itinerary = null;

    protected ArrayList<GeoAddress> steps = null;

    /**
     * When still null in init, this is replaced by the modes allowed for the context; an empty
     * list is kept as it is.
     */
    protected ArrayList<ItineraryTransportMode> transportModes = null;

    // Index of the step being edited, -1 when a new step is added
    private int selectedStepIndex;

    // endregion


    // region Life cycle

    /**
     * Instantiates a new itinerary selector addresses page view.
     *
     * @param context the context
     */
    public ItinerarySelectorAddressesPageView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new itinerary selector addresses page view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ItinerarySelectorAddressesPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new itinerary selector addresses page view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public ItinerarySelectorAddressesPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Initializes the view.
     */
    public void init() {
        Logs.method(this);
        // INVISIBLE rather than GONE, so the button still takes its layout space when the feature
        // is off.
        btnBikeType.setVisibility(AppFeature.BSS.isAvailable(context) ? View.VISIBLE : View.INVISIBLE);
        // User settings apply only when the account manager is available, a user is connected and
        // that user is not null; otherwise the defaults stay.
        if (accountManager.isAvailable()) {
            if (accountManager.isUserConnected() && accountManager.getUser() != null) {
                User user = accountManager.getUser();
                averageSpeed = user.getParameters().getAverageSpeed();
                profile = user.getParameters().getProfile();
                bikeType = user.getParameters().getBikeType();
            }
        }
        // This list becomes the adapter's step list, with the departure first and the arrival
        // last.
        List<GeoAddress> list = new ArrayList<GeoAddress>();
        // An existing itinerary takes precedence, and its waypoints are used in place of the
        // departure, steps and arrival; any bike section using BSS switches the bike type to BSS.
        if (itinerary != null) {
            list.addAll(itinerary.waypoints);
            for (ItinerarySection section : itinerary.sections) {
                if (section.transportMode == ItineraryTransportMode.BIKE) {
                    if (section.bikeDetails.bikeType == ItineraryBikeType.BSS) {
                        bikeType = ItineraryBikeType.BSS;
                    }
                }
            }
        } else {
            // A missing departure becomes a current-location placeholder and a missing arrival
            // becomes an empty placeholder, so the list has at least two entries; for example, a
            // departure only and no steps gives [departure, empty].
            if (departure != null) {
                list.add(departure);
            } else {
                list.add(GeoAddress.currentLocation());
            }
            if (steps != null) {
                list.addAll(steps);
            }
            if (arrival != null) {
                list.add(arrival);
            } else {
                list.add(GeoAddress.getEmpty());
            }
        }
        if (transportModes == null) {
            transportModes = ItineraryTransportMode.getAllowedTransportModes(context);
        }
        // Any bike-station address forces BSS, overriding the type taken from the user's settings.
        for (GeoAddress geoAddress : list) {
            if (geoAddress.isBikeStation()) {
                bikeType = ItineraryBikeType.BSS;
            }
        }
        // Called only after every rule above has set bikeType, so the button shows the final
        // value.
        updateBikeTypeButton();
        lstStepsAdapter = new StepsAdapter(context, list, new StepsAdapter.StepsAdapterListener() {
            @Override
            public void onStepClicked(int position, GeoAddress geoAddress) {
                // Remembered so that the search result updates this same entry.
                selectedStepIndex = position;
                // For any entry after the first that has no valid address yet, the search is
                // seeded with the first step when that step is a real address and not the current
                // location; this changes only the seed, not the list entry.
                if (position != 0 && !geoAddress.isValid()) {
                    List<GeoAddress> steps = lstStepsAdapter.getSteps();
                    if (steps.size() > 0) {
                        GeoAddress firstStep = steps.get(0);
                        if (firstStep.isValid() && !firstStep.isCurrentLocation()) {
                            geoAddress = firstStep;
                        }
                    }
                }
                // Invalid addresses are passed as null so the search opens empty.
                bus.post(new ShowFragmentEvent(SearchGeoAddressFragment_.builder().geoAddress(geoAddress.isValid() ? geoAddress : null).build()));
            }

            @Override
            public void onAddStep() {
                addStep();
            }

            @Override
            public void onDataChanged() {
                // The returned flag is not used here; the call logs the validity of each step.
                isItineraryCompleted();
            }
        });
        // The animator is taken only after the list view is set on the wrapping adapter, so this
        // order is kept.
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(lstStepsAdapter);
        animationAdapter.setAbsListView(lstSteps);
        assert animationAdapter.getViewAnimator() != null;
        animationAdapter.getViewAnimator().setInitialDelayMillis(100);
        lstSteps.setAdapter(animationAdapter);
        lstSteps.enableDragAndDrop();
        // Dragging starts only from the child view with this id inside each row.
        lstSteps.setDraggableManager(new TouchViewDraggableManager(R.id.cellTripStepDraggableItem));
        lstSteps.setOnItemMovedListener(new OnItemMovedListener() {
            @Override
            public void onItemMoved(int originalPosition, int newPosition) {
                isItineraryCompleted();
            }
        });
        // Progress values act as states here: 0 is idle, 50 is calculating and 100 is done.
        btnCalculateItinerary.setIndeterminateProgressMode(true);
    }

    // endregion


    // region Buttons listeners

    /**
     * Calculate itinerary.
     */
    public void calculateItinerary() {
        analytics.click("ItineraryCalculate");
        analytics.goal("PlanAnItinerary");
        // Any progress above 0 blocks a new request; after a success the button stays at 100, so
        // later clicks stop here too.
        if (btnCalculateItinerary.getProgress() > 0) {
            Logs.warn(this, "itinerary_json already calculating");
        } else if (!isItineraryCompleted()) {
            Logs.warn(this, "itinerary_json not completed");
        } else if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            // Progress is set before the locations are resolved, so each early exit below must
            // reset it to 0.
            btnCalculateItinerary.setProgress(50);
            List<GeoAddress> list = new ArrayList<GeoAddress>();
            for (GeoAddress geoAddress : lstStepsAdapter.getSteps()) {
                // A current-location placeholder is swapped for the actual fix, and when no fix
                // exists the whole request is abandoned with an error toast.
                if (geoAddress.isCurrentLocation()) {
                    if (geoLocationManager.getCurrentLocationAsGeoAddress() == null) {
                        Toasts.error(context, R.string.current_location_unavailable);
                        btnCalculateItinerary.setProgress(0);
                        return;
                    } else {
                        geoAddress = geoLocationManager.getCurrentLocationAsGeoAddress();
                    }
                }
                // This also changes the field that is sent as the bike type below, but the button
                // is not refreshed here.
                if (geoAddress.isBikeStation()) {
                    bikeType = ItineraryBikeType.BSS;
                }
                list.add(geoAddress);
            }
            ItineraryRequest.Builder requestBuilder = new ItineraryRequest.Builder()
                    .geoAddresses(list)
                    .transportModes(transportModes);
            // Speed, bike type and profile are added only when BIKE is among the modes; this
            // relies on init having replaced a null mode list.
            if (transportModes.contains(ItineraryTransportMode.BIKE)) {
                requestBuilder = requestBuilder.averageSpeed(averageSpeed).bikeType(bikeType).profile(profile);
            }
            final ItineraryRequest request = requestBuilder.build();
            // The request is stored in history before the call, so it is recorded whether or not
            // the calculation succeeds.
            itineraryRequestHistoryRepository.add(request);
            itineraryCalculator.calculateItinerary(request, new NornetorCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object result) {
                    // The callback result is cast to a list of itineraries without a check.
                    handleItineraries((List<Itinerary>) result);
                }

                @Override
                public void onFailure(ClientFailure failure) {
                    Logs.error(this, "calculateItineraryFailed");
                    Toasts.error(context, R.string.error_itinerary_calculation);
                    // Resetting to 0 lets the guard at the top accept a new attempt.
                    btnCalculateItinerary.setProgress(0);
                }

                public void handleItineraries(List<Itinerary> itineraries) {
                    Logs.debug(this, "calculateItinerarySuccess");
                    // The results are posted first, then a request to return to the root fragment.
                    btnCalculateItinerary.setProgress(100);
                    bus.post(new ShowItinerariesEvent(itineraries));
                    bus.post(new ShowRootFragmentEvent());
                }
            });
        }
    }

    // endregion


    // region Steps

    /**
     * Checks if is itinerary completed.
     *
     * @return true, if is itinerary completed
     */
    public boolean isItineraryCompleted() {
        // Stays false when the adapter or its list is missing; otherwise the list needs at least
        // two entries and every entry valid, so three steps with an invalid middle one give false.
        boolean valid = false;
        if (lstStepsAdapter != null && lstStepsAdapter.getSteps() != null) {
            List<GeoAddress> steps = lstStepsAdapter.getSteps();
            valid = steps.size() >= 2;
            for (GeoAddress geoAddress : steps) {
                Logs.debug(this, "geoAddress is valid : " + geoAddress.isValid() + " : " + geoAddress.toString());
                valid = valid && geoAddress.isValid();
            }
        }
        return valid;
    }

    // endregion


    // region Bike type

    /**
     * Update bike type.
     */
    public void updateBikeType() {
        analytics.click("AccountSettingsBikeType");
        // The two arrays are read as parallel, with the value at index i matching the name at i;
        // when the current type matches no value, index 0 is preselected.
        final String[] infos_values = getResources().getStringArray(R.array.itinerary_bike_type_values);
        final String[] infos = getResources().getStringArray(R.array.itinerary_bike_type_names);
        int selectedIndex = 0;
        for (int i = 0; i < infos_values.length; i++) {
            if (bikeType.toString().equals(infos_values[i])) {
                selectedIndex = i;
                break;
            }
        }
        Dialogs.select(context, context.getString(R.string.itinerary_bike_type_title), infos, selectedIndex, new Dialogs.DialogSelectListener() {
            @Override
            public void onItemSelected(int which) {
                // valueOf throws IllegalArgumentException when the chosen value names no constant.
                bikeType = ItineraryBikeType.valueOf(infos_values[which]);
                updateBikeTypeButton();
            }
        });
    }

    /**
     * Update bike type button.
     */
    public void updateBikeTypeButton() {
        // Only the image view is checked; the text view is expected to be bound whenever the image
        // view is.
        if (imgBikeType != null) {
            imgBikeType.setImageResource(bikeType.toImageResource());
            txtBikeType.setText(bikeType.toReadableString(context).toLowerCase());
        }
    }

    // endregion


    // region Search events subscriptions

    /**
     * Event bus - Add step
     */
    public void addStep() {
        // -1 makes the next search result append a new entry instead of replacing one.
        selectedStepIndex = -1;
        bus.post(new ShowFragmentEvent(SearchGeoAddressFragment_.builder().geoAddress(null).build()));
    }

    /**
     * Event bus - Search Address Result
     *
     * @param searchAddressResult the search address result
     */
    @Subscribe
    public void searchAddressResult(SearchAddressResult searchAddressResult) {
        // selectedStepIndex comes from onStepClicked or addStep, whichever ran last before the
        // search returned.
        if (selectedStepIndex == -1) {
            lstStepsAdapter.addStep(searchAddressResult.address);
            Logs.debug(context, "add step : " + searchAddressResult.address);
        } else {
            lstStepsAdapter.updateStep(selectedStepIndex, searchAddressResult.address);
            Logs.debug(context, "update step : " + searchAddressResult.address);
        }
    }

    // endregion


    // region Public custom methods

    /**
     * Initializes the view with the given addresses, itinerary and transport modes.
     *
     * @param departure       the departure
     * @param arrival         the arrival
     * @param itinerary       the itinerary
     * @param steps           the steps
     * @param transportModes  the transport modes
     */
    public void initWith(GeoAddress departure, GeoAddress arrival, Itinerary itinerary, ArrayList<GeoAddress> steps, ArrayList<ItineraryTransportMode> transportModes) {
        // These values are only stored; the step list is built from them when init runs.
        Logs.method(this);
        this.departure = departure;
        this.arrival = arrival;
        this.itinerary = itinerary;
        this.steps = steps;
        this.transportModes = transportModes;
    }

    // endregion

}
