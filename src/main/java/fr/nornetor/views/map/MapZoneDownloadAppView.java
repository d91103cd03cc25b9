/*
 * Shows a banner that points the user to a zone-specific app for the area the map covers, when the
 * ZONE_PROMOTE_APPS feature is on. Each new set of map bounds is tested against seven zones in a
 * fixed order. The first match is shown once, and currentZone blocks repeats until the bounds
 * leave every zone. Leaving every zone clears currentZone and hides the banner. seeMore opens the
 * store page for the matched zone's package.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.utils.AppUtils;
import fr.nornetor.core.utils.StringUtils;
import fr.nornetor.core.utils.Zone;

public class MapZoneDownloadAppView extends MapNotificationView {


    protected Zone currentZone;
    protected boolean canReDisplay = true;
    protected Bounds currentMapBounds;
    protected TextView txtMessage, txtZoneName;

    /**
     * Stays false until init has read the feature flag, and bounds updates are ignored while it is
     * false.
     */
    protected boolean isEnabled = false;
    public MapZoneDownloadAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        Logs.debug(this,"init");
        super.init();

        isEnabled = AppFeature.ZONE_PROMOTE_APPS.isAvailable(context);
        // setEnabled also applies the same flag to the view itself.
        setEnabled(isEnabled);
    }


    public void setCurrentMapBounds(Bounds currentMapBounds) {
        this.currentMapBounds = currentMapBounds;
        // The new bounds are stored even when disabled, but zones are checked only when enabled.
        if(isEnabled)checkLocationForZonePromotion();
    }

    public void checkLocationForZonePromotion() {
        // If the bounds satisfy contains for more than one zone, the earliest in this chain wins.
        // For example, CAEN is chosen over PARIS when both match.
        if (Zone.CAEN.contains(context, currentMapBounds)) {
            displayAvailability(Zone.CAEN);

        } else if (Zone.LYON.contains(context, currentMapBounds)) {
            displayAvailability(Zone.LYON);

        } else if (Zone.NANTES.contains(context, currentMapBounds)) {
            displayAvailability(Zone.NANTES);

        } else if (Zone.PARIS.contains(context, currentMapBounds)) {
            displayAvailability(Zone.PARIS);

        } else if (Zone.RENNES.contains(context, currentMapBounds)) {
            displayAvailability(Zone.RENNES);

        } else if (Zone.TOULOUSE.contains(context, currentMapBounds)) {
            displayAvailability(Zone.TOULOUSE);
        }
        else if (Zone.TOURAINE.contains(context, currentMapBounds)) {
            displayAvailability(Zone.TOURAINE);

        }
        else {
            // Clearing currentZone lets the next zone the map enters show its banner again.
            currentZone = null;
            hide();
        }
    }

    public void displayAvailability(Zone zone) {
        Logs.debug(this, "zone: "+zone);

        // While a zone is remembered, other zones are ignored. Moving straight from CAEN to PARIS
        // keeps the CAEN text until the bounds leave every zone.
        if(currentZone == null) {
            currentZone = zone;
            String zoneName = StringUtils.capitalize(zone.toReadableString(context));

            txtZoneName.setText(zoneName);
            txtMessage.setText(context.getString(R.string.get_our_latest_zone_app) + " " + zoneName);
            show();

            // In MapZoneDownloadAppView_, this queues the parent body on a background executor to
            // run 5000 ms later.
            waitBeforeHide();
        }
    }

    public void seeMore() {

        if(isEnabled) {
            // Uses the zone stored by the latest displayAvailability that passed the currentZone
            // check.
            String packageName = currentZone.toPackage();
            AppUtils.goToStore(context, packageName);
        }

    }


}
