/*
 * Describes a place the user can pick: a free-text address and title, coordinates, optional ids
 * linking it to a point of interest, bike station or ride, and flags for home, work and favorite.
 * A Type separates a real place from the device's current location, which has no address of its
 * own. Most checks treat null and empty strings alike through Strings.isNullOrEmpty, and a
 * coordinate of exactly 0 counts as unset. equals and hashCode agree on the same nine fields.
 */
package fr.nornetor.core.engine;

import android.content.Context;

import com.google.common.base.Strings;

import java.io.Serializable;

import fr.nornetor.R;

public class GeoAddress implements Serializable
{
    public String address;
    public String title;
    /**
     * Zero doubles as "no coordinate", since hasGeoLocation tests both latitude and longitude
     * against 0.
     */
    public double latitude = 0;
    public double longitude = 0;
    public double altitude = 0;
    public String idPoi;
    public String idBikeStation;
    public String idRide;

    /**
     * Public constructors set REAL_ADDRESS. Only currentLocation, setType and setAsCurrentLocation
     * give MY_LOCATION.
     */
    public Type type;

    /**
     * These flags take no part in equals or hashCode, so two addresses that differ only here
     * compare equal.
     */
    public boolean isHome;
    public boolean isWork;
    public boolean isFavorite;

    public static enum Type {
        REAL_ADDRESS,
        MY_LOCATION,
    }

    /**
     * Uses empty strings rather than null, so hasAddress and hasTitle are false and getTitle falls
     * through to the type.
     */
    public GeoAddress() {
        address = "";
        title = "";
        latitude = 0;
        longitude = 0;
        altitude = 0;
        type = Type.REAL_ADDRESS;
    }


    public GeoAddress(String address, double latitude, double longitude) {
        this(address, latitude, longitude, 0);
    }

    public GeoAddress(GeoPoint geoPoint) {
        this("", geoPoint);
    }

    public GeoAddress(String address, GeoPoint geoPoint) {
        this(address, geoPoint.getLatitude(), geoPoint.getLongitude(), geoPoint.getAltitude());
    }

    public GeoAddress(String address, double latitude, double longitude, double altitude) {
        this.address = address;
        this.title = "";
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.type = Type.REAL_ADDRESS;
    }

    /**
     * Leaves the coordinates at their field initializer of 0. A current-location address therefore
     * has hasGeoLocation false and is valid only through its type.
     */
    private GeoAddress(String address, Type type) {
        this.type = type;
        this.address = address;
        this.title = "";
    }

    public static GeoAddress currentLocation() {
        return new GeoAddress(null, Type.MY_LOCATION);
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the first usable label in this order: title, address, current-location text,
     * unknown-address text. For example, title "" with address "Main St" gives "Main St". context
     * may be null only when a title or address is set, or when the type is MY_LOCATION, where the
     * enum name is returned. A REAL_ADDRESS with neither calls context.getString.
     */
    public String getTitle(Context context) {
        if (!Strings.isNullOrEmpty(title)) {
            return title;
        } else if (!Strings.isNullOrEmpty(address)) {
            return address;
        } else if (type == Type.MY_LOCATION) {
            return context == null ? type.name() : context.getString(R.string.current_location);
        } else {
            return context.getString(R.string.unknown_address);
        }
    }

    public void setTitle(String title) {
        this.title= title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAltitude() {
        return altitude;
    }


    /**
     * True only for a real place that has coordinates but no address text. The context argument is
     * not read.
     */
    public boolean needReverseGeocoding(Context context) {
        return !isCurrentLocation() && !hasAddress() && hasGeoLocation();
    }

    public boolean isCurrentLocation() {
        return type == Type.MY_LOCATION;
    }

    public boolean isPoi() {
        return !Strings.isNullOrEmpty(idPoi);
    }

    public boolean isRide() {
        return !Strings.isNullOrEmpty(idRide);
    }

    public boolean isBikeStation() {
        return !Strings.isNullOrEmpty(idBikeStation);
    }

    public boolean hasAddress() {
        return !Strings.isNullOrEmpty(address);
    }

    public boolean hasTitle() {
        return !Strings.isNullOrEmpty(title);
    }

    /**
     * Both coordinates must be non-zero. Latitude 0 with longitude 2.35 returns false, as does any
     * point with longitude 0.
     */
    public boolean hasGeoLocation() {
        return latitude != 0 && longitude != 0;
    }

    public String getIdBikeStation() {
        return idBikeStation;
    }

    public String getIdRide() {
        return idRide;
    }

    public String getIdPoi() {
        return idPoi;
    }

    /**
     * True when none of the three ids is set, with null and empty treated alike.
     */
    public boolean isBasicAddress() {
        return Strings.isNullOrEmpty(idPoi) && Strings.isNullOrEmpty(idBikeStation) && Strings.isNullOrEmpty(idRide);
    }

    /**
     * Ids are stored as decimal strings, so 42 becomes "42" and isPoi then sees the id as set.
     */
    public void setIdPoi(long poiId) {
        this.idPoi = poiId + "";
    }

    public void setIdBikeStation(long idBikeStation) {
        this.idBikeStation = idBikeStation + "";
    }

    public void setIdRide(long idRide) {
        this.idRide = idRide + "";
    }

    public boolean isHome() {
        return isHome;
    }

    public boolean isWork() {
        return isWork;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    public void setIsWork(boolean isWork) {
        this.isWork = isWork;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * A MY_LOCATION address counts as valid without coordinates. A real one needs both coordinates
     * non-zero.
     */
    public boolean isValid() {
        return hasGeoLocation() || type == Type.MY_LOCATION;
    }

    public GeoPoint toGeoPoint() {
        return new GeoPoint(latitude, longitude, altitude);
    }

    /**
     * Coordinates stay 0, so the result is not valid until they are set, and needReverseGeocoding
     * stays false.
     */
    public static GeoAddress fromAddress(String address) {
        GeoAddress geoAddress = new GeoAddress();
        geoAddress.address = address;
        return geoAddress;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Address is null rather than empty here, which equals treats as different from the "" set by
     * the no-argument constructor.
     */
    public static GeoAddress getEmpty() {
        return new GeoAddress(null,0,0);
    }

    /**
     * Clears only the text. Coordinates and ids stay, so the address may still be valid, and
     * getTitle falls back to the unknown-address string.
     */
    public void setAsUnknownAddress() {
        this.title = null;
        this.address = null;
    }

    /**
     * Keeps the coordinates, but the MY_LOCATION type makes isValid true whatever they hold, and
     * getTitle now reaches the type branch.
     */
    public void setAsCurrentLocation() {
        this.title = null;
        this.address = null;
        this.type = Type.MY_LOCATION;
    }

    @Override
    public boolean equals(Object that) {
        if(this == that){
            return true;
        }
        if(!(that instanceof GeoAddress)){
            return false;
        }

        GeoAddress otherGeoAddress = (GeoAddress)that;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches the bit-based hashing in hashCode.
        return
            Double.compare(otherGeoAddress.latitude,this.latitude) == 0 &&
            Double.compare(otherGeoAddress.longitude,this.longitude) == 0 &&
            Double.compare(otherGeoAddress.altitude,this.altitude) == 0 &&
            (this.title != null ? this.title.equals(otherGeoAddress.title) : otherGeoAddress.title == null) &&
            (this.address != null ? this.address.equals(otherGeoAddress.address) : otherGeoAddress.address == null) &&
            this.type == otherGeoAddress.type &&
            (this.idPoi != null ? this.idPoi.equals(otherGeoAddress.idPoi) : otherGeoAddress.idPoi == null) &&
            (this.idBikeStation != null ? this.idBikeStation.equals(otherGeoAddress.idBikeStation) : otherGeoAddress.idBikeStation == null) &&
            (this.idRide != null ? this.idRide.equals(otherGeoAddress.idRide) : otherGeoAddress.idRide == null);
    }

    @Override
    public int hashCode()
    {
        int result;
        long temp;
        // A 31-multiplier hash over the same fields equals compares. Each double is folded from 64
        // to 32 bits by xoring its high and low halves.
        result = title != null ? title.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(altitude);
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (idPoi != null ? idPoi.hashCode() : 0);
        result = 31 * result + (idBikeStation != null ? idBikeStation.hashCode() : 0);
        result = 31 * result + (idRide != null ? idRide.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("GeoAddress{");
        builder.append("type='" + type + "'");
        if (!Strings.isNullOrEmpty(title)) builder.append(", title='" + title + "'");
        if (!Strings.isNullOrEmpty(address)) builder.append(", address='" + address + "'");
        // Coordinates are printed only when both are non-zero, so a point at latitude 0 shows no
        // position at all.
        if (hasGeoLocation()) builder.append(", lat:" + latitude + ", lon:" + longitude + ", alt=" + altitude);
        if (!Strings.isNullOrEmpty(idPoi)) builder.append(", idPoi='" + idPoi + "'");
        if (!Strings.isNullOrEmpty(idRide)) builder.append(", idRide='" + idRide + "'");
        if (!Strings.isNullOrEmpty(idBikeStation)) builder.append(", idBikeStation='" + idBikeStation + "'");
        builder.append("}");
        return  builder.toString();
    }
}
