package fr.nornetor.core.itinerary;

import java.io.Serializable;

import android.content.Context;

import com.google.common.base.Strings;

import fr.nornetor.core.R;

/**
 * One turn-by-turn instruction. It starts at the point geometryIndex of the geometry of the
 * section sectionOrder; index is its rank within the itinerary (0 for the first one). bearing is
 * the heading in degrees when leaving that point, distance the meters to the next instruction.
 */
public class ItineraryInstruction implements Serializable
{
    public int index;
    public int sectionOrder;
    public int geometryIndex;
    public Direction direction;
    public String roadName;
    public int bearing;
    public int distance;
    public int duration;
    public Facility facility;

    public static enum Direction
    {
        HEAD_ON(R.drawable.ic_direction_head_on, R.drawable.ic_direction_head_on_white),
        GO_STRAIGHT(R.drawable.ic_direction_go_straight, R.drawable.ic_direction_go_straight_white),
        TURN_SLIGHT_LEFT(R.drawable.ic_direction_turn_slight_left, R.drawable.ic_direction_turn_slight_left_white),
        TURN_LEFT(R.drawable.ic_direction_turn_left, R.drawable.ic_direction_turn_left_white),
        TURN_SHARP_LEFT(R.drawable.ic_direction_turn_sharp_left, R.drawable.ic_direction_turn_sharp_left_white),
        TURN_SLIGHT_RIGHT(R.drawable.ic_direction_turn_slight_right, R.drawable.ic_direction_turn_slight_right_white),
        TURN_RIGHT(R.drawable.ic_direction_turn_right, R.drawable.ic_direction_turn_right_white),
        TURN_SHARP_RIGHT(R.drawable.ic_direction_turn_sharp_right, R.drawable.ic_direction_turn_sharp_right_white),
        U_TURN(R.drawable.ic_direction_u_turn, R.drawable.ic_direction_u_turn_white),
        ENTER_ROUNDABOUT(R.drawable.ic_direction_enter_roundabout, R.drawable.ic_direction_enter_roundabout_white),
        LEAVE_AGAINST_ALLOWED_DIRECTION(R.drawable.ic_direction_leave_against_allowed_direction, R.drawable.ic_direction_leave_against_allowed_direction_white),
        ARRIVE(R.drawable.ic_direction_arrive, R.drawable.ic_direction_arrive_white);

        private final int imageResource;
        private final int whiteImageResource;

        Direction(int imageResource, int whiteImageResource)
        {
            this.imageResource = imageResource;
            this.whiteImageResource = whiteImageResource;
        }

        public int toImageResource()
        {
            return imageResource;
        }

        /**
         * Notification icons: white for the status bar and the watch. Both sizes use the same
         * art, scaled by the system.
         */
        public int toImageResource(boolean white, boolean large)
        {
            return white ? whiteImageResource : imageResource;
        }

        /**
         * The label of the direction from itinerary_direction_names (index-aligned with the
         * constant names in itinerary_direction_values), or the constant name.
         */
        public String toReadableString(Context context)
        {
            String[] values = context.getResources().getStringArray(R.array.itinerary_direction_values);
            String[] names = context.getResources().getStringArray(R.array.itinerary_direction_names);
            for (int i = 0; i < values.length && i < names.length; i++) {
                if (values[i].equals(name())) {
                    return names[i];
                }
            }
            return name();
        }

        /**
         * e.g. "Turn left on Rue de la Paix", or "Turn left" when the road has no name
         */
        public String toRoadMapString(Context context, ItineraryInstruction instruction)
        {
            String text = toReadableString(context);
            if (!Strings.isNullOrEmpty(instruction.roadName)) {
                text += " " + context.getString(R.string.itinerary_on_road) + " " + instruction.roadName;
            }
            return text;
        }

        /**
         * For the first instruction, which tells which way to leave: e.g. "Head north-east on
         * Rue de la Paix". The eight compass points of itinerary_orientation_names start at north
         * and go clockwise.
         */
        public String toRoadMapOrientationString(Context context, ItineraryInstruction instruction)
        {
            String[] orientations = context.getResources().getStringArray(R.array.itinerary_orientation_names);
            int sector = (int) Math.round((((instruction.bearing % 360) + 360) % 360) / 45.0) % 8;
            String text = toReadableString(context) + " " + orientations[sector];
            if (!Strings.isNullOrEmpty(instruction.roadName)) {
                text += " " + context.getString(R.string.itinerary_on_road) + " " + instruction.roadName;
            }
            return text;
        }
    }

    /**
     * Kind of way the instruction follows. UNKNOWN has no pictogram (-1).
     */
    public static enum Facility
    {
        CYCLEWAY(R.drawable.ic_facility_cycleway),
        CYCLE_LANE(R.drawable.ic_facility_cycle_lane),
        BUS_LANE(R.drawable.ic_facility_bus_lane),
        GREENWAY(R.drawable.ic_facility_greenway),
        LIVING_STREET(R.drawable.ic_facility_living_street),
        RESIDENTIAL(R.drawable.ic_facility_residential),
        FOOTWAY(R.drawable.ic_facility_footway),
        TERTIARY(R.drawable.ic_facility_tertiary),
        SECONDARY(R.drawable.ic_facility_secondary),
        PRIMARY(R.drawable.ic_facility_primary),
        UNKNOWN(-1);

        private final int imageResource;

        Facility(int imageResource)
        {
            this.imageResource = imageResource;
        }

        public int toImageResource()
        {
            return imageResource;
        }

        /**
         * The label from itinerary_facility_names (index-aligned with the constant names in
         * itinerary_facility_values), or the constant name.
         */
        public String toReadableString(Context context)
        {
            String[] values = context.getResources().getStringArray(R.array.itinerary_facility_values);
            String[] names = context.getResources().getStringArray(R.array.itinerary_facility_names);
            for (int i = 0; i < values.length && i < names.length; i++) {
                if (values[i].equals(name())) {
                    return names[i];
                }
            }
            return name();
        }
    }

    /**
     * Two instructions are the same when they start at the same point of the same section with
     * the same direction.
     */
    @Override
    public boolean equals(Object that)
    {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ItineraryInstruction)) {
            return false;
        }
        ItineraryInstruction other = (ItineraryInstruction) that;
        return index == other.index && sectionOrder == other.sectionOrder && geometryIndex == other.geometryIndex && direction == other.direction;
    }

    @Override
    public int hashCode()
    {
        int result = index;
        result = 31 * result + sectionOrder;
        result = 31 * result + geometryIndex;
        return 31 * result + (direction != null ? direction.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        return "ItineraryInstruction{" +
                "index=" + index +
                ", sectionOrder=" + sectionOrder +
                ", geometryIndex=" + geometryIndex +
                ", direction=" + direction +
                ", roadName='" + roadName + '\'' +
                ", distance=" + distance +
                ", facility=" + facility +
                '}';
    }
}
