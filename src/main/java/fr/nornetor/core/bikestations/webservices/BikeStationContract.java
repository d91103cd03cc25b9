/*
 * Declares the Retrofit calls for bike stations, their providers and their live availability; each
 * method returns nothing and hands its parsed payload or error to the callback asynchronously.
 */
package fr.nornetor.core.bikestations.webservices;

import fr.nornetor.core.bikestations.webservices.payloads.BikeStationAvailabilityListPayload;
import fr.nornetor.core.bikestations.webservices.payloads.BikeStationAvailabilityPayload;
import fr.nornetor.core.bikestations.webservices.payloads.BikeStationListPayload;
import fr.nornetor.core.bikestations.webservices.payloads.BikeStationProviderListPayload;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface BikeStationContract {

    /**
     * Answers with the full station list as a BikeStationListPayload, which toBikeStations turns
     * into BikeStation objects.
     */
    @GET("/api/v2/bike_stations")
    void getBikeStations(Callback<BikeStationListPayload> callback);

    @GET("/api/v2/bike_station_providers")
    void getBikeStationProviders(Callback<BikeStationProviderListPayload> callback);

    /**
     * A null id list leaves the query out and gives the availabilities of every station.
     */
    @GET("/api/v2/bike_stations/availabilities")
    void getAvailabilities(@Query("ids[]") List<Long> ids, Callback<BikeStationAvailabilityListPayload> callback);

    /**
     * The id fills the {id} path segment; an id of 42 requests
     * /api/v2/bike_stations/42/availability.
     */
    @GET("/api/v2/bike_stations/{id}/availability")
    void getAvailability(@Path("id") Long id, Callback<BikeStationAvailabilityPayload> callback);
}
