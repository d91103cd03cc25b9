/*
 * Exercises each web service client built by WebServicesModule end to end after
 * RestStandIn.start(): itinerary calculation and details, saved routes, reports with a photo and
 * their reviews, uploaded traces with statistics, registration and login, and the failure event of
 * the itinerary calculator. Every client call takes an Answer callback; await() idles the main
 * looper until that callback fires, and ok() also demands success. setUp gives the module its
 * Context and signs out before each test; tests that need a user call signUp, which registers a
 * new address and leaves that account connected.
 */
package fr.nornetor.core.common.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.account.webservices.AuthenticationClient;
import fr.nornetor.core.account.webservices.RegistrationClient;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClient;
import fr.nornetor.core.itinerary.webservices.events.GetItineraryDetailsFailedEvent;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.Review;
import fr.nornetor.core.reports.webservices.ReportClient;
import fr.nornetor.core.reports.webservices.ReviewClient;
import fr.nornetor.core.stats.StatPeriod;
import fr.nornetor.core.stats.StatUnit;
import fr.nornetor.core.stats.UserTraceStat;
import fr.nornetor.core.stats.webservices.StatsClient;
import fr.nornetor.core.user.User;
import fr.nornetor.core.usertraces.UserTrace;
import fr.nornetor.core.usertraces.webservices.UserTraceClient;
import fr.nornetor.core.common.DateTimeList;
import fr.nornetor.core.common.DoubleList;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.injects.modules.MainModule;
import fr.nornetor.injects.modules.ManagerModule;
import fr.nornetor.injects.modules.WebServicesModule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import restserver.RestStandIn;

/**
 * The clients as WebServicesModule builds them (request interceptor included), against the REST
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceClientsTest {

    private Context context;
    /**
     * Rebuilt for each test; some clients come from its instance methods, others from static
     * WebServicesModule methods that take the Context.
     */
    private WebServicesModule module;

    /** Collects one answer of a client. */
    static class Answer<T> implements NornetorCallback<T> {
        /**
         * Holds whichever of value or failure the callback delivered; done turns true on either,
         * which ends the wait in await().
         */
        T value;
        ClientFailure failure;
        boolean done;

        @Override
        public void onSuccess(T payload) {
            value = payload;
            done = true;
        }

        @Override
        public void onFailure(ClientFailure clientFailure) {
            failure = clientFailure;
            done = true;
        }

        /** Runs the main looper (where Retrofit calls back) until the answer is in. */
        Answer<T> await() {
            // Waits at most 20 seconds; each pass runs the pending main-looper tasks, then sleeps
            // 5 ms so background network work can post its result.
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // If the deadline passes with no callback, the test fails here with "no answer"
            // instead of reading unset fields.
            assertTrue("no answer", done);
            return this;
        }

        /**
         * For calls expected to succeed: a failure fails the assertion with the ClientFailure in
         * its message. Calls expected to fail use await() and read failure instead.
         */
        T ok() {
            await();
            assertNull("failure: " + failure, failure);
            return value;
        }
    }

    @Before
    public void setUp() {
        RestStandIn.start();
        context = RuntimeEnvironment.getApplication();
        // The module receives the Context before it is built, and the account is signed out so
        // each test starts without a user or token.
        WebServicesModule.setContext(context);
        module = new WebServicesModule();
        ManagerModule.provideAccountManager(context).disconnect();
    }

    private User signUp() {
        RegistrationClient registration = module.provideRegistrationClient(module.provideAuthenticationClient());
        Answer<User> user = new Answer<>();
        // A random UUID address keeps each registration new, since registering the same address
        // twice yields CONFLICT.
        registration.registerWithNornetor(UUID.randomUUID() + "@example.org", "secret", user);
        return user.ok();
    }

    private Itinerary compute(GeoAddress... waypoints) {
        // Waypoints are sent in the given order; only the first itinerary of the answer is
        // returned.
        ItineraryRequest request = new ItineraryRequest.Builder().geoAddresses(Arrays.asList(waypoints)).build();
        Answer<List<Itinerary>> itineraries = new Answer<>();
        module.provideItineraryCalculatorClient().calculateItinerary(request, itineraries);
        return itineraries.ok().get(0);
    }

    @Test
    public void itineraryIsComputedThroughTheWaypointsAndItsDetailsReadBack() {
        GeoAddress from = new GeoAddress("Commerce", 47.2130, -1.5580);
        GeoAddress to = new GeoAddress("Parc", 47.2200, -1.5500);
        Itinerary itinerary = compute(from, to);

        // The computed total must lie within 5 m of the great-circle distance between the two
        // waypoints.
        double straight = new GeoPoint(47.2130, -1.5580).distanceTo(new GeoPoint(47.2200, -1.5500));
        assertEquals(straight, itinerary.distances.total, 5);
        assertTrue(itinerary.duration > 0);

        Answer<Itinerary> details = new Answer<>();
        // Details are fetched by the computed itinerary's computedRouteId and must match its
        // total, keep both waypoints, open with HEAD_ON, end with ARRIVE and have geometry ending
        // at the destination latitude 47.2200.
        module.provideItineraryCalculatorClient().getItineraryDetails(itinerary.computedRouteId, details);
        Itinerary read = details.ok();
        assertEquals(itinerary.distances.total, read.distances.total);
        assertEquals(2, read.waypoints.size());
        List<ItineraryInstruction> instructions = read.sections.get(0).instructions;
        assertEquals(ItineraryInstruction.Direction.HEAD_ON, instructions.get(0).direction);
        assertEquals(ItineraryInstruction.Direction.ARRIVE, instructions.get(instructions.size() - 1).direction);
        GeoLineString line = read.sections.get(0).geometry;
        assertEquals(47.2200, line.get(line.size() - 1).getLatitude(), 1e-6);
    }

    @Test
    public void routeIsSavedListedAndDeletedForItsUser() {
        // Saved routes belong to a user, so a new account is signed in first; being new, it owns
        // exactly one route after the save and none after the removal.
        signUp();
        GeoAddress from = new GeoAddress("Commerce", 47.2130, -1.5580);
        GeoAddress to = new GeoAddress("Parc", 47.2200, -1.5500);
        from.setAddress("Place du Commerce");
        to.setAddress("Parc central");
        Itinerary itinerary = compute(from, to);
        SavedItineraryClient client = WebServicesModule.provideSavedItineraryClient(context);

        Answer<SavedItinerary> saved = new Answer<>();
        client.save(itinerary.computedRouteId, "to the park", Arrays.asList(from, to), saved);
        assertEquals(itinerary.distances.total, saved.ok().distance);

        Answer<List<SavedItinerary>> listed = new Answer<>();
        client.loadUserRelated(listed);
        assertEquals(1, listed.ok().size());
        // saved.value can be read directly because ok() above already waited for it.
        assertEquals(saved.value.id, listed.value.get(0).id);

        Answer<SavedItinerary> removed = new Answer<>();
        client.remove(saved.value, removed);
        removed.ok();
        Answer<List<SavedItinerary>> after = new Answer<>();
        client.loadUserRelated(after);
        assertTrue(after.ok().isEmpty());
    }

    @Test
    public void reportWithPhotoIsSentAndListedThenReviewed() throws Exception {
        ReportClient reports = WebServicesModule.provideReportClient(context);
        Answer<List<ReportType>> types = new Answer<>();
        reports.getReportTypes(types);
        Report report = new Report();
        // The first report type served gives the new report a valid reportTypeId.
        report.reportTypeId = types.ok().get(0).id;
        report.description = "pothole";
        report.geoPoint = new GeoPoint(47.2140, -1.5560);
        // A small temporary file with a .jpg suffix serves as the photo; the answer must carry a
        // non-null photo field.
        File photo = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();

        Answer<Report> sent = new Answer<>();
        reports.createReportWithPhoto(report, photo, sent);
        assertNotNull(sent.ok().photo);

        Answer<List<Report>> listed = new Answer<>();
        reports.getReports(listed);
        boolean found = false;
        // Other reports may already be listed, so the loop only requires one entry with the new id
        // and description.
        for (Report r : listed.ok()) {
            found |= r.id.equals(sent.value.id) && "pothole".equals(r.description);
        }
        assertTrue(found);
        // Reports just stored are fresh: the next start does not fetch them again.
        assertFalse(ManagerModule.provideReportManager(context).isDirty());

        ReviewClient reviews = WebServicesModule.provideReviewClient(context);
        // The review is built from the sent report; the answer must echo rating 4, and the
        // report's reviews, queried by its id as a string, must start with the comment.
        Review review = Review.fromReport(sent.value);
        review.rating = 4;
        review.comment = "still there";
        Answer<Review> reviewed = new Answer<>();
        reviews.sendReview(review, reviewed);
        assertEquals(Integer.valueOf(4), reviewed.ok().rating);
        Answer<List<Review>> read = new Answer<>();
        reviews.loadReportReviews("" + sent.value.id, read);
        assertEquals("still there", read.ok().get(0).comment);
    }

    @Test
    public void uploadedTraceIsCountedInTheStatistics() {
        // A new user is signed in, so the statistics below cover this one trace only.
        signUp();
        UserTrace trace = new UserTrace();
        trace.title = "commute";
        // Starting now places the trace inside StatPeriod.CURRENT_MONTH.
        trace.startDateTime = new DateTime();
        trace.endDateTime = trace.startDateTime.plusMinutes(10);
        trace.duration = 600;
        trace.distance = 2500;
        trace.geometry = new GeoLineString();
        trace.geometry.add(new GeoPoint(47.2130, -1.5580, 10));
        // Altitudes 10 and 25 give a climb of 25 − 10 = 15, the verticalGain asserted below.
        trace.geometry.add(new GeoPoint(47.2200, -1.5500, 25));
        trace.speeds = new DoubleList();
        trace.datetimes = new DateTimeList();
        UserTraceClient traces = WebServicesModule.provideUserTraceClient(context);
        Answer<UserTrace> sent = new Answer<>();
        traces.send(trace, sent);
        assertTrue(sent.ok().id > 0);

        Answer<UserTraceStat> stats = new Answer<>();
        // One trace on one day with StatUnit.DAY gives count 1, the trace's distance of 2500 and a
        // single data entry.
        WebServicesModule.provideStatsClient(context).getTracesStats(StatPeriod.CURRENT_MONTH, StatUnit.DAY, stats);
        assertEquals(1, stats.ok().count);
        assertEquals(2500, stats.value.distance);
        assertEquals(15, stats.value.verticalGain);
        assertEquals(1, stats.value.data.size());
    }

    @Test
    public void registeredAccountSignsInAndWrongCredentialsAreRefused() {
        String email = UUID.randomUUID() + "@example.org";
        RegistrationClient registration = module.provideRegistrationClient(module.provideAuthenticationClient());
        Answer<User> registered = new Answer<>();
        registration.registerWithNornetor(email, "secret", registered);
        assertEquals(email, registered.ok().email);
        AccountManager accountManager = ManagerModule.provideAccountManager(context);
        // Registration alone signs the user in on the AccountManager the module provides.
        assertTrue(accountManager.isUserConnected());

        Answer<User> again = new Answer<>();
        registration.registerWithNornetor(email, "other", again);
        // A failure is expected, so await() is used instead of ok(); reusing the address gives
        // CONFLICT.
        assertEquals(ClientFailure.Type.CONFLICT, again.await().failure.getType());

        AuthenticationClient authentication = module.provideAuthenticationClient();
        Answer<User> wrong = new Answer<>();
        authentication.loginWithNornetor(email, "wrong", wrong);
        // A wrong password yields UNAUTHORIZED; the right one returns the same user id as the
        // registration.
        assertEquals(ClientFailure.Type.UNAUTHORIZED, wrong.await().failure.getType());
        Answer<User> right = new Answer<>();
        authentication.loginWithNornetor(email, "secret", right);
        assertEquals(registered.value.id, right.ok().id);
    }

    /**
     * Keeps the last GetItineraryDetailsFailedEvent it receives while registered on the app bus.
     */
    public static class FailureListener {
        GetItineraryDetailsFailedEvent event;

        @Subscribe
        public void onFailed(GetItineraryDetailsFailedEvent event) {
            this.event = event;
        }
    }

    @Test
    public void serverErrorArrivesAsTheFailedEventWithoutCallback() {
        AppBus bus = MainModule.provideBus(context);
        FailureListener listener = new FailureListener();
        bus.register(listener);
        ItineraryCalculatorClient client = module.provideItineraryCalculatorClient();
        // With a null callback, the bus event is the only channel that reports the failure.
        client.getItineraryDetails("no-such-route", null);

        long end = System.currentTimeMillis() + 20000;
        // Unlike Answer.await, this loop idles the looper without sleeping until the event arrives
        // or 20 seconds pass.
        while (listener.event == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        bus.unregister(listener);
        // An unknown route id is reported as NOT_FOUND.
        assertEquals(ClientFailure.Type.NOT_FOUND, listener.event.failure.getType());
    }
}
