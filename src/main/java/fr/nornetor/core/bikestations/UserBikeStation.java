package fr.nornetor.core.bikestations;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A bike-share station the user marked as favorite, by the station id.
 */
public class UserBikeStation extends BaseModel {

    public Long idBikeStation;

    public UserBikeStation() {
    }

    public UserBikeStation(BikeStation bikeStation) {
        this.idBikeStation = bikeStation.id;
    }

    @Override
    public String toString() {
        return "UserBikeStation{idBikeStation=" + idBikeStation + "}";
    }
}
