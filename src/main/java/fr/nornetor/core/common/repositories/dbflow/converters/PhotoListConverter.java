/*
 * Converts a PhotoList to JSON text for its DBFlow column and back. Both directions use the single
 * Gson from GsonBuilders, so the text written and the text read follow the same adapters.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.common.PhotoList;

/**
 * Stores a PhotoList as JSON text through the shared Gson instance.
 */
public class PhotoListConverter extends TypeConverter<String, PhotoList> {
    @Override
    public String getDBValue(PhotoList photoList) {
        // A PhotoList must survive a Gson round trip, since the column stores only this text.
        return GsonBuilders.getInstance().toJson(photoList);
    }

    @Override
    public PhotoList getModelValue(String photoListString) {
        return GsonBuilders.getInstance().fromJson(photoListString, PhotoList.class);
    }
}
