/*
 * Stores the bike-share providers in the BikeStationProvider table and reads one back by id. A
 * save replaces the whole table, then records the refresh time in the preferences under
 * bss_providers_date_last_refresh. getInstance keeps one shared instance with the first context it
 * is given.
 */
package fr.nornetor.core.bikestations.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.bikestations.BikeStationProvider;
import fr.nornetor.core.bikestations.BikeStationProvider$Table;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;

import java.util.List;

import org.joda.time.DateTime;

public class DbFlowBikeStationProviderRepository implements BikeStationProviderRepository {

    private static DbFlowBikeStationProviderRepository instance;
    protected Context context;

    /**
     * The first call's context is kept; later calls return the same instance.
     */
    public static DbFlowBikeStationProviderRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DbFlowBikeStationProviderRepository(context);
        }
        return instance;
    }

    protected DbFlowBikeStationProviderRepository(Context context) {
        this.context = context;
    }

    /**
     * querySingle gives null when no provider has this id.
     */
    @Override
    public BikeStationProvider getById(long id) {
        return new Select().from(BikeStationProvider.class).where(BikeStationProvider$Table.id.eq(id)).querySingle();
    }

    /**
     * Replaces all the stored providers.
     */
    @Override
    public void save(List<BikeStationProvider> providers) {
        Logs.info(this, "providers: " + ((providers != null) ? providers.size() : "null"));
        // The old rows are deleted first, so a provider that is missing from the new list does not
        // stay stored.
        new Delete().from(BikeStationProvider.class).execute();
        DBFlowTransactions.batch(500, providers);
        // The refresh time is stored as milliseconds since the epoch and is taken after the rows
        // are written.
        Prefs.editLong(context, "bss_providers_date_last_refresh", new DateTime().getMillis());
    }
}
