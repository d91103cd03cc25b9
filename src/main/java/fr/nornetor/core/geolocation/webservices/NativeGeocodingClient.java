/*
 * Each call starts its own thread that asks the platform Geocoder for at most one match for the
 * address text. The thread fills either a GeoAddress or a ClientFailure, never both. A runnable
 * posted to the main looper then calls one callback method, or none when the callback is null.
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
 * Geocodes with the platform Geocoder. The lookup runs off the main thread and the callback is
 * called back on it.
 */
public class NativeGeocodingClient implements GeocodingClient {

    private Context context;

    public NativeGeocodingClient(Context context) {
        this.context = context;
    }

    @Override
    public void geocode(final String address, final NornetorCallback<GeoAddress> callback) {
        Logs.info(this, "address: " + address);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeoAddress result = null;
                ClientFailure failure = null;
                try {
                    // Without a geocoder backend the lookup is not attempted, and the failure is
                    // typed as the server not responding.
                    if (!Geocoder.isPresent()) {
                        failure = ClientFailure.failureType(ClientFailure.Type.SERVER_NOT_RESPONDING, "no geocoder");
                    } else {
                        List<Address> addresses = new Geocoder(context).getFromLocationName(address, 1);
                        // A null list counts the same as an empty one: both report NOT_FOUND.
                        if (addresses == null || addresses.isEmpty()) {
                            failure = ClientFailure.failureType(ClientFailure.Type.NOT_FOUND);
                        } else {
                            Address found = addresses.get(0);
                            // The result keeps the caller's text rather than the matched address
                            // lines, paired with the coordinates of the first match.
                            result = new GeoAddress(address, found.getLatitude(), found.getLongitude());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the lookup, such as an IOException when the service is
                    // unreachable, end as UNKNOWN failures with their message.
                    Logs.error(this, e.getMessage());
                    failure = ClientFailure.failureType(ClientFailure.Type.UNKNOWN, e.getMessage());
                }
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
