/*
 * Decorates a Retrofit Callback by logging each answer, then passing the same arguments to the
 * wrapped callback. Callers keep their own handling and gain one log line per answer.
 */
package fr.nornetor.core.common.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Wraps the Retrofit callback of a client: logs each answer and hands it on unchanged.
 */
public class CommonRetrofitCallback<T> implements Callback<T> {

    private Context context;
    /**
     * Must not be null, because both success and failure call it without a check.
     */
    private Callback<T> callback;

    public CommonRetrofitCallback(Context context, Callback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void success(T payload, Response response) {
        // A null Response logs an empty suffix instead of throwing. The payload is never
        // inspected.
        Logs.debug(this, "success: " + (response != null ? response.getUrl() + " " + response.getStatus() : ""));
        callback.success(payload, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // A null error is still logged, as the word null, and is then forwarded.
        Logs.error(this, "failure: " + (error != null ? error.getUrl() + " " + error.getKind() : "null"));
        callback.failure(error);
    }
}
