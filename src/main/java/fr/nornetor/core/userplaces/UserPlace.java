package fr.nornetor.core.userplaces;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;

/**
 * A place the user saved: home, work or another favorite.
 */
public class UserPlace extends BaseModel {

    public long id;
    public String title;
    public String address;
    public UserPlaceType type;
    public GeoPoint geoPoint;

    /**
     * The address keeps the place's title and whether it is home, work or a favorite.
     */
    public GeoAddress toGeoAddress() {
        GeoAddress geoAddress = new GeoAddress(address, geoPoint);
        geoAddress.setTitle(title);
        geoAddress.setIsHome(type == UserPlaceType.HOME);
        geoAddress.setIsWork(type == UserPlaceType.WORK);
        geoAddress.setIsFavorite(type == UserPlaceType.FAVORITE);
        return geoAddress;
    }

    @Override
    public String toString() {
        return "UserPlace{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", type=" + type +
                ", geoPoint=" + geoPoint +
                '}';
    }
}
