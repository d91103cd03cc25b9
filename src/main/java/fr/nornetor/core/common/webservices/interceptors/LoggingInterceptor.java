/*
 * Times each OkHttp call and logs one line before the request goes out and one after its response
 * comes back.
 */
package fr.nornetor.core.common.webservices.interceptors;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * OkHttp network interceptor that logs each request and the status and time of its response.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Uses nanoTime because it is monotonic, so a wall-clock change during the call cannot
        // skew the time.
        long start = System.nanoTime();
        Logs.debug(this, "--> " + request.method() + " " + request.url());

        // If proceed throws an IOException, no response line is logged and the exception
        // propagates.
        Response response = chain.proceed(request);

        // Integer division truncates to whole milliseconds. For example, 2,999,999 ns logs as 2
        // ms.
        long ms = (System.nanoTime() - start) / 1000000;
        Logs.debug(this, "<-- " + response.code() + " " + request.url() + " (" + ms + " ms)");
        return response;
    }
}
