/*
 * Each call starts its own thread that asks the platform Geocoder for one address at the
 * coordinate. The thread fills either a result or a ClientFailure, never both. A runnable on the
 * main looper then calls exactly one callback method, or none when the callback is null. Each
 * failure has its own type: no geocoder, no usable address, or an exception.
 */
package fr.nornetor.core.geolocation.webservices;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.engine.GeoAddress;

import java.util.List;

/**
 * Reverse-geocodes with the platform Geocoder, which the Google Maps back end serves on devices.
 * The lookup runs off the main thread and the callback is called back on it. No address found is
 * a NOT_FOUND failure.
 */
public class GoogleMapsReverseGeocodingClient implements ReverseGeocodingClient {

    private Context context;

    public GoogleMapsReverseGeocodingClient(Context context) {
        this.context = context;
    }

    @Override
    public void reverseGeocode(final double latitude, final double longitude, final NornetorCallback<GeoAddress> callback) {
        Logs.info(this, "latitude: " + latitude + ", longitude: " + longitude);
        // The handler is created on the caller's thread but bound to the main looper, so callbacks
        // run on the main thread whichever thread made the call.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeoAddress result = null;
                ClientFailure failure = null;
                try {
                    // When the device has no geocoder backend, the lookup is not attempted and the
                    // failure is typed as the server not responding.
                    if (!Geocoder.isPresent()) {
                        failure = ClientFailure.failureType(ClientFailure.Type.SERVER_NOT_RESPONDING, "no geocoder");
                    } else {
                        List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
                        if (addresses == null || addresses.isEmpty() || addresses.get(0).getMaxAddressLineIndex() < 0) {
                            failure = ClientFailure.failureType(ClientFailure.Type.NOT_FOUND);
                        } else {
                            result = new GeoAddress(addresses.get(0).getAddressLine(0), latitude, longitude);
                        }
                    }
                } catch (Exception e) {
                    // Errors such as an IOException from an unreachable service or an
                    // IllegalArgumentException from out-of-range coordinates become UNKNOWN
                    // failures carrying the message.
                    Logs.error(this, e.getMessage());
                    failure = ClientFailure.failureType(ClientFailure.Type.UNKNOWN, e.getMessage());
                }
                // These final copies let the posted runnable read the outcome, since result and
                // failure are reassigned above.
                final GeoAddress geoAddress = result;
                final ClientFailure clientFailure = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (clientFailure != null) {
                            callback.onFailure(clientFailure);
                        } else {
                            callback.onSuccess(geoAddress);
                        }
                    }
                });
            }
        }).start();
    }
}
