/*
 * Shows a map-layers dialog of checkboxes and posts OnMapLayersUpdatedEvent on the bus whenever
 * one of them changes, so that other map code can redraw. The injected managers decide which rows
 * appear: a layer is visible when its manager or AppFeature is available, and enabled when its
 * manager is ready. Facility category rows are added at runtime, taken from the main POI
 * categories that have ids saved in preferences. The bike station layer also fetches
 * availabilities behind a loader before it posts its event. isDisplayingLayers keeps a single
 * dialog open and is cleared when that dialog is dismissed.
 */
package fr.nornetor.views.map;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.mathieudebrito.utils.Logs;
import com.melnykov.fab.FloatingActionButton;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStationAvailability;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.parkings.managers.BikeParkingManager;
import fr.nornetor.core.pois.PoiCategory;
import fr.nornetor.core.pois.managers.PoiManager;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.userplaces.managers.UserPlaceManager;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.PoiCategoryCodes;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.map.events.OnMapLayersUpdatedEvent;
import fr.nornetor.views.map.layers.LayersCheckbox;

import java.util.List;

import javax.inject.Inject;

public class MapLayersView extends BaseFrameLayout {

    /**
     * Button that opens the dialog; the subclass assigns it from the inflated layout, so it is
     * null until then.
     */
    protected FloatingActionButton imgLayers;

    @Inject protected Analytics analytics;
    @Inject protected BikeStationManager bssManager;
    @Inject protected PoiManager poiManager;
    @Inject protected RideManager rideManager;
    @Inject protected PoiCategoryRepository poiCategoryRepository;
    @Inject protected ReportManager reportManager;
    @Inject protected UserPlaceManager userPlaceManager;
    @Inject protected BikeParkingManager parkingManager;
    @Inject protected BikeStationClient bikeStationClient;

    /**
     * True from the moment a dialog is built until it is dismissed; it stops showLayers from
     * opening a second dialog.
     */
    protected boolean isDisplayingLayers;

    public MapLayersView(Context context) {
        super(context);
    }


    public MapLayersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapLayersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs its body only on a device and skips the layout editor's preview; imgLayers must already
     * be assigned by then.
     */
    public void init() {
        if (!isInEditMode()) {
            imgLayers.setImageResource(R.drawable.ic_fab_layers);
        }
    }

    public void showLayers() {

        // The click is logged on every call, even when a dialog is already open and nothing else
        // happens.
        analytics.menuClick("LayerMain");
        if (!isDisplayingLayers) {

            isDisplayingLayers = true;
            // The custom layout holds every checkbox looked up below; the true flag wraps it in a
            // scroll view.
            final MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.dialog_map_layers, true)
                    .title(R.string.map_layers_title)
                    .positiveText(R.string.map_layers_ok)
                    .theme(Theme.LIGHT)
                    .build();

            LayersCheckbox layerFavorite = (LayersCheckbox) dialog.getCustomView().findViewById(R.id.mapLayerFavorites);
            final LayersCheckbox layerFacility = (LayersCheckbox) dialog.getCustomView().findViewById(R.id.mapLayerFacilities);
            final ViewGroup layerFacilityGroup = (ViewGroup) dialog.getCustomView().findViewById(R.id.mapLayerFacilitiesCategories);
            LayersCheckbox layerCyclability = (LayersCheckbox) dialog.getCustomView().findViewById(R.id.mapLayerCyclability);
            LayersCheckbox layerStation = (LayersCheckbox) dialog.getCustomView().findViewById(R.id.mapLayerStations);
            LayersCheckbox layerReport = (LayersCheckbox) dialog.getCustomView().findViewById(R.id.mapLayerSignals);
            LayersCheckbox layerWeather = (LayersCheckbox) dialog.getCustomView().findViewById(R.id.mapLayerWeather);
            LayersCheckbox layerParking = (LayersCheckbox) dialog.getCustomView().findViewById(R.id.mapLayerParkings);
            LayersCheckbox layerRides = (LayersCheckbox) dialog.getCustomView().findViewById(R.id.mapLayerRides);

            final LinearLayout layerFacilityCategoriesContainer = (LinearLayout) dialog.getCustomView().findViewById(R.id.mapLayerFacilityCategories);
            // Category rows are added only when POIs are both available and ready; otherwise the
            // container stays empty.
            if (poiManager.isAvailable()) {
                if (poiManager.isReady()) {

                    // One listener is shared by every category row, since each row only needs to
                    // trigger a redraw.
                    final LayersCheckbox.LayersCheckboxListener listener = new LayersCheckbox.LayersCheckboxListener() {
                        @Override
                        public void onChange() {
                            bus.post(new OnMapLayersUpdatedEvent());
                        }
                    };

                    // Ids of the POI categories stored locally; when nothing is saved this is null
                    // and no category row is added.
                    IdList savedPoiCategoryIds =
                            Prefs.getObject(context, "poi_categories_in_database", IdList.class);

                    List<PoiCategory> mainCategories = poiCategoryRepository.mainCategories();

                    Logs.debug(this, "categories in database: " + savedPoiCategoryIds);
                    Logs.debug(this, "Main categories: " + mainCategories);

                    for (PoiCategory category : mainCategories) {

                        // A main category is listed only if it, or a category below it, is stored in the database
                        boolean matchFound = false;
                        if (savedPoiCategoryIds != null) {
                            if (savedPoiCategoryIds.contains(category)) {
                                matchFound = true;
                            } else {
                                // Walks each saved id up to its top-level category and stops at
                                // the first match; e.g. with saved ids 12 and 40, where 40's
                                // highest parent is main category 3, category 3 matches on the
                                // second id.
                                for (Long poiCategoryId : savedPoiCategoryIds) {
                                    PoiCategory top = poiCategoryRepository.highestParent(poiCategoryId);
                                    if (top != null && top.id == category.id) {
                                        matchFound = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (matchFound) {
                            LayersCheckbox layerFacilityCategory = new LayersCheckbox(context);
                            // A code with no PoiCategoryCodes.Code constant gets OTHER's icon. The
                            // same code builds the preference key and the analytics tag, e.g. code
                            // "X" gives "show_X" and "LayersX".
                            layerFacilityCategory.initFromValues(category.title, "show_" + category.code, "Layers" + category.code, PoiCategoryCodes.Code.fromString(category.code).getRepresentation().getIcon());
                            // Rows are added in the order that mainCategories returns them.
                            layerFacilityCategoriesContainer.addView(layerFacilityCategory);

                            layerFacilityCategory.setListener(listener);
                        }
                    }
                }
            }

            // Visibility follows availability and the enabled state follows readiness, so a layer
            // that is available but not yet ready is shown disabled.
            layerStation.setVisibility(bssManager.isAvailable() ? View.VISIBLE : View.GONE);
            layerStation.setEnabled(bssManager.isReady());
            layerStation.setListener(new LayersCheckbox.LayersCheckboxListener() {
                @Override
                public void onChange() {
                    // When stations are enabled, the event waits until the availability request
                    // ends, on success or failure; otherwise it is posted at once.
                    if (bssManager.isEnabled()) {
                        // The loader dialog is kept in the shared loader field so the callbacks
                        // below can dismiss it.
                        loader = Dialogs.loader(getContext());
                        bikeStationClient.getAvailabilities(new NornetorCallback<List<BikeStationAvailability>>() {
                            @Override
                            public void onSuccess(List<BikeStationAvailability> availabilities) {
                                handleAvailabilities(availabilities);
                            }

                            @Override
                            public void onFailure(ClientFailure failure) {
                                hideLoader();
                                bus.post(new OnMapLayersUpdatedEvent());
                            }

                            // Dismisses the loader created above, then posts the event.
                            public void handleAvailabilities(List<BikeStationAvailability> availabilities) {
                                hideLoader(loader);
                                bus.post(new OnMapLayersUpdatedEvent());
                            }
                        });
                    } else {
                        bus.post(new OnMapLayersUpdatedEvent());
                    }
                }
            });

            layerRides.setVisibility(rideManager.isAvailable() ? View.VISIBLE : View.GONE);
            layerRides.setEnabled(rideManager.isReady());
            layerRides.setListener(new LayersCheckbox.LayersCheckboxListener() {
                @Override
                public void onChange() {
                    bus.post(new OnMapLayersUpdatedEvent());
                }
            });

            // Facilities, cyclability, parking and weather are shown according to AppFeature flags
            // for this context rather than a manager's availability.
            layerFacility.setVisibility(AppFeature.FACILITY.isAvailable(context) ? View.VISIBLE : View.GONE);
            layerFacility.setListener(new LayersCheckbox.LayersCheckboxListener() {
                @Override
                public void onChange() {
                    // Each toggle collapses the category rows before the event is posted.
                    layerFacilityGroup.setVisibility(View.GONE);
                    bus.post(new OnMapLayersUpdatedEvent());
                }
            });

            // The category rows start hidden when the dialog opens.
            layerFacilityGroup.setVisibility(View.GONE);

            layerFavorite.setVisibility(userPlaceManager.isAvailable() ? View.VISIBLE : View.GONE);
            layerFavorite.setListener(new LayersCheckbox.LayersCheckboxListener() {
                @Override
                public void onChange() {
                    bus.post(new OnMapLayersUpdatedEvent());
                }
            });

            layerCyclability.setVisibility(AppFeature.CYCLABILITY.isAvailable(context) ? View.VISIBLE : View.GONE);
            layerCyclability.setListener(new LayersCheckbox.LayersCheckboxListener() {
                @Override
                public void onChange() {
                    bus.post(new OnMapLayersUpdatedEvent());
                }
            });

            layerReport.setVisibility(reportManager.isAvailable() ? View.VISIBLE : View.GONE);
            layerReport.setEnabled(reportManager.isReady());
            layerReport.setListener(new LayersCheckbox.LayersCheckboxListener() {
                @Override
                public void onChange() {
                    bus.post(new OnMapLayersUpdatedEvent());
                }
            });

            layerParking.setVisibility(AppFeature.PARKING.isAvailable(context) ? View.VISIBLE : View.GONE);
            // Visibility comes from the feature flag, but the enabled state comes from
            // parkingManager, so the two can disagree.
            layerParking.setEnabled(parkingManager.isReady());
            layerParking.setListener(new LayersCheckbox.LayersCheckboxListener() {
                @Override
                public void onChange() {
                    bus.post(new OnMapLayersUpdatedEvent());
                }
            });

            // Weather gets only its visibility set here; no listener is attached to it.
            layerWeather.setVisibility(AppFeature.WEATHER.isAvailable(context) ? View.VISIBLE : View.GONE);

            // Clearing the flag on dismiss is what lets the next showLayers call build a new
            // dialog; without it the button would do nothing after the first dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isDisplayingLayers = false;
                }
            });

            dialog.show();

        }
    }
    @Override
    public void showLoader() {
        hideLoader();
        loader = Dialogs.loader(getContext());
    }

    /**
     * Dismisses the given dialog; a null dialog is ignored, so callers may pass a loader that was
     * never set.
     */
    public void hideLoader(final Dialog dialog){
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
