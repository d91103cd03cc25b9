/*
 * Stand-in for vtm-jts's org.oscim.layers.vector.PathLayer (vtm-jts is served only from 0.17.0, which breaks against
 * vtm 0.8.0 core): a map layer that keeps the points of a line and its style. Without a renderer it draws nothing;
 * a change asks the map for a new frame.
 */
package org.oscim.layers.vector;

import java.util.ArrayList;
import java.util.List;

import org.oscim.core.GeoPoint;
import org.oscim.layers.Layer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;

public class PathLayer extends Layer {

    protected final List<GeoPoint> mPoints = new ArrayList<>();
    protected Style mStyle;

    public PathLayer(Map map, int lineColor) {
        super(map);
        mStyle = Style.builder().strokeColor(lineColor).build();
    }

    public void setStyle(Style style) {
        mStyle = style;
        mMap.render();
    }

    public void clearPath() {
        mPoints.clear();
        mMap.render();
    }

    public void addPoint(GeoPoint point) {
        mPoints.add(point);
        mMap.render();
    }
}
