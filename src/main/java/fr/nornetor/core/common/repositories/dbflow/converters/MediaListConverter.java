/*
 * Converts a MediaList to JSON text for its DBFlow column and back. Both directions use the single
 * Gson from GsonBuilders, so the text written and the text read follow the same adapters.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.common.MediaList;

/**
 * Stores a MediaList as JSON text through the shared Gson instance.
 */
public class MediaListConverter extends TypeConverter<String, MediaList> {
    @Override
    public String getDBValue(MediaList mediaList) {
        // A MediaList must survive a Gson round trip, since the column stores only this text.
        return GsonBuilders.getInstance().toJson(mediaList);
    }

    @Override
    public MediaList getModelValue(String mediaListString) {
        return GsonBuilders.getInstance().fromJson(mediaListString, MediaList.class);
    }
}
