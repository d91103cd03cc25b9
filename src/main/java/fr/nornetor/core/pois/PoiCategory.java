package fr.nornetor.core.pois;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A POI category. Main categories have no parent; code names a PoiCategoryCodes.Code.
 */
public class PoiCategory extends BaseModel {

    public long id;
    public Long parentId;
    public String code;
    public String title;

    @Override
    public String toString() {
        return "PoiCategory{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", code='" + code + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
