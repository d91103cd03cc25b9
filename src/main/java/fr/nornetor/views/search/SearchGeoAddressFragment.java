package fr.nornetor.views.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.geolocation.webservices.GeocodingClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.views.search.events.SearchAddressResult;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.map.events.SearchAddressForMapResultEvent;

import javax.inject.Inject;

/**
 * Address search. The typed address is geocoded and the address found goes back on the bus to the
 * screen that opened the search (the map, or an itinerary step), then the search closes.
 */
public class SearchGeoAddressFragment extends BaseFragment implements Titlable {

    // region Views

    protected EditText txtSearch;

    protected View btnCurrentLocation;

    @Inject
    protected GeocodingClient geocodingClient;

    @Inject
    protected Analytics analytics;

    // endregion


    // region Class attributes

    /**
     * The address being replaced, shown as the starting text; null opens a blank search.
     */
    protected GeoAddress geoAddress = null;

    protected boolean isComingFromMap = false;

    // endregion


    // region Titlable

    @Override
    public String getTitle() {
        return getString(R.string.map_search);
    }

    // endregion


    // region Life cycle

    public void init() {
        analytics.view(isComingFromMap ? "MapSearch" : "ItinerarySearch");
        if (geoAddress != null) {
            txtSearch.setText(geoAddress.getTitle(context));
            txtSearch.setSelection(txtSearch.getText().length());
        }
        // The current location is a starting point for an itinerary, not a place to show on the
        // map.
        btnCurrentLocation.setVisibility(isComingFromMap ? View.GONE : View.VISIBLE);
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // endregion


    // region Buttons listeners

    /**
     * Geocodes the typed text. An empty text looks for nothing; an address the geocoder does not
     * find keeps the search open with an error.
     */
    public void search() {
        String query = txtSearch.getText().toString().trim();
        if (query.isEmpty()) {
            Logs.warn(this, "nothing to search");
            return;
        }
        showWaiter();
        geocodingClient.geocode(query, new NornetorCallback<GeoAddress>() {
            @Override
            public void onSuccess(GeoAddress address) {
                hideWaiter();
                selectAddress(address);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.error(this, "geocoding failed: " + failure);
                hideWaiter();
                alert(R.string.address_not_found);
            }
        });
    }

    public void selectCurrentLocation() {
        selectAddress(GeoAddress.currentLocation());
    }

    // endregion


    // region Result

    public void selectAddress(GeoAddress address) {
        Logs.debug(this, "selected: " + address);
        hideKeyboard();
        bus.post(isComingFromMap ? new SearchAddressForMapResultEvent(address) : new SearchAddressResult(address));
        popFragment();
    }

    // endregion

}
