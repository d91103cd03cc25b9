/*
 * Collects the parts of a VTM MapPosition one by one, keeps zoom level and scale consistent, and
 * turns them into a MapPosition. updateFrom merges another builder's set fields over this one.
 * setBounds works out the center and scale that fit a geographic box inside the map view.
 * toMapPosition copies every field as it stands, so fields still at -1 are passed on as -1.
 */
package fr.nornetor.views.map.vtm;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.engine.Bounds;

import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Tile;
import org.oscim.map.Map;
import org.oscim.utils.FastMath;

/**
 * Every field starts at -1, meaning unset. updateFrom() copies only non-negative values, so a
 * negative tilt can never be carried over. A bearing given through the constructor or
 * setBearing() is copied even when negative.
 */
public class MapPositionBuilder {

    public double x = -1;
    public double y = -1;
    public double scale = -1;
    public float bearing = -1;
    public float tilt = -1;
    public int zoomLevel = -1;
    /**
     * Records that a bearing was given on purpose, so a deliberate negative bearing still survives
     * updateFrom().
     */
    private boolean bearingSet = false;

    public MapPositionBuilder() {

    }

    /**
     * Sets bearingSet because the bearing came from a real position, even if its value is
     * negative.
     */
    public MapPositionBuilder(MapPosition mapPos) {
        this.x = mapPos.x;
        this.y = mapPos.y;
        this.scale = mapPos.scale;
        this.bearing = mapPos.bearing;
        this.bearingSet = true;
        this.tilt = mapPos.tilt;
        this.zoomLevel = mapPos.zoomLevel;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
        this.bearingSet = true;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        // Scale is 2 to the power of the zoom level, so zoom 5 gives scale 32.
        this.scale = (1 << zoomLevel);
    }

    public void setScale(double scale) {
        // Scale is cut to an int before the integer log2, so 40.7 is read as 40, and scale 32
        // gives zoom 5.
        this.zoomLevel = FastMath.log2((int) scale);
        this.scale = scale;
    }

    public void updateFrom(MapPositionBuilder mapPos) {
        if (mapPos.x >= 0) setX(mapPos.x);
        if (mapPos.y >= 0) setY(mapPos.y);
        if (mapPos.bearingSet || mapPos.bearing >= 0) setBearing(mapPos.bearing);
        if (mapPos.tilt >= 0) setTilt(mapPos.tilt);
        // When both are set they are copied as they are, so a scale between powers of two is kept
        // and not rebuilt from the zoom level.
        if (mapPos.zoomLevel >= 0 && mapPos.scale >= 0) {
            this.zoomLevel = mapPos.zoomLevel;
            this.scale = mapPos.scale;
        } else if (mapPos.zoomLevel >= 0) setZoomLevel(mapPos.zoomLevel);
        else if (mapPos.scale >= 0) setScale(mapPos.scale);
    }

    public void setBounds(Map map, Bounds bounds, MapPositionBuilder orientation) {
        map.getMapPosition(new MapPosition());

        // Bounds are given in south, west, north, east order as VTM's BoundingBox expects.
        BoundingBox boundingBoxUnprojected = new BoundingBox(bounds.getSouth(), bounds.getWest(), bounds.getNorth(), bounds.getEast());

        // get the size of the new bounding box in relative coordinates (0.0 < 1.0)
        // for the current map
        double mapWidth = Math.abs(MercatorProjection.longitudeToX(boundingBoxUnprojected.getMaxLongitude()) - MercatorProjection.longitudeToX(boundingBoxUnprojected.getMinLongitude()));
        // Latitude is subtracted max from min because Mercator Y grows southward. abs() keeps both
        // sizes positive either way.
        double mapHeight = Math.abs(MercatorProjection.latitudeToY(boundingBoxUnprojected.getMinLatitude()) - MercatorProjection.latitudeToY(boundingBoxUnprojected.getMaxLatitude()));

        // find the new "cornerless" scaling factor
       double scalingFactor = Math.min(map.getWidth() / (mapWidth * Tile.SIZE), map.getHeight() / (mapHeight * Tile.SIZE));

        // get the center of the relative rectangle
        GeoPoint center = boundingBoxUnprojected.getCenterPoint();

        this.setX(MercatorProjection.longitudeToX(center.getLongitude()));
        this.setY(MercatorProjection.latitudeToY(center.getLatitude()));
        this.setScale(scalingFactor);
        // With a null orientation, bearing and tilt keep their current values and only center and
        // scale change.
        if (orientation != null) {
            this.setBearing(orientation.bearing);
            this.setTilt(orientation.tilt);
        }
    }

    public MapPosition toMapPosition() {
        MapPosition pos = new MapPosition().setX(x).setY(y).setZoomLevel(zoomLevel).setScale(scale).setBearing(bearing).setTilt(tilt);
        // 0.5 is the projected X of longitude 0. A warning is logged when x lands exactly there.
        if (pos.x == 0.5) Logs.warn(this, "weird weird weird !! " + this + "/" + pos);
        return pos;
    }

    @Override
    public String toString() {
        return "MapPosBuilder{" +
                "x=" + x +
                ", y=" + y +
                ", s=" + scale +
                ", b=" + bearing +
                ", t=" + tilt +
                ", z=" + zoomLevel +
                '}';
    }
}
