/*
 * Keeps the user's favourite stations in the UserBikeStation table, one row per station id, which
 * is the primary key. Membership, removal and clearing are DBFlow queries on that column.
 * getInstance keeps one shared instance, holding the context from the first call.
 */
package fr.nornetor.core.bikestations.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.bikestations.UserBikeStation$Table;

import java.util.List;

public class DBFlowUserBikeStationRepository implements UserBikeStationRepository {

    private static DBFlowUserBikeStationRepository instance;
    protected Context context;

    /**
     * The first call's context is kept; later calls return the same instance.
     */
    public static DBFlowUserBikeStationRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowUserBikeStationRepository(context);
        }
        return instance;
    }

    protected DBFlowUserBikeStationRepository(Context context) {
        this.context = context;
    }

    @Override
    public List<UserBikeStation> all() {
        // Every stored favourite, in the order the database returns them.
        return new Select().from(UserBikeStation.class).queryList();
    }

    @Override
    public boolean isFavorite(Long idBikeStation) {
        // Counts matching rows instead of loading them; because the id is the primary key, the
        // count is 0 or 1.
        return new Select(Method.count()).from(UserBikeStation.class).where(UserBikeStation$Table.idBikeStation.eq(idBikeStation)).count() > 0;
    }

    /**
     * The station id is the key, so saving a favorite twice keeps one row.
     */
    @Override
    public void save(UserBikeStation userBikeStation) {
        Logs.method(this, "userBikeStation: " + userBikeStation);
        userBikeStation.save();
    }

    @Override
    public void remove(Long idBikeStation) {
        // Removing an id that is not a favourite deletes nothing and raises no error.
        new Delete().from(UserBikeStation.class).where(UserBikeStation$Table.idBikeStation.eq(idBikeStation)).execute();
    }

    @Override
    public void clear() {
        // A Delete with no where clause empties the table; SimpleUserBikeStationManager calls this
        // when no user is signed in.
        new Delete().from(UserBikeStation.class).execute();
    }
}
