/*
 * One reading of a station's live numbers, linked to the station through idBikeStation. It carries
 * the same availability fields that BikeStation stores.
 */
package fr.nornetor.core.bikestations;

import org.joda.time.DateTime;

/**
 * Live numbers of one bike-share station at a given time.
 */
public class BikeStationAvailability {

    /**
     * Holds a BikeStation id. As a Long it may be null.
     */
    public Long idBikeStation;
    public int availableBikes;
    public int availablePlaces;
    public BikeStation.Status status;
    public DateTime updated;

    @Override
    public String toString() {
        return "BikeStationAvailability{" +
                "idBikeStation=" + idBikeStation +
                ", availableBikes=" + availableBikes +
                ", availablePlaces=" + availablePlaces +
                ", status=" + status +
                ", updated=" + updated +
                '}';
    }
}
