package fr.nornetor.core.stats.webservices;

import fr.nornetor.core.stats.StatPeriod;
import fr.nornetor.core.stats.StatUnit;
import fr.nornetor.core.stats.webservices.payloads.UserTraceStatPayload;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface StatsContract {

    /**
     * Sums the traces the user uploaded during the period, grouped by unit.
     */
    @GET("/api/v2/users/{UserId}/stats")
    void getTracesStats(@Path("UserId") String userId, @Query("period") StatPeriod period, @Query("unit") StatUnit unit,
                        Callback<UserTraceStatPayload> callback);
}
