package fr.nornetor.core.pois;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A label some POIs hold (Poi.labels holds label ids).
 */
public class PoiLabel extends BaseModel {

    public long id;
    public String title;
    public String icon;

    @Override
    public String toString() {
        return "PoiLabel{id=" + id + ", title='" + title + "', icon='" + icon + "'}";
    }
}
