/*
 * Checks, under Robolectric with a plain Application, how a direction turns an instruction into a
 * French road-map line, and which facilities map to an image resource. A small factory fills only
 * the direction, road name and bearing that the text methods read.
 */
package fr.nornetor.core.itinerary;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItineraryInstructionTest {

    /**
     * Only these three fields are set; every other field keeps its default, so the text can depend
     * on nothing else.
     */
    private static ItineraryInstruction instruction(ItineraryInstruction.Direction direction, String roadName, int bearing) {
        ItineraryInstruction instruction = new ItineraryInstruction();
        instruction.direction = direction;
        instruction.roadName = roadName;
        instruction.bearing = bearing;
        return instruction;
    }

    @Test
    public void instructionsReadAsRoadMapLines() {
        Context context = RuntimeEnvironment.getApplication();
        ItineraryInstruction.Direction headOn = ItineraryInstruction.Direction.HEAD_ON;
        ItineraryInstruction.Direction left = ItineraryInstruction.Direction.TURN_LEFT;

        // The leaving heading is rounded to the nearest of eight compass points
        assertEquals("Partez vers le nord-est sur Rue Plantagenêt",
                headOn.toRoadMapOrientationString(context, instruction(headOn, "Rue Plantagenêt", 50)));
        // A bearing of 350 is 10 degrees from north and 35 from north-west, so it rounds to north.
        // A null road name drops the "sur ..." part of the line.
        assertEquals("Partez vers le nord", headOn.toRoadMapOrientationString(context, instruction(headOn, null, 350)));
        // -90 is expected to read as west, like 270 would. An empty road name is treated like
        // null.
        assertEquals("Partez vers l'ouest", headOn.toRoadMapOrientationString(context, instruction(headOn, "", -90)));

        assertEquals("Tournez à gauche sur Boulevard Foch", left.toRoadMapString(context, instruction(left, "Boulevard Foch", 0)));
        assertEquals("Tournez à gauche", left.toRoadMapString(context, instruction(left, null, 0)));
    }

    @Test
    public void onlyFacilitiesWithAPictogramGiveAnImage() {
        for (ItineraryInstruction.Facility facility : ItineraryInstruction.Facility.values()) {
            // Each facility is checked both ways: UNKNOWN must give -1, and every other value must
            // give something else.
            assertEquals(facility == ItineraryInstruction.Facility.UNKNOWN, facility.toImageResource() == -1);
        }
    }
}
