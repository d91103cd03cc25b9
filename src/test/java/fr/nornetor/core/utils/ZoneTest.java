/*
 * Checks whether map bounds fall in a zone, which zone the app's setting gives, and the fallback
 * marker for POI category codes. Runs under Robolectric because Zone and Zones read from a
 * Context.
 */
package fr.nornetor.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZoneTest {

    @Test
    public void anotherZoneIsOfferedWhenTheMapIsCenteredOnIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Both bounds are built around a city centre with the same size argument; only the Nantes
        // one falls in the Nantes zone.
        Bounds nantesCenter = Bounds.fromGeoPoint(new GeoPoint(47.218, -1.553), 2000);
        Bounds angersCenter = Bounds.fromGeoPoint(new GeoPoint(47.47, -0.55), 2000);

        assertTrue(Zone.NANTES.contains(context, nantesCenter));
        assertFalse(Zone.LYON.contains(context, nantesCenter));
        assertFalse(Zone.NANTES.contains(context, angersCenter));
        // Null bounds give false, not an exception.
        assertFalse(Zone.NANTES.contains(context, null));
    }

    @Test
    public void theAppZoneComesFromItsSetting() {
        Context context = RuntimeEnvironment.getApplication();
        Bounds bounds = Zones.getBounds(context);

        // The centre lies within the zone's bounds and shares their middle latitude.
        assertTrue(bounds.contains(Zones.getCenter(context).toGeoPoint()));
        assertEquals(bounds.getMidLatitude(), Zones.getCenter(context).getLatitude(), 1e-9);
        // The configured zone does not contain the Nantes centre.
        assertFalse(bounds.contains(new GeoPoint(47.218, -1.553)));
    }

    @Test
    public void anUnknownPoiCategoryGetsTheDefaultMarker() {
        assertEquals(PoiCategoryCodes.Code.BIKE_REPAIR, PoiCategoryCodes.Code.fromString("bike_repair"));
        assertEquals(PoiCategoryCodes.Code.Representation.DEFAULT, PoiCategoryCodes.Code.fromString("unknown").getRepresentation());
        // Both an unknown string and null give a code whose representation is DEFAULT.
        assertEquals(PoiCategoryCodes.Code.Representation.DEFAULT, PoiCategoryCodes.Code.fromString(null).getRepresentation());
    }
}
