/*
 * Converts a RideStepList to JSON text for its DBFlow column and back. Both directions use the
 * single Gson from GsonBuilders, so any DateTime inside is written and parsed through the same
 * adapter.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.rides.RideStepList;

/**
 * Stores a RideStepList as JSON text through the shared Gson instance.
 */
public class RideStepListConverter extends TypeConverter<String, RideStepList> {
    @Override
    public String getDBValue(RideStepList rideStepList) {
        // A RideStepList must survive a Gson round trip, since the column stores only this text.
        return GsonBuilders.getInstance().toJson(rideStepList);
    }

    @Override
    public RideStepList getModelValue(String rideStepListString) {
        return GsonBuilders.getInstance().fromJson(rideStepListString, RideStepList.class);
    }
}
