/*
 * Stores the user's places in the DBFlow UserPlace table through a process-wide singleton. Reads
 * and deletes build DBFlow Select and Delete queries on the id column from UserPlace$Table. save
 * goes through the model's own save. inBounds loads every row and filters in memory.
 */
package fr.nornetor.core.userplaces.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.UserPlace$Table;

import java.util.ArrayList;
import java.util.List;

public class DBFlowUserPlaceRepository implements UserPlaceRepository {

    private static DBFlowUserPlaceRepository instance;
    protected Context context;

    /**
     * The first call's context is kept; later calls return the same instance.
     */
    public static DBFlowUserPlaceRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowUserPlaceRepository(context);
        }
        return instance;
    }

    protected DBFlowUserPlaceRepository(Context context) {
        this.context = context;
    }

    @Override
    public UserPlace get(long id) {
        // querySingle gives null when no row has this id.
        return new Select().from(UserPlace.class).where(UserPlace$Table.id.eq(id)).querySingle();
    }

    /**
     * Places are stored with their point only, so the bounds are tested on each of them.
     */
    @Override
    public List<UserPlace> inBounds(Bounds bounds) {
        List<UserPlace> places = new ArrayList<>();
        for (UserPlace place : new Select().from(UserPlace.class).queryList()) {
            // Places without a point are skipped instead of being passed to bounds.contains.
            if (place.geoPoint != null && bounds.contains(place.geoPoint)) {
                places.add(place);
            }
        }
        return places;
    }

    @Override
    public void save(UserPlace userPlace) {
        Logs.method(this, "userPlace: " + userPlace);
        // BaseModel.save updates the row when one with the same id exists and inserts otherwise,
        // so saving the same place twice leaves one row.
        userPlace.save();
    }

    @Override
    public void remove(long id) {
        new Delete().from(UserPlace.class).where(UserPlace$Table.id.eq(id)).execute();
    }

    @Override
    public void clear() {
        // A Delete with no where clause empties the whole table.
        new Delete().from(UserPlace.class).execute();
    }
}
