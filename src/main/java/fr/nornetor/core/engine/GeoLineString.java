package fr.nornetor.core.engine;

import java.util.ArrayList;

/**
 * An ordered list of GeoPoints forming a line
 */
public class GeoLineString extends ArrayList<GeoPoint>
{
}
