/*
 * Shows one bike station in a sliding panel: a pie chart of free bikes against free places, counts
 * or capacity, name, address, provider, last update time and a favorite star. setStation stores
 * the station and calls init, which draws cached values and asks bikeStationClient for fresh
 * availability. The fresh station comes back through the bus to onAvailabilitiesUpdated, which
 * redraws when the ids match. User actions post bus events or call the itinerary and user-station
 * clients, whose callbacks refresh the star or hide the loader. The shared state is the current
 * station and the itinerary loader dialog.
 */
package fr.nornetor.views.map;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStationProvider;
import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.repositories.BikeStationProviderRepository;
import fr.nornetor.core.bikestations.repositories.BikeStationRepository;
import fr.nornetor.core.bikestations.repositories.UserBikeStationRepository;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.bikestations.webservices.UserBikeStationClient;
import fr.nornetor.core.bikestations.webservices.events.GetBikeStationAvailabilitySuccessEvent;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.DateTimes;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.base.BaseRelativeLayout;
import fr.nornetor.views.bikestations.BikeStationsListFragment_;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.events.floatingactionbutton.OnFabBssClickedEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;
import fr.nornetor.views.map.events.ShowItinerariesEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Relies on the bus and context fields inherited from BaseRelativeLayout, used for posting events
 * and for resources and dialogs.
 */
public class MapMainSlidingBikeStationView extends BaseRelativeLayout {

    /**
     * Filled by MapMainSlidingBikeStationView$$InjectAdapter, and null until injection has run.
     */
    @Inject
    protected UserBikeStationClient userBikeStationClient;

    @Inject
    protected BikeStationRepository bssRepository;

    @Inject
    protected BikeStationClient bikeStationClient;

    @Inject
    protected UserBikeStationRepository userBikeStationRepository;

    @Inject
    protected ItineraryCalculatorClient itineraryCalculatorClient;

    @Inject
    protected GeoLocationManager geoLocationManager;

    @Inject
    protected BikeStationManager bssManager;

    @Inject
    protected BikeStationProviderRepository bssProviderRepository;

    @Inject
    protected AccountManager accountManager;

    @Inject
    protected Analytics analytics;

    /**
     * The widget and animation fields are not assigned in this class. They must be set before
     * setStation or any display method runs.
     */
    protected ImageView imgFavorite;

    protected PieChart viewVlsChart;

    protected TextView txtName, txtAddress, txtAvailabilitiesLastRefresh, txtFreeBikes, txtFreeSlots, txtProvider, txtCapacity;

    protected ImageView imgRefresh, imgBonus;

    protected ViewGroup layAddress;

    /**
     * Rotation that refresh plays on imgRefresh while availability is requested.
     */
    protected Animation animRotation;

    /**
     * Null until setStation. init and goToStation check it for null, but loadAvailabilities,
     * refresh, itineraryFromHere, updateFavorite and updateFavoriteDisplay dereference it
     * directly.
     */
    private BikeStation station;

    /**
     * Only used for the itinerary request. updateFavorite keeps its own local dialog.
     */
    private Dialog loaderDialog;

    public MapMainSlidingBikeStationView(Context context) {
        super(context);
    }

    public MapMainSlidingBikeStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapMainSlidingBikeStationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing while station is null. Cached values are drawn first, then a network request is
     * sent with no callback. Its result arrives as a GetBikeStationAvailabilitySuccessEvent
     * handled by onAvailabilitiesUpdated.
     */
    public void init() {

        if (station != null) {

            analytics.view("BssSlideUp");

            displayLoading();
            loadAvailabilities();

            // Call WS to get updated info
            if (Internet.isAvailable(context)) {
                bikeStationClient.getAvailability(station, null);
            }

        }

    }

    /**
     * Load availabilities with Free bikes / Free places
     */
    public void loadAvailabilities() {

        // Sets the chart to a static, non-interactive donut with no description, transparent ring
        // or slice labels.
        viewVlsChart.setRotationEnabled(false);
        viewVlsChart.setTransparentCircleRadius(0);
        Description description = new Description();
        description.setText("");
        viewVlsChart.setDescription(description);
        viewVlsChart.setDrawHoleEnabled(true);
        viewVlsChart.setHoleColor(Color.WHITE);
        viewVlsChart.setUsePercentValues(false);
        viewVlsChart.setDrawSliceText(false);
        viewVlsChart.setTouchEnabled(false);

        // Live counts need an internet connection, a non-null update time and a station not
        // CLOSED. For 3 bikes and 7 places, the pie shows 3 against 7. The plural resources are
        // picked only when a count is above 1, so 1 bike uses free_bike.
        if (Internet.isAvailable(context) && station.updated != null && station.status != BikeStation.Status.CLOSED) {
            txtCapacity.setVisibility(View.GONE);
            txtFreeSlots.setVisibility(View.VISIBLE);
            txtFreeBikes.setVisibility(View.VISIBLE);
            viewVlsChart.setData(generatePieData(station.availableBikes, station.availablePlaces));
            txtFreeSlots.setText(station.availablePlaces + " " + getResources().getString(station.availablePlaces > 1 ? R.string.free_place : R.string.free_slot));
            txtFreeBikes.setText(station.availableBikes + " " + getResources().getString(station.availableBikes > 1 ? R.string.free_bikes : R.string.free_bike));

        } else {
            // Fallback mode shows capacity only: the pie is 0 against the total, and 3 bikes plus
            // 7 places gives "capacity : 10".
            txtCapacity.setVisibility(View.VISIBLE);
            txtFreeSlots.setVisibility(View.GONE);
            txtFreeBikes.setVisibility(View.GONE);
            viewVlsChart.setData(generatePieData(0, station.availableBikes + station.availablePlaces));
            txtCapacity.setText(getResources().getString(R.string.capacity) + " : " + (station.availablePlaces + station.availableBikes));
        }

        viewVlsChart.getLegend().setEnabled(false);

        viewVlsChart.invalidate();

            // Runs in both modes: fewer than 5 bikes turns the text red, and 5 or more turns it
            // orange. For example, 4 gives red and 5 gives orange.
            if (station.availableBikes < 5)
                txtFreeBikes.setTextColor(ContextCompat.getColor(context, R.color.red));
            else
                txtFreeBikes.setTextColor(ContextCompat.getColor(context, R.color.orange));

        // Name
        txtName.setText(station.label);

        // A null or empty address shows the address_not_found string instead.
        txtAddress.setText(Strings.isNullOrEmpty(station.address) ? context.getString(R.string.address_not_found) : station.address);

        // Bonus
        imgBonus.setVisibility(station.isBonus ? VISIBLE : GONE);

        // Provider
        BikeStationProvider bikeStationProvider = bssProviderRepository.getById(station.providerId);
        // When the provider id is unknown to the repository, txtProvider keeps its previous text.
        if (bikeStationProvider != null) {
            txtProvider.setText(context.getString(R.string.provider) + " "
                    + bikeStationProvider.bssName
                    + " "
                    + (station.isBonus ? context.getString(R.string.bonus) : ""));
        }

        // The last_maj string carries an [UPDATED] placeholder, which is replaced by the time
        // since station.updated and prefixed with a dash separator.
        String txtLastMaj = context.getString(R.string.last_maj);
        // Update display
        if (Internet.isAvailable(context) && station.updated != null) {
            txtAvailabilitiesLastRefresh.setVisibility(View.VISIBLE);
            txtLastMaj = "  -  " + txtLastMaj.replace("[UPDATED]", DateTimes.toTimeSinceNow(station.updated));
            txtAvailabilitiesLastRefresh.setText(txtLastMaj);
        } else {
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            txtAvailabilitiesLastRefresh.setVisibility(View.INVISIBLE);
        }

        updateFavoriteDisplay();
    }


    /**
     * Sets only the capacity text. In live mode loadAvailabilities hides that view, and in
     * capacity mode it replaces the text.
     */
    public void displayLoading() {
        txtCapacity.setText(R.string.loading);
    }

    /**
     * The id check keeps availability results for other stations from replacing this one.
     * station.id must be non-null for equals.
     */
    @Subscribe
    public void onAvailabilitiesUpdated(GetBikeStationAvailabilitySuccessEvent event) {
        if (station != null && station.id.equals(event.station.id)) {
            station = event.station;
            loadAvailabilities();
        }
    }

    public void showBonus() {
        Dialogs.notify(context, context.getString(R.string.provider) + " " + context.getString(R.string.bonus));
    }

    /**
     * Builds the departure from the station label and coordinates, tags it with the station id,
     * and asks the root to show an ItineraryFragment starting there.
     */
    public void itineraryFromHere() {
        analytics.click("BssSlideUpItineraryFromHere");
        analytics.bikeStation(Analytics.TrackedObjectAction.GoFrom, station.label, station.id);
        GeoAddress departure = new GeoAddress(station.label, station.location.getLatitude(), station.location.getLongitude());
        departure.setIdBikeStation(station.id);
        bus.post(new ShowRootPlusFragmentEvent(ItineraryFragment_.builder().departure(departure).build()));
    }

    /**
     * When offline, only the internet-needed dialog is shown. Otherwise the icon spins and the
     * result comes back through onAvailabilitiesUpdated.
     */
    public void refresh() {
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            imgRefresh.startAnimation(animRotation);
            if (Internet.isAvailable(context)) {
                bikeStationClient.getAvailability(station, null);
            }
        }
    }

    public void listStations() {
        analytics.click("BssSlideUpStationsList");
        bus.post(new ShowRootPlusFragmentEvent(BikeStationsListFragment_.builder().build()));
    }

    /**
     * Passes a null event. The event is never read, so a direct call and a FAB click behave the
     * same.
     */
    public void goToStation() {
        goToStation(null);
    }

    /**
     * Go to station
     *
     */
    @Subscribe
    public void goToStation(OnFabBssClickedEvent event) {
        // The click is logged even when no station is set.
        analytics.click("BssSlideUpItinerary");

        if (station != null) {

            analytics.bikeStation(Analytics.TrackedObjectAction.GoTo, station.label, station.id);

            GeoAddress myPosition = geoLocationManager.getCurrentLocationAsGeoAddress();

            // Without a current location, no request is sent and the loader is never shown.
            if (myPosition == null)
                Toasts.warn(context, R.string.location_unknown);
            else {

                // Shown before the request. Both callback paths call hideLoader.
                displayLoader();

                // Call server
                ItineraryRequest itineraryRequest = new ItineraryRequest.Builder()

                        .bikeType(ItineraryBikeType.BSS)
                        .transportModes(ItineraryTransportMode.getAllowedTransportModes(context))
                        .geoAddresses(Arrays.asList(myPosition, station.toGeoAddress()))

                        .build();

                itineraryCalculatorClient.calculateItinerary(itineraryRequest, new NornetorCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        // The data is cast without a check, so the client must deliver a
                        // List<Itinerary> here.
                        onItinerariesReceived((List<Itinerary>) data);
                    }

                    @Override
                    public void onFailure(ClientFailure failure) {
                        Logs.warn(this, failure + "");
                        Toasts.error(context, R.string.itinerary_error);
                        hideLoader();
                    }

                    // Posts the itineraries for display before dismissing the loader.
                    public void onItinerariesReceived(List<Itinerary> itineraries) {
                        bus.post(new ShowItinerariesEvent(itineraries));
                        hideLoader();
                    }

                });


            }

        }

    }

    /**
     * Toggle the favorite state of the station
     */
    public void updateFavorite() {

        // The checks run in order: internet first, then login. Only when both pass is a request
        // sent.
        analytics.click("BssSlideUpFavorite");

        if (!Internet.isAvailable(context)) {

            Dialogs.notifyInternetNeeded(context);

        } else if (!accountManager.isUserConnected()) {

            Dialogs.notifyAccountNeeded(context, bus);

        } else {

            // Display loader
            final Dialog dialog = Dialogs.loader(context);

            // The repository's current favorite state decides whether to remove or add.
            if (userBikeStationRepository.isFavorite(station.id)) {

                userBikeStationClient.removeUserBikeStation(new UserBikeStation(station), new NornetorCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        onFavoriteUpdated((UserBikeStation) data);
                    }

                    @Override
                    public void onFailure(ClientFailure failure) {
                        Toasts.error(context, R.string.error_server);
                        dialog.dismiss();
                    }

                    // The returned station is not used. The star is redrawn from the repository
                    // instead.
                    public void onFavoriteUpdated(UserBikeStation bikeStation) {
                        updateFavoriteDisplay();
                        dialog.dismiss();
                    }

                });

            } else {

                userBikeStationClient.addUserBikeStation(new UserBikeStation(station), new NornetorCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        onFavoriteUpdated((UserBikeStation) data);
                    }

                    @Override
                    public void onFailure(ClientFailure failure) {
                        Toasts.error(context, R.string.error_server);
                        dialog.dismiss();
                    }

                    public void onFavoriteUpdated(UserBikeStation bikeStation) {
                        updateFavoriteDisplay();
                        dialog.dismiss();
                    }

                });

            }

            // Runs right after the request is sent, before either callback. The star shows the
            // repository state at that moment, and the success callback redraws it again.
            updateFavoriteDisplay();

        }

    }

    /**
     * Update star icon display
     */
    public void updateFavoriteDisplay() {
        // The star mirrors userBikeStationRepository, not a flag kept in this view.
        if (userBikeStationRepository.isFavorite(station.id))
            imgFavorite.setImageResource(R.drawable.fav_bikestation_on);
        else
            imgFavorite.setImageResource(R.drawable.fav_bikestation_off);
    }


    /**
     * Replaces any earlier dialog reference, so hideLoader can dismiss only the latest one.
     */
    public void displayLoader() {
        loaderDialog = Dialogs.loader(context);
    }

    /**
     * The null and isShowing guards make hideLoader harmless before displayLoader or when called
     * twice.
     */
    @Override
    public void hideLoader() {
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
    }

    /**
     * Entry 0 is bikes and entry 1 is places. Bikes are red when their share is at most 25%: 2 of
     * 10 is 20%, giving red, while 3 of 10 is 30%, giving orange. With 0 and 0 the share is NaN,
     * the comparison fails and the slice is orange. Places are always green.
     */
    protected PieData generatePieData(int bikes, int places) {

        ArrayList<PieEntry> entries1 = new ArrayList<PieEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("");
        xVals.add("");

        entries1.add(new PieEntry(bikes, 0));
        entries1.add(new PieEntry(places, 1));

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // bikes
        if ((float) bikes / (bikes + places) * 100 <= 25)
            colors.add(ContextCompat.getColor(context, R.color.red));
        else
            colors.add(ContextCompat.getColor(context, R.color.orange));

        // places
        colors.add(ContextCompat.getColor(context, R.color.green));

        // Adds 2px gaps between slices and hides the numeric values on them.
        PieDataSet d = new PieDataSet(entries1, "");
        d.setColors(colors);
        d.setSliceSpace(2f);
        d.setDrawValues(false);

        PieData cd = new PieData(d);
        return cd;
    }


    /**
     * Setter
     */
    public void setStation(BikeStation station) {
        // Dereferences the argument before storing it, so station must be non-null. init then
        // loads the display.
        analytics.bikeStation(Analytics.TrackedObjectAction.View, station.label, station.id);
        this.station = station;
        init();
    }

}
