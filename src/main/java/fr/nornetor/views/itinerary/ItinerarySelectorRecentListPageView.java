/*
 * Shows the history of itinerary requests in a list and recalculates one when the user picks it.
 * init starts a background task that reads every stored request, builds the list adapter once and
 * returns the count; back on the main thread that count decides whether the explanation panel or
 * the list is shown. Picking a row while a connection is available sends that row's request to the
 * calculator behind a loading dialog. On success it posts the resulting itineraries and a
 * return-to-root request on the inherited event bus.
 */
package fr.nornetor.views.itinerary;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.repositories.ItineraryRequestHistoryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.events.ShowRootFragmentEvent;
import fr.nornetor.views.itinerary.adapters.ItinerarySelectorRecentListAdapter;
import fr.nornetor.views.map.events.ShowItinerariesEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * PageView for recent itineraries
 */
public class ItinerarySelectorRecentListPageView extends BaseFrameLayout {

    @Inject protected ItineraryCalculatorClient itineraryCalculator;
    @Inject protected GeoLocationManager geoLocationManager;
    @Inject protected ItineraryRequestHistoryRepository itineraryRequestHistoryRepository;

    protected ViewGroup layExplanations;
    protected ListView lstRecentItineraries;
    /**
     * Created by the loader on the first successful read and reused afterwards; list row positions
     * are indexes into its items.
     */
    protected ItinerarySelectorRecentListAdapter lstRecentItinerariesAdapter;

    public ItinerarySelectorRecentListPageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public ItinerarySelectorRecentListPageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public ItinerarySelectorRecentListPageView(Context context) {
        super(context);
    }

    public void init()
    {
        Logs.info(this, "init");
        new RecentItinerariesAsyncLoader().execute();
    }

    /**
     * itPos comes from a list click, so it indexes the adapter the list was given.
     */
    public void onItinerarySelected(final int itPos){
        if (Internet.isAvailable(context)) {
            final Dialog dialog = Dialogs.loader(context);
            dialog.show();
            final ItineraryRequest itReq = lstRecentItinerariesAdapter.getItem(itPos);

            // Both the success and the failure path dismiss the dialog, so it closes whichever way
            // the calculation ends.
            itineraryCalculator.calculateItinerary(itReq, new NornetorCallback() {
                public void showItineraries(List<Itinerary> itineraries)
                {
                    dialog.dismiss();
                    // The itineraries event is posted before the navigation event.
                    bus.post(new ShowItinerariesEvent(itineraries));
                    bus.post(new ShowRootFragmentEvent());
                }

                @Override
                public void onSuccess(Object result) {
                    showItineraries((List<Itinerary>) result);
                }

                @Override
                public void onFailure(ClientFailure error) {
                    dialog.dismiss();
                    Toasts.error(context, R.string.reco_calculation_failure);
                }
            });
        }
        else {
            Dialogs.notifyInternetNeeded(context);
        }
    }

    /**
     * Runs the repository read off the main thread and delivers the count to onPostExecute on the
     * main thread, where the views may be touched; its String parameters are ignored.
     */
    class RecentItinerariesAsyncLoader extends AsyncTask<String, Void, Integer>
    {
        @Override
        protected Integer doInBackground(String... params) {
            return loadRecentItineraryCount(params);
        }

        @Override
        protected void onPostExecute(Integer nbRecentItineraries) {
            showRecentItineraries(nbRecentItineraries);
        }

        protected Integer loadRecentItineraryCount(String... param)
        {
            // Stays 0 when the read throws, so a failed load is shown the same way as an empty
            // history.
            int nbRecentItineraries = 0;
            try {
                    List<ItineraryRequest> itineraryRequests = itineraryRequestHistoryRepository.all();
                    // Only the first successful load creates the adapter; a later load updates the
                    // returned count but keeps the adapter's original list.
                    if (lstRecentItinerariesAdapter == null) {
                        lstRecentItinerariesAdapter = new ItinerarySelectorRecentListAdapter(context, itineraryRequests);
                    }

                    nbRecentItineraries = itineraryRequests.size();
            } catch (Exception e) {
                Logs.error(this, "Error : " + e.getMessage());
                e.printStackTrace();
            }

            return nbRecentItineraries;
        }

        protected void showRecentItineraries(Integer nbRecentItineraries)
        {
            // For example, 0 shows the explanations and leaves the list without an adapter, while
            // 3 hides the explanations and attaches the adapter.
            layExplanations.setVisibility(nbRecentItineraries == 0 ? View.VISIBLE : View.GONE);
            if (nbRecentItineraries > 0) {
                lstRecentItineraries.setAdapter(lstRecentItinerariesAdapter);
            }
        }
    }
}
