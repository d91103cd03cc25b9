/*
 * Decodes a JSON array of POI labels into public-field records, and toPoiLabels copies each one's
 * id, title and icon into a new PoiLabel, in list order.
 */
package fr.nornetor.core.pois.webservices.payloads;

import fr.nornetor.core.pois.PoiLabel;

import java.util.ArrayList;
import java.util.List;

public class PoiLabelListPayload extends ArrayList<PoiLabelListPayload.PoiLabelPayload> {

    public static class PoiLabelPayload {
        public long id;
        public String title;
        public String icon;
    }

    public List<PoiLabel> toPoiLabels() {
        // An empty payload returns an empty list, never null.
        List<PoiLabel> labels = new ArrayList<>(this.size());
        for (PoiLabelPayload payload : this) {
            PoiLabel label = new PoiLabel();
            label.id = payload.id;
            label.title = payload.title;
            label.icon = payload.icon;
            labels.add(label);
        }
        return labels;
    }
}
