/*
 * Loads the base data as a chain of ten steps, 0 to 9: init reads the first-launch flag and calls
 * loadStep for step 0, and each manager's listener calls onStepLoaded, which advances currentStep
 * and starts the next step. Past step 9 the default branch runs onBaseDataLoaded, which records
 * the data as loaded, clears the first-launch flag and opens the next screen. Only one step is in
 * flight at a time, and currentStep both chains the steps and filters repeated answers.
 */
package fr.nornetor.views;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.managers.UserBikeStationManager;
import fr.nornetor.core.geoagglos.managers.GeoAggloManager;
import fr.nornetor.core.itinerary.managers.SavedItineraryManager;
import fr.nornetor.core.parkings.managers.BikeParkingManager;
import fr.nornetor.core.pois.managers.PoiManager;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.rides.managers.RideSetManager;
import fr.nornetor.core.userplaces.managers.UserPlaceManager;
import fr.nornetor.core.usertraces.managers.UserTraceManager;
import fr.nornetor.injects.base.BaseActivity;
import fr.nornetor.views.showcase.slidingtutorial.ShowCaseActivity_;
import fr.nornetor.widgets.BikeStationWidgetProvider;

import javax.inject.Inject;

/**
 * Launcher: loads the base data through the managers, one after the other, then opens the main
 * screen, through the tutorial on the first launch. On the first launch the managers that have one
 * run their firstLaunch instead of load.
 */
public class SplashScreenActivity extends BaseActivity {

    @Inject
    protected ReportManager reportManager;
    @Inject
    protected GeoAggloManager geoAggloManager;
    @Inject
    protected BikeStationManager bikeStationManager;
    @Inject
    protected UserBikeStationManager userBikeStationManager;
    @Inject
    protected BikeParkingManager bikeParkingManager;
    @Inject
    protected PoiManager poiManager;
    @Inject
    protected RideManager rideManager;
    @Inject
    protected RideSetManager rideSetManager;
    @Inject
    protected SavedItineraryManager savedItineraryManager;
    @Inject
    protected UserPlaceManager userPlaceManager;
    @Inject
    protected UserTraceManager userTraceManager;

    /**
     * Read once in init; it picks firstLaunch over load for reports and saved itineraries, and
     * picks the screen opened at the end.
     */
    protected boolean isFirstLaunch;
    /**
     * Index of the step awaited; it only increases, one per step, from 0 up to 10, where the
     * default branch ends the chain.
     */
    protected int currentStep = 0;

    public void init() {
        // Set by Prefs.reset on a fresh install and cleared once the base data has been loaded.
        isFirstLaunch = Prefs.getBoolean(context, "is_first_time_launch");
        Logs.info(this, "isFirstLaunch: " + isFirstLaunch);
        if (isFirstLaunch) {
            // The trace manager's first-launch work is started beside the chain, not as a step:
            // its listener defines no callback here and nothing waits for it.
            userTraceManager.firstLaunch(new UserTraceManager.UserTraceManagerListener() {
            });
        }
        // currentStep is 0 here, so the chain starts at the reports.
        loadStep(currentStep);
    }

    /**
     * The saved itineraries come after the rides, since they are fetched for the rides stored.
     */
    protected void loadStep(final int step) {
        Logs.debug(this, "step: " + step);
        switch (step) {
            case 0:
                // The listener is built before the branch so that firstLaunch and load both end in
                // onStepLoaded(0).
                ReportManager.ReportManagerListener reportListener = new ReportManager.ReportManagerListener() {
                    @Override
                    public void onReportsLoaded() {
                        onStepLoaded(step);
                    }
                };
                if (isFirstLaunch) {
                    reportManager.firstLaunch(reportListener);
                } else {
                    reportManager.load(reportListener);
                }
                break;
            case 1:
                geoAggloManager.load(new GeoAggloManager.GeoAggloManagerListener() {
                    @Override
                    public void onGeoAgglosLoaded() {
                        onStepLoaded(step);
                    }
                });
                break;
            case 2:
                bikeStationManager.load(new BikeStationManager.BikeStationManagerListener() {
                    @Override
                    public void onBikeStationsLoaded() {
                        onStepLoaded(step);
                    }
                });
                break;
            case 3:
                userBikeStationManager.load(new UserBikeStationManager.UserBikeStationManagerListener() {
                    @Override
                    public void onUserBikeStationsLoaded() {
                        onStepLoaded(step);
                    }
                });
                break;
            case 4:
                bikeParkingManager.load(new BikeParkingManager.BikeParkingManagerListener() {
                    @Override
                    public void onBikeParkingsLoaded() {
                        onStepLoaded(step);
                    }
                });
                break;
            case 5:
                poiManager.load(new PoiManager.PoiManagerListener() {
                    @Override
                    public void onPoisLoaded() {
                        onStepLoaded(step);
                    }
                });
                break;
            case 6:
                rideManager.load(new RideManager.RideManagerListener() {
                    @Override
                    public void onRidesLoaded() {
                        onStepLoaded(step);
                    }
                });
                break;
            case 7:
                rideSetManager.load(new RideSetManager.RideSetManagerListener() {
                    @Override
                    public void onRideSetsLoaded() {
                        onStepLoaded(step);
                    }
                });
                break;
            case 8:
                SavedItineraryManager.SavedItineraryManagerListener savedItineraryListener = new SavedItineraryManager.SavedItineraryManagerListener() {
                    @Override
                    public void onSavedItineraryLoaded() {
                        onStepLoaded(step);
                    }
                };
                // Same choice as step 0: only reports and saved itineraries have a first-launch
                // variant here.
                if (isFirstLaunch) {
                    savedItineraryManager.firstLaunch(savedItineraryListener);
                } else {
                    savedItineraryManager.load(savedItineraryListener);
                }
                break;
            case 9:
                userPlaceManager.load(new UserPlaceManager.UserPlaceManagerListener() {
                    @Override
                    public void onUserPlacesLoaded() {
                        onStepLoaded(step);
                    }
                });
                break;
            // Reached with step 10, which only onStepLoaded(9) requests, and the step filter lets
            // that happen once, so the next screen opens once.
            default:
                onBaseDataLoaded();
        }
    }

    /**
     * A manager may call its listener more than once. Only the first call of the current step
     * goes on to the next one.
     */
    protected void onStepLoaded(int step) {
        // Example: if bikeStationManager answers twice, the first call moves currentStep from 2 to
        // 3 and starts step 3; the second arrives with step 2 while currentStep is 3 and is
        // ignored, so no step runs twice.
        if (step == currentStep) {
            currentStep++;
            // If a manager answers synchronously, the next step starts inside this call, so the
            // chain nests one call deeper per step.
            loadStep(currentStep);
        }
    }

    protected void onBaseDataLoaded() {
        // The flags are written before the next screen starts, so it already sees the data as
        // loaded and the first launch as over.
        Prefs.editBoolean(context, "base_data_loaded", true);
        Prefs.editBoolean(context, "is_first_time_launch", false);
        if (isFirstLaunch) {
            // On the first launch the tutorial opens instead, without the widget's station id.
            ShowCaseActivity_.intent(this).start();
        } else {
            // A station tapped in the bike-station widget is handed on to the main screen.
            MainActivity_.intent(this).extra(BikeStationWidgetProvider.EXTRA_BIKE_STATION_ID, getIntent().getStringExtra(BikeStationWidgetProvider.EXTRA_BIKE_STATION_ID)).start();
        }
        // The splash leaves the back stack, so back from the next screen does not return here.
        finish();
    }
}
