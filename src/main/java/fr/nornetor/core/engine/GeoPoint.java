package fr.nornetor.core.engine;

import java.io.Serializable;

/**
 * A point on the earth in degrees, with an altitude in meters. Distances and bearings are
 * computed on a sphere of the earth's mean radius.
 */
public class GeoPoint implements Serializable
{
    /**
     * Mean earth radius in meters
     */
    public static final double EARTH_RADIUS = 6371008.8;

    public double latitude;
    public double longitude;
    public double altitude;

    public GeoPoint()
    {
    }

    public GeoPoint(double latitude, double longitude)
    {
        this(latitude, longitude, 0);
    }

    public GeoPoint(double latitude, double longitude, double altitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public double getAltitude()
    {
        return altitude;
    }

    public void setAltitude(double altitude)
    {
        this.altitude = altitude;
    }

    /**
     * Great-circle distance (haversine), altitude left aside
     * @param that other point
     * @return distance in meters
     */
    public double distanceTo(GeoPoint that)
    {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(that.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(that.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Initial bearing of the great circle from this point to that one
     * @param that other point
     * @return degrees clockwise from north, in [0, 360)
     */
    public double bearingTo(GeoPoint that)
    {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(that.latitude);
        double dLon = Math.toRadians(that.longitude - longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    @Override
    public boolean equals(Object that)
    {
        if (this == that) {
            return true;
        }
        if (!(that instanceof GeoPoint)) {
            return false;
        }
        GeoPoint other = (GeoPoint) that;
        return Double.compare(other.latitude, latitude) == 0 && Double.compare(other.longitude, longitude) == 0 && Double.compare(other.altitude, altitude) == 0;
    }

    @Override
    public int hashCode()
    {
        long temp = Double.doubleToLongBits(latitude);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(altitude);
        return 31 * result + (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString()
    {
        return "GeoPoint{lat:" + latitude + ", lon:" + longitude + ", alt:" + altitude + "}";
    }
}
