/*
 * Page that lists favorite saved itineraries and lets the user reopen, recalculate or delete them.
 * init starts a background task that reads favorites from the repository and builds an adapter,
 * then shows either the list or an explanations panel on the main thread. Tapping an entry, once
 * the network is confirmed, offers to recalculate the route with current preferences or show it
 * unchanged. Both paths end by posting ShowItinerariesEvent and then ShowRootFragmentEvent on the
 * bus. A DeleteSavedItineraryEvent removes the entry through the web client and reloads the list
 * on success.
 */
package fr.nornetor.views.itinerary;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.mathieudebrito.utils.Logs;
import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.geolocation.GeoLocationManager;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryBikeProfile;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClient;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.user.User;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.events.DeleteSavedItineraryEvent;
import fr.nornetor.views.events.ShowRootFragmentEvent;
import fr.nornetor.views.itinerary.adapters.ItinerarySelectorFavoritesListAdapter;
import fr.nornetor.views.map.events.ShowItinerariesEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ItinerarySelectorFavoriteListPageView extends BaseFrameLayout {
    @Inject
    protected AccountManager accountManager;
    @Inject
    protected GeoLocationManager geoLocationManager;
    @Inject
    protected SavedItineraryRepository savedItineraryRepository;
    @Inject
    protected SavedItineraryClient savedItineraryClient;
    @Inject
    protected ItineraryCalculatorClient itineraryCalculator;

    /**
     * layExplanations and lstSavedItineraries swap visibility depending on whether any favorites
     * were loaded, and the adapter field is replaced only when at least one was.
     */
    protected ViewGroup layExplanations;
    protected ItinerarySelectorFavoritesListAdapter lstSavedItinerariesAdapter;
    protected ListView lstSavedItineraries;

    public ItinerarySelectorFavoriteListPageView(Context context) {
        super(context);
    }

    public ItinerarySelectorFavoriteListPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItinerarySelectorFavoriteListPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //region Init

    public void init() {
        // A new task is created on every call because an AsyncTask instance can execute only once;
        // the repository read happens in doInBackground, off the main thread.
        Logs.info(this, "init");
        FavoritesItinerariesAsyncLoader loader = new FavoritesItinerariesAsyncLoader();
        loader.execute();
    }

    //endregion

    //region UI

    public void onItinerarySelected(final int pPosition) {
        // Returns before touching the adapter or opening the dialog, so without connectivity a tap
        // only produces the notice.
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
            return;
        }
        // The position is taken from the list's click, so it must index the same adapter that
        // updateFavoritesView stored in this field.
        final SavedItinerary savedItinerary = lstSavedItinerariesAdapter.getItem(pPosition);

        // Positive recalculates and neutral shows the stored route; each button first dismisses
        // the dialog, then rebuilds an Itinerary from the saved entry using the current context.
        new MaterialDialog.Builder(context)
                .title(R.string.saved_itinerary_dialog_title)
                .content(R.string.saved_itinerary_dialog_content)
                .theme(Theme.LIGHT)
                .positiveText(R.string.saved_itinerary_recalculate)
                .neutralText(R.string.saved_itinerary_show)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        recalculateItinerary(savedItinerary.getItinerary(context));
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        dialog.dismiss();
                        launchItinerary(savedItinerary.getItinerary(context));
                    }
                })
                .show();
    }

    public void recalculateItinerary(Itinerary pItinerary) {
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
            return;
        }

        // The loader dialog is dismissed in both the success and the failure callback.
        final Dialog loader = Dialogs.loader(context);
        loader.show();

        // Start from the default profile and bike type; the loop and the account check below may
        // replace them.
        ItineraryBikeProfile profile = ItineraryBikeProfile.getDefault();
        ItineraryBikeType pBikeType = ItineraryBikeType.getDefault();

        ArrayList<ItineraryTransportMode> allowedTransportModes = ItineraryTransportMode.getAllowedTransportModes(context);
        List<Object> addresses = new ArrayList<Object>();
        int averageSpeed;
        addresses.addAll(pItinerary.waypoints);

        // If there are BSS sections in previous itinerary, we use BSS for next calculations
        for (ItinerarySection section : pItinerary.sections) {
            // bikeDetails is read only for BIKE sections because of the short-circuit &&. Once a
            // BIKE/BSS section is seen, pBikeType stays BSS, since later sections keep the current
            // value: for example, sections WALK, BIKE/BSS, BIKE/other end with BSS.
            pBikeType = section.transportMode == ItineraryTransportMode.BIKE
                    && section.bikeDetails.bikeType == ItineraryBikeType.BSS ? ItineraryBikeType.BSS : pBikeType;
        }

        // If user is logged, we add his preferences to the request
        if (accountManager.isAvailable() && accountManager.isUserConnected() && accountManager.getUser() != null) {
            User mUser = accountManager.getUser();
            averageSpeed = mUser.getParameters().getAverageSpeed();
            profile = mUser.getParameters().getProfile();
            pBikeType = mUser.getParameters().getBikeType();
        } else {
            averageSpeed = 12;
        }

        // The request takes the saved itinerary's waypoints directly, along with the transport
        // modes allowed for this context.
        ItineraryRequest request = new ItineraryRequest.Builder()
                .geoAddresses(pItinerary.waypoints)
                .averageSpeed(averageSpeed)
                .profile(profile)
                .transportModes(allowedTransportModes)
                .bikeType(pBikeType)
                .build();

        itineraryCalculator.calculateItinerary(request, new NornetorCallback<List<Itinerary>>() {
            @Override
            public void onSuccess(List<Itinerary> response) {
                handleItineraries(response);
            }

            // Hides the loader, then posts every returned itinerary before asking for the root
            // fragment, the same event order launchItinerary uses.
            public void handleItineraries(List<Itinerary> itineraries) {
                loader.dismiss();
                bus.post(new ShowItinerariesEvent(itineraries));
                bus.post(new ShowRootFragmentEvent());
            }

            @Override
            public void onFailure(ClientFailure clientFailure) {
                loader.dismiss();
                Toasts.error(context, R.string.error_itinerary_calculation);
            }
        });
    }

    //endregion

    //region Events

    //=========================================================================================================================
    //  Events catched
    //=========================================================================================================================

    @Subscribe
    public void deleteSavedItinerary(DeleteSavedItineraryEvent event) {
        // The event carries only an id; an id the local repository does not know is ignored, with
        // no loader and no request.
        SavedItinerary savedItinerary = savedItineraryRepository.get(event.savedItineraryId);
        if (savedItinerary != null) {
            showLoader();
            savedItineraryClient.remove(savedItinerary, new NornetorCallback<SavedItinerary>() {
                @Override
                public void onSuccess(SavedItinerary response) {
                    handleRemoved(response);
                }

                // After removal the list is reloaded by a fresh task rather than edited in place,
                // so it reflects the repository's current contents.
                public void handleRemoved(SavedItinerary savedItinerary) {
                    hideLoader();
                    new FavoritesItinerariesAsyncLoader().execute();
                }

                @Override
                public void onFailure(ClientFailure clientFailure) {
                    // On failure the list is left as it is and only the error is reported.
                    hideLoader();
                    displayToast(context.getString(R.string.error_saved_itinerary_delete));
                }
            });
        }
    }

    //endregion

    //region Utils

    public void launchItinerary(Itinerary itinerary) {
        // Shows a stored itinerary without contacting the server; it is wrapped in a one-element
        // list so subscribers get the same event shape as after a recalculation.
        bus.post(new ShowItinerariesEvent(Arrays.asList(itinerary)));
        bus.post(new ShowRootFragmentEvent());
    }

    //endregion

    //region Asynchronous classes

    //=========================================================================================================================
    //  Asynchronously methods for loading favorites from local storage and drawing them to the view
    //=========================================================================================================================
    class FavoritesItinerariesAsyncLoader extends AsyncTask<String, Void, Integer> {
        /**
         * Built on the background thread and handed to the page only in onPostExecute, so the
         * ListView itself is touched only on the main thread.
         */
        private ItinerarySelectorFavoritesListAdapter loadedAdapter;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... params) {
            return loadFavorites(params);
        }

        @Override
        protected void onPostExecute(Integer nbFavorites) {
            updateFavoritesView(nbFavorites);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            handleProgress(values);
        }

        protected void handleProgress(Void... values) {
        }

        protected Integer loadFavorites(String... params) {
            // Any exception from the repository or the adapter is logged and the count stays 0,
            // which makes updateFavoritesView show the explanations panel instead of failing the
            // task.
            Integer nbFavorites = 0;

            try {
                List<SavedItinerary> savedItineraries = savedItineraryRepository.getAllFavorites();
                loadedAdapter = new ItinerarySelectorFavoritesListAdapter(context, savedItineraries);

                nbFavorites = savedItineraries.size();
            } catch (Exception ex) {
                Logs.error(this, "Error : " + ex.getMessage());
                ex.printStackTrace();
            }
            return nbFavorites;
        }

        protected void updateFavoritesView(Integer nbFavorites) {
            // With zero favorites, for example after deleting the last one, the panel is shown and
            // the list hidden, but the previous adapter stays in lstSavedItinerariesAdapter. With
            // one or more, the freshly loaded adapter replaces it.
            layExplanations.setVisibility(nbFavorites == 0 ? View.VISIBLE : View.GONE);
            lstSavedItineraries.setVisibility(nbFavorites == 0 ? View.GONE : View.VISIBLE);
            if (nbFavorites > 0) {
                lstSavedItinerariesAdapter = loadedAdapter;
                lstSavedItineraries.setAdapter(lstSavedItinerariesAdapter);
            }
        }
    }

    //endregion

}
