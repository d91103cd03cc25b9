/*
 * Refreshes POI data through three chained client calls. Categories come first, then labels, then
 * POIs, each started only from the previous call's success callback. The shared state is the
 * preference flag prefs_poi_base_data_loaded. load clears it first, and setAsReady sets it again
 * before calling the listener, so isReady reports false only while a load is under way. Each early
 * return and each failure callback stops the chain and goes to setAsReady.
 */
package fr.nornetor.core.pois.managers;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.pois.PoiCategory;
import fr.nornetor.core.pois.PoiLabel;
import fr.nornetor.core.pois.repositories.PoiCategoryRepository;
import fr.nornetor.core.pois.repositories.PoiLabelRepository;
import fr.nornetor.core.pois.repositories.PoiRepository;
import fr.nornetor.core.pois.webservices.PoiClient;
import fr.nornetor.core.utils.Internet;

import java.util.List;

/**
 * Loads categories, labels, then POIs (the client stores them), and keeps the ids of the
 * categories the POIs use, for the layers dialog. Whatever happens, a load ends ready.
 */
public class SimplePoiManager implements PoiManager {

    /**
     * Built by the first getInstance call and returned to every later one.
     */
    private static SimplePoiManager instance;
    private Context context;
    private PoiClient client;
    private PoiRepository repository;
    private PoiCategoryRepository categoryRepository;
    private PoiLabelRepository labelRepository;

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static SimplePoiManager getInstance(Context context, PoiClient client, PoiRepository repository,
                                               PoiCategoryRepository categoryRepository, PoiLabelRepository labelRepository) {
        if (instance == null) {
            instance = new SimplePoiManager(context, client, repository, categoryRepository, labelRepository);
        }
        return instance;
    }

    public SimplePoiManager(Context context, PoiClient client, PoiRepository repository,
                            PoiCategoryRepository categoryRepository, PoiLabelRepository labelRepository) {
        this.context = context;
        this.client = client;
        this.repository = repository;
        this.categoryRepository = categoryRepository;
        this.labelRepository = labelRepository;
    }

    @Override
    public boolean isAvailable() {
        return AppFeature.POIS.isAvailable(context);
    }

    @Override
    public boolean isEnabled() {
        // Needs both the feature and the show_pois preference; without the feature the preference
        // is not read.
        return isAvailable() && Prefs.getBoolean(context, "show_pois");
    }

    @Override
    public boolean isReady() {
        return Prefs.getBoolean(context, "prefs_poi_base_data_loaded");
    }

    @Override
    public void load(final PoiManagerListener listener) {
        // Cleared first, so isReady stays false until one of the paths below calls setAsReady.
        Prefs.editBoolean(context, "prefs_poi_base_data_loaded", false);
        // With no feature or no connection nothing is requested, yet the listener is still told
        // the load ended.
        if (!isAvailable() || !Internet.isAvailable(context)) {
            setAsReady(listener);
            return;
        }
        client.getPoiCategories(new NornetorCallback<List<PoiCategory>>() {
            @Override
            public void onSuccess(List<PoiCategory> categories) {
                // The category list is not used here; success only starts the label request.
                loadLabels(listener);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.error(this, "failure: " + failure);
                // Failure stops the chain, so labels and POIs are not requested in this load.
                setAsReady(listener);
            }
        });
    }

    private void loadLabels(final PoiManagerListener listener) {
        client.getPoiLabels(new NornetorCallback<List<PoiLabel>>() {
            @Override
            public void onSuccess(List<PoiLabel> labels) {
                loadPois(listener);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.error(this, "failure: " + failure);
                setAsReady(listener);
            }
        });
    }

    private void loadPois(final PoiManagerListener listener) {
        client.getPois(new NornetorCallback<List<Poi>>() {
            @Override
            public void onSuccess(List<Poi> pois) {
                // Collects each distinct category id used by any POI; e.g. POIs with [3,5] and
                // [5,7] give 3, 5 and 7 once each.
                IdList categoryIds = new IdList();
                for (Poi poi : pois) {
                    // A POI whose categories is null adds nothing, and a null entry would not
                    // throw here.
                    if (poi.categories != null) {
                        for (Long categoryId : poi.categories) {
                            if (!categoryIds.contains(categoryId)) {
                                categoryIds.add(categoryId);
                            }
                        }
                    }
                }
                // Overwrites the previous set, so a category that no POI uses any more drops out.
                Prefs.editObject(context, "poi_categories_in_database", categoryIds);
                setAsReady(listener);
            }

            @Override
            public void onFailure(ClientFailure failure) {
                Logs.error(this, "failure: " + failure);
                setAsReady(listener);
            }
        });
    }

    /**
     * The flag is set before the listener runs, so isReady already reports true inside
     * onPoisLoaded.
     */
    private void setAsReady(PoiManagerListener listener) {
        Prefs.editBoolean(context, "prefs_poi_base_data_loaded", true);
        listener.onPoisLoaded();
    }
}
