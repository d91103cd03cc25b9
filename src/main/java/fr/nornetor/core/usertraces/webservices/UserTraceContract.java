/*
 * Describes the user-trace REST endpoints as a Retrofit interface: posting a trace payload, which
 * answers with a payload, and fetching one user's traces as untyped data.
 */
package fr.nornetor.core.usertraces.webservices;

import fr.nornetor.core.usertraces.webservices.payloads.UserTracePayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface UserTraceContract
{
    @POST("/api/v2/user_traces")
    void sendTrace(@Body UserTracePayload userTracePayload, Callback<UserTracePayload> callback);

    /**
     * The userId string is substituted into the {UserId} path segment.
     */
    @GET("/api/v2/users/{UserId}/traces")
    void getUserTraces(@Path("UserId") String userId, Callback<Object> callback);
}
