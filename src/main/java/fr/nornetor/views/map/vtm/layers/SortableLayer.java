/*
 * Lets map layers and markers report a draw-order number, with the nested enum fixing that order.
 */
package fr.nornetor.views.map.vtm.layers;

public interface SortableLayer
{
	public enum LayerPriority
	{
		MAP_EVENTS,
		ROADS,
		ITINERARY_SECONDARY_LINESTRING,
		ITINERARY_MAIN_LINESTRING,
		LINESTRING_JOINTS,
		RIDE_LINESTRING,
		ROAD_NAMES,
		MARKERS,
		PARKING_MARKERS,
		REPORT,
		BIKE_STATION_MARKERS,
		RIDE_MARKERS,
		POI_MARKERS,
		ITINERARY_MARKERS,
		USER_LOCATION_MARKER,
		SCALE_BAR;

		public int getPriority()
		{
			// Priority is the enum position, so MAP_EVENTS is 0 and SCALE_BAR is 15; reordering
			// the constants changes every priority.
			return ordinal();
		}
	}

	public int getPriority();
}
