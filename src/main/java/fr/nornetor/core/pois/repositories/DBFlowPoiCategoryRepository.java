/*
 * Stores POI categories in the PoiCategory table through DBFlow queries. It finds a category by
 * id, finds those without a parent, and walks up the parent chain. One instance is shared. save
 * writes the rows and also records the refresh time in preferences.
 */
package fr.nornetor.core.pois.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.nornetor.Prefs;
import fr.nornetor.core.common.repositories.dbflow.DBFlowTransactions;
import fr.nornetor.core.pois.PoiCategory;
import fr.nornetor.core.pois.PoiCategory$Table;

import java.util.List;

import org.joda.time.DateTime;

public class DBFlowPoiCategoryRepository implements PoiCategoryRepository {

    private static DBFlowPoiCategoryRepository instance;
    protected Context context;

    /**
     * The first call's context is kept; later calls return the same instance.
     */
    public static DBFlowPoiCategoryRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowPoiCategoryRepository(context);
        }
        return instance;
    }

    protected DBFlowPoiCategoryRepository(Context context) {
        this.context = context;
    }

    /**
     * The id must parse as a long, or NumberFormatException is thrown.
     */
    @Override
    public PoiCategory get(String id) {
        // E.g. "12" queries id 12; querySingle returns null when no row has that id.
        return new Select().from(PoiCategory.class).where(PoiCategory$Table.id.eq(Long.parseLong(id))).querySingle();
    }

    @Override
    public List<PoiCategory> mainCategories() {
        return new Select().from(PoiCategory.class).where(PoiCategory$Table.parentId.eq(null)).queryList();
    }

    /**
     * Walks up the parents; a parent missing from the table ends the walk with null.
     */
    @Override
    public PoiCategory highestParent(Long id) {
        // Trace: for id 12 whose parent is 4, with 4 having no parent, the loop runs one more
        // query and returns category 4. A main category's id returns that category at once.
        PoiCategory category = new Select().from(PoiCategory.class).where(PoiCategory$Table.id.eq(id)).querySingle();
        while (category != null && category.parentId != null) {
            category = new Select().from(PoiCategory.class).where(PoiCategory$Table.id.eq(category.parentId)).querySingle();
        }
        return category;
    }

    /**
     * Replaces all the stored categories.
     */
    @Override
    public void save(List<PoiCategory> poiCategories) {
        Logs.info(this, "poiCategories: " + ((poiCategories != null) ? poiCategories.size() : "null"));
        // The table is emptied before the batch write, so ids left out of the new list disappear.
        new Delete().from(PoiCategory.class).execute();
        DBFlowTransactions.batch(500, poiCategories);
        // The time is in milliseconds and is stored without checking what the batch wrote.
        Prefs.editLong(context, "poi_category_date_last_refresh", new DateTime().getMillis());
    }
}
