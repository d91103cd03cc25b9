package fr.nornetor.core.navigation;

import android.content.Context;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.engine.GeoSegment;
import fr.nornetor.core.geolocation.history.repositories.GeoLocationHistoryRepository;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.itinerary.ItinerarySection;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Guides section by section: the position is matched to the nearest segment of the current
 * section; the next section starts when asked (startNextSection), once the current one is done.
 * While a trip is guided, its locations are kept in the history if the user records trips.
 */
public class SectionNavigationGuideManager implements NavigationGuideManager {

    /**
     * Farther than this from the route, in meters, the user is too far to be guided.
     */
    public static final double TOO_FAR_DISTANCE = 50;
    /**
     * Closer than this to the point of the next instruction, in meters, that instruction is in
     * effect.
     */
    public static final double INSTRUCTION_DISTANCE = 15;
    /**
     * Closer than this to the end of a section, in meters, the section is done.
     */
    public static final double SECTION_END_DISTANCE = 30;

    private static SectionNavigationGuideManager instance;

    private Context context;
    private GeoLocationHistoryRepository historyRepository;

    private boolean calculating = false;
    private boolean started = false;
    private boolean running = false;
    private Itinerary itinerary;
    private Itinerary lastItinerary;
    private int sectionIndex;
    private NavigationState currentState;

    public static SectionNavigationGuideManager getInstance(Context context, GeoLocationHistoryRepository historyRepository) {
        if (instance == null) {
            instance = new SectionNavigationGuideManager(context, historyRepository);
        }
        return instance;
    }

    public SectionNavigationGuideManager(Context context, GeoLocationHistoryRepository historyRepository) {
        this.context = context;
        this.historyRepository = historyRepository;
    }

    @Override
    public boolean isCalculating() {
        return calculating;
    }

    @Override
    public void setAsCalculating(boolean calculating) {
        this.calculating = calculating;
    }

    @Override
    public void startNavigation(Itinerary itinerary) {
        lastItinerary = itinerary;
        start(itinerary);
    }

    @Override
    public void startNavigationAfterRecalculating(Itinerary itinerary) {
        start(itinerary);
    }

    private void start(Itinerary itinerary) {
        this.itinerary = itinerary;
        sectionIndex = 0;
        currentState = null;
        started = true;
        running = true;
        if (Prefs.getBoolean(context, context.getString(R.string.prefs_record_itineraries_key))) {
            historyRepository.enable();
        }
    }

    @Override
    public void stopNavigation() {
        started = false;
        running = false;
        itinerary = null;
        currentState = null;
        historyRepository.disable();
    }

    @Override
    public void pauseNavigation() {
        running = false;
    }

    @Override
    public void resumeNavigation() {
        running = started;
    }

    @Override
    public void startNextSection() {
        if (itinerary != null && sectionIndex + 1 < itinerary.sections.size()) {
            sectionIndex++;
            currentState = null;
        }
    }

    @Override
    public boolean isNavigationStarted() {
        return started;
    }

    @Override
    public boolean isNavigationRunning() {
        return started && running;
    }

    @Override
    public Itinerary getCurrentItinerary() {
        return itinerary;
    }

    @Override
    public NavigationState getCurrentState() {
        return currentState;
    }

    @Override
    public void updateLocation(GeoPoint location) {
        currentState = computeState(location, sectionIndex, sectionIndex);
    }

    @Override
    public NavigationState getStateFromGeoPoint(GeoPoint point) {
        return itinerary == null ? null : computeState(point, 0, itinerary.sections.size() - 1);
    }

    @Override
    public boolean isNavigationFromGeoPointPossible(GeoPoint point) {
        NavigationState state = computeState(point, sectionIndex, sectionIndex);
        return state != null && !state.isTooFar;
    }

    @Override
    public Itinerary getLastItinerary() {
        return lastItinerary;
    }

    @Override
    public void clearLastItinerary() {
        lastItinerary = null;
    }

    /**
     * The state at the point, matched to the nearest segment of the sections from firstSection to
     * lastSection. Null without an itinerary, a point or a segment to match.
     */
    private NavigationState computeState(GeoPoint point, int firstSection, int lastSection) {
        if (itinerary == null || point == null) {
            return null;
        }

        // Nearest segment: section s, from geometry point i to i + 1
        int s = -1;
        int i = -1;
        double nearest = Double.MAX_VALUE;
        for (int section = firstSection; section <= lastSection; section++) {
            List<GeoPoint> geometry = itinerary.sections.get(section).geometry;
            for (int index = 0; index + 1 < size(section); index++) {
                double distance = new GeoSegment(geometry.get(index), geometry.get(index + 1)).distanceTo(point);
                if (distance < nearest) {
                    nearest = distance;
                    s = section;
                    i = index;
                }
            }
        }
        if (s < 0) {
            return null;
        }

        List<GeoPoint> geometry = itinerary.sections.get(s).geometry;
        GeoSegment segment = new GeoSegment(geometry.get(i), geometry.get(i + 1));
        GeoPoint projected = segment.project(point);

        double toSegmentEnd = projected.distanceTo(segment.end);
        double leftInSection = toSegmentEnd + length(s, i + 1, geometry.size() - 1);
        double toArrival = leftInSection;
        for (int section = s + 1; section < itinerary.sections.size(); section++) {
            toArrival += length(section, 0, size(section) - 1);
        }

        // The instruction in effect is the last one whose point is behind the position or less than
        // INSTRUCTION_DISTANCE ahead; the next one is the first after it.
        List<ItineraryInstruction> instructions = itinerary.getSectionsMergedInstructions();
        if (instructions == null) {
            instructions = new ArrayList<>();
        }
        ItineraryInstruction current = instructions.isEmpty() ? null : instructions.get(0);
        double toNextInstruction = toArrival;
        for (ItineraryInstruction instruction : instructions) {
            if (instruction.sectionOrder < s || (instruction.sectionOrder == s && instruction.geometryIndex <= i)) {
                current = instruction;
                continue;
            }
            double toInstruction = leftInSection + length(instruction.sectionOrder, 0, instruction.geometryIndex);
            if (instruction.sectionOrder == s) {
                toInstruction = toSegmentEnd + length(s, i + 1, instruction.geometryIndex);
            }
            for (int section = s + 1; section < instruction.sectionOrder; section++) {
                toInstruction += length(section, 0, size(section) - 1);
            }
            if (toInstruction < INSTRUCTION_DISTANCE) {
                current = instruction;
            } else {
                toNextInstruction = toInstruction;
                break;
            }
        }

        // The time left is the itinerary's duration in proportion of the distance left
        double total = 0;
        for (int section = 0; section < itinerary.sections.size(); section++) {
            total += length(section, 0, size(section) - 1);
        }
        long secondsLeft = total > 0 ? Math.round(itinerary.duration * toArrival / total) : 0;

        NavigationState state = new NavigationState();
        state.realLocation = point;
        state.isTooFar = point.distanceTo(projected) > TOO_FAR_DISTANCE;
        state.projectedLocation = state.isTooFar ? null : projected;
        state.currentSegment = segment;
        state.currentInstruction = current;
        state.distanceToNextInstruction = toNextInstruction;
        state.distanceToArrival = toArrival;
        state.estimatedDateTimeOfArrival = DateTime.now().plusSeconds((int) secondsLeft);
        state.nextSection = s + 1 < itinerary.sections.size() && leftInSection < SECTION_END_DISTANCE ? itinerary.sections.get(s + 1) : null;
        return state;
    }

    /**
     * The number of points of the section's geometry; none while it is not known.
     */
    private int size(int section) {
        List<GeoPoint> geometry = itinerary.sections.get(section).geometry;
        return geometry == null ? 0 : geometry.size();
    }

    /**
     * Length along the geometry of the section from point from to point to, in meters.
     */
    private double length(int section, int from, int to) {
        List<GeoPoint> geometry = itinerary.sections.get(section).geometry;
        double length = 0;
        for (int index = from; index < to; index++) {
            length += geometry.get(index).distanceTo(geometry.get(index + 1));
        }
        return length;
    }
}
