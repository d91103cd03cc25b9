/*
 * Keeps a single shared instance holding a Context; the class adds no behavior beyond storing it.
 */
package fr.nornetor.core.search.repositories;

import android.content.Context;

public class SharedPrefsGeoAddressSearchHistoryRepository implements GeoAddressSearchHistoryRepository {

    private static SharedPrefsGeoAddressSearchHistoryRepository instance;
    protected Context context;

    /**
     * The first call's context is kept; later calls return the same instance.
     */
    public static SharedPrefsGeoAddressSearchHistoryRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsGeoAddressSearchHistoryRepository(context);
        }
        return instance;
    }

    /**
     * Protected, so code outside the package and its subclasses must use getInstance to get an
     * instance.
     */
    protected SharedPrefsGeoAddressSearchHistoryRepository(Context context) {
        this.context = context;
    }

}
