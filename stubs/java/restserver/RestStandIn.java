// Stand-in for the app's REST back end (the server at R.string.web_services_url, reached through the
// Retrofit contracts under fr/nornetor/**/webservices) and for the weather feed at
// R.string.url_current_weather. The real services cannot be had here. This is a small in-process
// server on 127.0.0.1:18089 (JDK com.sun.net.httpserver + Gson) serving every path the contracts
// declare. It keeps what it is sent in memory, optionally seeded from stubs/restserver-seed.json,
// and computes each answer from that state and the request. Any Api-Key is accepted.
package restserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RestStandIn {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18089;
    public static final String BASE_URL = "http://" + HOST + ":" + PORT;

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter WIRE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final double EARTH_RADIUS = 6371000d;

    private static HttpServer server;

    /** Collections by name, each keyed by id in insertion order. */
    private static final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private static final Map<String, byte[]> photos = new HashMap<>();
    /** token -> user id */
    private static final Map<String, String> tokens = new HashMap<>();
    private static long nextId = 1000;

    private RestStandIn() {
    }

    /** Starts the server once per process; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            s.createContext("/", RestStandIn::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "rest-stand-in");
                t.setDaemon(true);
                return t;
            }));
            seed();
            // Started from a daemon thread so that the server's dispatcher thread, which takes
            // its daemon state from its creator, never keeps the process alive.
            Thread starter = new Thread(s::start, "rest-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (BindException e) {
            // Already serving from another class loader of this process (e.g. another Robolectric
            // sandbox).
            server = null;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("REST stand-in could not start", e);
        }
    }

    // ------------------------------------------------------------------ plumbing

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Req {
        String method;
        String path;
        Map<String, List<String>> query = new HashMap<>();
        String contentType;
        String token;
        byte[] body;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        JsonObject json() {
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (!e.isJsonObject()) {
                    throw new HttpError(400, "JSON object expected");
                }
                return e.getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof HttpError) {
                    throw e;
                }
                throw new HttpError(400, "malformed JSON");
            }
        }

        /** The signed-in user's id, or null when the request carries no known token. */
        String userId() {
            synchronized (RestStandIn.class) {
                return token == null ? null : tokens.get(token);
            }
        }

        String requireUser() {
            String id = userId();
            if (id == null) {
                throw new HttpError(401, "authentication required");
            }
            return id;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    req.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            req.token = ex.getRequestHeaders().getFirst("Authorization");
            req.body = readAll(ex.getRequestBody());
            Object result;
            synchronized (RestStandIn.class) {
                result = route(req);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = out.length > 3 && out[1] == 'P' && out[2] == 'N' && out[3] == 'G' ? "image/png" : "image/jpeg";
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            out = error(e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = error(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ------------------------------------------------------------------ routes

    private static Object route(Req r) {
        String p = r.path;
        boolean get = "GET".equals(r.method);
        boolean post = "POST".equals(r.method);
        boolean del = "DELETE".equals(r.method);
        Matcher m;

        // itineraries
        if (post && p.equals("/api/v2/computedroutes")) return computeRoutes(r);
        if (get && (m = match("/api/v2/computedroutes/([^/]+)", p)) != null) return found(table("computedroutes").get(m.group(1)));
        if (post && p.equals("/api/v2/route_reports")) return createRouteReport(r);
        if (post && p.equals("/api/v2/routes")) return saveRoute(r);
        if (get && p.equals("/api/v2/routes")) return routesByIds(r.query.get("ids[]"));
        if (get && (m = match("/api/v2/routes/([^/]+)", p)) != null) return found(table("routes").get(m.group(1)));
        if (del && (m = match("/api/v2/routes/([^/]+)", p)) != null) return deleteOwned("routes", m.group(1), r);
        if (get && p.equals("/api/v2/user_routes")) return ownedBy("routes", r.requireUser());
        // reports and reviews
        if (get && p.equals("/api/v2/reports")) return filter(table("reports"), "creator", r.q("creatorId"));
        if (post && p.equals("/api/v2/reports")) return createReport(r);
        if (get && p.equals("/api/v2/report_types")) return all("report_types");
        if (get && (m = match("/api/v2/photos/([^/]+)", p)) != null) return photo(m.group(1));
        if (post && p.equals("/api/v2/reviews")) return createReview(r);
        if (get && p.equals("/api/v2/reviews")) return reviews(r);
        // traces and statistics
        if (post && p.equals("/api/v2/user_traces")) return createTrace(r);
        if (get && (m = match("/api/v2/users/([^/]+)/traces", p)) != null) return filter(table("user_traces"), "owner", m.group(1));
        if (get && (m = match("/api/v2/users/([^/]+)/stats", p)) != null) return stats(m.group(1), r.q("period"), r.q("unit"));
        // accounts
        if (post && p.equals("/api/v2/users")) return register(r);
        if (post && p.equals("/api/v2/auth/login")) return login(r);
        if (get && p.equals("/api/v2/users/me")) return publicUser(table("users").get(r.requireUser()));
        // content
        if (get && p.equals("/api/v2/geoagglos")) return geoAgglos();
        if (get && p.equals("/api/v2/bike_stations")) return all("bike_stations");
        if (get && p.equals("/api/v2/bike_station_providers")) return all("bike_station_providers");
        if (get && p.equals("/api/v2/bike_stations/availabilities")) return availabilities(r.query.get("ids[]"));
        if (get && (m = match("/api/v2/bike_stations/([^/]+)/availability", p)) != null) return availability(found(table("bike_stations").get(m.group(1))));
        if (get && p.equals("/api/v2/bike_parkings")) return all("bike_parkings");
        if (get && p.equals("/api/v2/pois")) return all("pois");
        if (get && p.equals("/api/v2/poi_categories")) return all("poi_categories");
        if (get && p.equals("/api/v2/poi_labels")) return all("poi_labels");
        if (get && p.equals("/api/v2/rides")) return all("rides");
        if (get && p.equals("/api/v2/ride_themes")) return all("ride_themes");
        if (get && p.equals("/api/v2/ridesets")) return all("ridesets");
        // user related
        if (get && p.equals("/api/v2/user_bike_stations")) return ownedBy("user_bike_stations", r.requireUser());
        if (post && p.equals("/api/v2/user_bike_stations")) return createUserBikeStation(r);
        if (del && (m = match("/api/v2/user_bike_stations/([^/]+)", p)) != null) return deleteUserBikeStation(r, m.group(1));
        if (get && p.equals("/api/v2/user_places")) return ownedBy("user_places", r.requireUser());
        if (post && p.equals("/api/v2/user_places")) return createOwned("user_places", r);
        if (del && (m = match("/api/v2/user_places/([^/]+)", p)) != null) return deleteOwned("user_places", m.group(1), r);
        // cyclability
        if (get && p.equals("/api/v2/cyclability/streets")) return near("cyclability_streets", r, "streets");
        if (get && p.equals("/api/v2/cyclability/intersections")) return near("cyclability_intersections", r, "intersections");
        if (post && (m = match("/api/v2/users/([^/]+)/cyclability_ratings", p)) != null) return createRating(r, m.group(1));
        if (get && (m = match("/api/v2/users/([^/]+)/cyclability_ratings", p)) != null) return filter(table("cyclability_ratings"), "user", m.group(1));
        // weather feed
        if (get && p.equals("/weather/current")) return weather(r);
        if (get && (m = match("/weather/icons/(\\w+)\\.png", p)) != null) return disc(m.group(1).endsWith("n") ? 0xFF283593 : 0xFFFFC107);
        // icons the seed names (rides, ride themes), at the base URL or under rides/icons/
        if (get && (m = match("/(rides/icons/)?([\\w-]+)\\.png", p)) != null) return disc(0xFF000000 | m.group(2).hashCode() & 0xFFFFFF);

        throw new HttpError(404, "no route for " + r.method + " " + p);
    }

    // ------------------------------------------------------------------ store helpers

    private static Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private static String newId() {
        return String.valueOf(nextId++);
    }

    private static JsonArray all(String name) {
        JsonArray a = new JsonArray();
        for (JsonObject o : table(name).values()) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject found(JsonObject o) {
        if (o == null) {
            throw new HttpError(404, "not found");
        }
        return o;
    }

    private static JsonArray filter(Map<String, JsonObject> rows, String field, String value) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows.values()) {
            if (value == null || value.equals(str(o, field))) {
                a.add(o);
            }
        }
        return a;
    }

    private static JsonArray ownedBy(String name, String userId) {
        return filter(table(name), "owner", userId);
    }

    private static JsonObject deleteOwned(String name, String id, Req r) {
        JsonObject o = found(table(name).get(id));
        String owner = str(o, "owner");
        if (owner != null && !owner.equals(r.userId())) {
            throw new HttpError(403, "not yours");
        }
        table(name).remove(id);
        return o;
    }

    private static JsonObject createOwned(String name, Req r) {
        String user = r.requireUser();
        JsonObject o = r.json();
        o.addProperty("id", Long.parseLong(newId()));
        o.addProperty("owner", user);
        o.addProperty("created", now());
        table(name).put(o.get("id").getAsString(), o);
        return o;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String field, double def) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(WIRE_DATE);
    }

    /** Reads the dates the app sends (ISO 8601 with an offset, or the wire form). */
    private static OffsetDateTime parseDate(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        if (s.contains(" ")) {
            s = s.replace(" ", "T") + "Z";
        }
        return OffsetDateTime.parse(s).withOffsetSameInstant(ZoneOffset.UTC);
    }

    // ------------------------------------------------------------------ geometry

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double bearing(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]);
        double la2 = Math.toRadians(b[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dLon) * Math.cos(la2);
        double x = Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static JsonArray lonLat(double[] p) {
        JsonArray c = new JsonArray();
        c.add(new JsonPrimitive(p[1]));
        c.add(new JsonPrimitive(p[0]));
        return c;
    }

    /** [lat, lon] of a GeoJSON point, or null. */
    private static double[] latLon(JsonElement point) {
        if (point == null || !point.isJsonObject() || !point.getAsJsonObject().has("coordinates")) {
            return null;
        }
        JsonArray c = point.getAsJsonObject().getAsJsonArray("coordinates");
        return new double[]{c.get(1).getAsDouble(), c.get(0).getAsDouble()};
    }

    // ------------------------------------------------------------------ itineraries

    private static JsonArray computeRoutes(Req r) {
        JsonObject body = r.json();
        JsonArray wps = body.getAsJsonArray("waypoints");
        if (wps == null || wps.size() < 2) {
            throw new HttpError(400, "at least two waypoints are needed");
        }
        List<double[]> points = new ArrayList<>();
        for (JsonElement w : wps) {
            JsonObject o = w.getAsJsonObject();
            points.add(new double[]{num(o, "latitude", 0), num(o, "longitude", 0)});
        }
        boolean single = Boolean.parseBoolean(r.q("single_result"));
        JsonArray result = new JsonArray();
        // The first itinerary goes straight through the waypoints; the alternative bends each leg
        // outwards by a tenth of its length.
        for (int order = 0; order < (single ? 1 : 2); order++) {
            JsonObject it = itinerary(body, wps, bend(points, order * 0.1), order,
                    !"false".equals(r.q("geometry")), !"false".equals(r.q("instructions")), !"false".equals(r.q("elevations")));
            table("computedroutes").put(str(it, "computedRouteId"), it);
            result.add(it);
        }
        return result;
    }

    private static List<double[]> bend(List<double[]> wps, double ratio) {
        if (ratio == 0) {
            return wps;
        }
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i < wps.size() - 1; i++) {
            double[] a = wps.get(i);
            double[] b = wps.get(i + 1);
            out.add(a);
            // the middle of the leg, pushed sideways (perpendicular) by ratio x leg
            out.add(new double[]{(a[0] + b[0]) / 2 - (b[1] - a[1]) * ratio, (a[1] + b[1]) / 2 + (b[0] - a[0]) * ratio});
        }
        out.add(wps.get(wps.size() - 1));
        return out;
    }

    private static JsonObject itinerary(JsonObject request, JsonArray waypoints, List<double[]> vertices, int order,
                                        boolean withGeometry, boolean withInstructions, boolean withElevations) {
        JsonObject bike = request.has("bikeDetails") && request.get("bikeDetails").isJsonObject()
                ? request.getAsJsonObject("bikeDetails") : new JsonObject();
        boolean pedestrian = false;
        JsonArray modes = request.has("transportModes") && request.get("transportModes").isJsonArray() ? request.getAsJsonArray("transportModes") : null;
        if (modes != null && modes.size() > 0) {
            pedestrian = true;
            for (JsonElement e : modes) {
                pedestrian &= "PEDESTRIAN".equals(e.getAsString());
            }
        }
        double speedKmh = pedestrian ? 5 : num(bike, "averageSpeed", 0) > 0 ? num(bike, "averageSpeed", 0) : 15;

        JsonObject sectionBike = new JsonObject();
        sectionBike.add("profile", bike.has("profile") ? bike.get("profile") : JsonNull.INSTANCE);
        sectionBike.add("bikeType", bike.has("bikeType") ? bike.get("bikeType") : JsonNull.INSTANCE);
        sectionBike.addProperty("averageSpeed", (int) Math.round(speedKmh));

        // A bike-share ride: walk to the station with a bike nearest the start, ride to the station
        // with a free slot nearest the destination, walk on from there.
        JsonObject from = pedestrian || !"BSS".equals(str(bike, "bikeType")) ? null : nearestStation(vertices.get(0), "available_bikes");
        JsonObject to = from == null ? null : nearestStation(vertices.get(vertices.size() - 1), "available_places");
        JsonArray sections = new JsonArray();
        // distance from the start, duration and instructions so far
        int[] done = new int[3];
        if (to != null && to != from) {
            List<double[]> ride = new ArrayList<>(vertices.subList(1, vertices.size() - 1));
            ride.add(0, latLon(from.get("geo_point")));
            ride.add(latLon(to.get("geo_point")));
            JsonObject stations = new JsonObject();
            stations.add("from", selected(from));
            stations.add("to", selected(to));
            sectionBike.add("bikeStations", stations);
            sections.add(section(Arrays.asList(vertices.get(0), ride.get(0)), 0, 5, null, done, withGeometry, withInstructions, withElevations));
            sections.add(section(ride, 1, speedKmh, sectionBike, done, withGeometry, withInstructions, withElevations));
            sections.add(section(Arrays.asList(ride.get(ride.size() - 1), vertices.get(vertices.size() - 1)), 2, 5, null, done, withGeometry, withInstructions, withElevations));
        } else {
            sections.add(section(vertices, 0, speedKmh, pedestrian ? null : sectionBike, done, withGeometry, withInstructions, withElevations));
        }
        int total = done[0];
        int duration = done[1];

        // Bike lanes are unknown here: the whole length counts as normal roads.
        JsonObject distances = new JsonObject();
        distances.addProperty("total", total);
        distances.addProperty("recommendedRoads", 0);
        distances.addProperty("normalRoads", total);
        distances.addProperty("discouragedRoads", 0);

        OffsetDateTime arrival = parseDate(str(request, "datetimeOfArrival"));
        OffsetDateTime departure = parseDate(str(request, "datetimeOfDeparture"));
        if (arrival != null && departure == null) {
            departure = arrival.minusSeconds(duration);
        } else {
            departure = departure != null ? departure : OffsetDateTime.now(ZoneOffset.UTC);
            arrival = departure.plusSeconds(duration);
        }

        JsonObject it = new JsonObject();
        it.addProperty("computedRouteId", "cr" + newId());
        it.addProperty("order", order);
        // The straight route is the recommended one, the bent alternative a leisure ride.
        it.addProperty("title", order == 0 ? "RECOMMENDED" : "LEISURE");
        it.addProperty("duration", duration);
        it.addProperty("estimatedDatetimeOfDeparture", departure.format(WIRE_DATE));
        it.addProperty("estimatedDatetimeOfArrival", arrival.format(WIRE_DATE));
        it.add("waypoints", waypoints);
        it.add("distances", distances);
        it.add("sections", sections);
        return it;
    }

    /** The open station nearest the point that has some of what is counted (bikes or free slots), or null. */
    private static JsonObject nearestStation(double[] point, String counted) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject s : table("bike_stations").values()) {
            JsonObject a = availability(s);
            double[] p = latLon(s.get("geo_point"));
            if (p != null && "OPEN".equals(str(a, "status")) && num(a, counted, 0) > 0 && distance(point[0], point[1], p[0], p[1]) < best) {
                best = distance(point[0], point[1], p[0], p[1]);
                nearest = s;
            }
        }
        return nearest;
    }

    private static JsonObject selected(JsonObject station) {
        JsonObject o = new JsonObject();
        o.add("selected", station.get("id"));
        return o;
    }

    /**
     * One section through the vertices, walked (no bike details) or ridden at speedKmh; done holds
     * the distance from the start, the duration and the number of instructions of the sections
     * before it, and is moved on past this one.
     */
    private static JsonObject section(List<double[]> vertices, int order, double speedKmh, JsonObject bikeDetails, int[] done,
                                      boolean withGeometry, boolean withInstructions, boolean withElevations) {
        boolean pedestrian = bikeDetails == null;
        double mps = speedKmh / 3.6;

        // Densified line: a point at least every 100 m, so that instructions and elevations can
        // point into it.
        List<double[]> line = new ArrayList<>();
        List<Integer> vertexIndexes = new ArrayList<>();
        for (int i = 0; i < vertices.size() - 1; i++) {
            double[] a = vertices.get(i);
            double[] b = vertices.get(i + 1);
            int steps = Math.max(1, (int) Math.ceil(distance(a[0], a[1], b[0], b[1]) / 100));
            vertexIndexes.add(line.size());
            for (int s = 0; s < steps; s++) {
                line.add(new double[]{a[0] + (b[0] - a[0]) * s / steps, a[1] + (b[1] - a[1]) * s / steps});
            }
        }
        vertexIndexes.add(line.size());
        line.add(vertices.get(vertices.size() - 1));

        double[] fromStart = new double[line.size()];
        for (int i = 1; i < line.size(); i++) {
            fromStart[i] = fromStart[i - 1] + distance(line.get(i - 1)[0], line.get(i - 1)[1], line.get(i)[0], line.get(i)[1]);
        }
        int total = (int) Math.round(fromStart[line.size() - 1]);
        int duration = (int) Math.round(total / mps);

        JsonArray coords = new JsonArray();
        JsonArray elevations = new JsonArray();
        for (int i = 0; i < line.size(); i++) {
            coords.add(lonLat(line.get(i)));
            JsonObject el = new JsonObject();
            el.addProperty("sectionOrder", order);
            el.addProperty("geometryIndex", i);
            el.addProperty("distanceFromStart", done[0] + (int) Math.round(fromStart[i]));
            // No terrain model here: every point is at sea level.
            el.addProperty("elevation", 0);
            elevations.add(el);
        }

        // One instruction per bend, the direction taken from the change of bearing.
        JsonArray instructions = new JsonArray();
        for (int v = 0; v < vertexIndexes.size(); v++) {
            int gi = vertexIndexes.get(v);
            String direction;
            if (v == 0) {
                direction = "HEAD_ON";
            } else if (v == vertexIndexes.size() - 1) {
                direction = "ARRIVE";
            } else {
                double turn = (bearing(vertices.get(v), vertices.get(v + 1)) - bearing(vertices.get(v - 1), vertices.get(v)) + 540) % 360 - 180;
                double a = Math.abs(turn);
                String side = turn > 0 ? "RIGHT" : "LEFT";
                direction = a < 15 ? "GO_STRAIGHT" : a < 45 ? "TURN_SLIGHT_" + side : a < 120 ? "TURN_" + side
                        : a < 170 ? "TURN_SHARP_" + side : "U_TURN";
            }
            int next = v + 1 < vertexIndexes.size() ? vertexIndexes.get(v + 1) : gi;
            JsonObject in = new JsonObject();
            in.addProperty("index", done[2] + v);
            in.addProperty("sectionOrder", order);
            in.addProperty("geometryIndex", gi);
            in.addProperty("direction", direction);
            in.addProperty("facility", pedestrian ? "FOOTWAY" : "SECONDARY");
            in.addProperty("distance", (int) Math.round(fromStart[next] - fromStart[gi]));
            in.addProperty("duration", (int) Math.round((fromStart[next] - fromStart[gi]) / mps));
            in.addProperty("bearing", (int) Math.round(bearing(vertices.get(Math.min(v, vertices.size() - 2)), vertices.get(Math.min(v + 1, vertices.size() - 1)))));
            instructions.add(in);
        }

        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "LineString");
        geometry.add("coordinates", withGeometry ? coords : new JsonArray());

        JsonObject section = new JsonObject();
        section.addProperty("order", order);
        section.addProperty("transportMode", pedestrian ? "PEDESTRIAN" : "BIKE");
        section.addProperty("distance", total);
        section.addProperty("duration", duration);
        section.add("geometry", geometry);
        section.add("instructions", withInstructions ? instructions : new JsonArray());
        section.add("elevations", withElevations ? elevations : new JsonArray());
        if (!pedestrian) {
            section.add("bikeDetails", bikeDetails);
        }
        done[0] += total;
        done[1] += duration;
        done[2] += vertexIndexes.size();
        return section;
    }

    private static JsonObject createRouteReport(Req r) {
        JsonObject o = r.json();
        found(table("computedroutes").get(str(o, "computed_route_id")));
        o.addProperty("id", newId());
        o.addProperty("created", now());
        table("route_reports").put(str(o, "id"), o);
        return o;
    }

    private static JsonObject saveRoute(Req r) {
        JsonObject body = r.json();
        JsonObject computed = found(table("computedroutes").get(str(body, "computedRouteId")));
        JsonObject route = computed.deepCopy();
        route.addProperty("id", "r" + newId());
        route.addProperty("type", "USER");
        route.addProperty("description", str(body, "description"));
        if (body.has("waypoints") && body.get("waypoints").isJsonArray()) {
            route.add("waypoints", body.get("waypoints"));
        }
        String owner = r.userId();
        if (owner != null) {
            route.addProperty("owner", owner);
        }
        table("routes").put(str(route, "id"), route);
        return route;
    }

    private static JsonArray routesByIds(List<String> ids) {
        JsonArray a = new JsonArray();
        if (ids != null) {
            for (JsonObject o : table("routes").values()) {
                if (ids.contains(str(o, "id")) || ids.contains(str(o, "computedRouteId"))) {
                    a.add(o);
                }
            }
        }
        return a;
    }

    // ------------------------------------------------------------------ reports and reviews

    private static JsonObject createReport(Req r) {
        Map<String, byte[]> parts = multipart(r);
        if (!parts.containsKey("report")) {
            throw new HttpError(400, "report part missing");
        }
        JsonObject report;
        try {
            report = new JsonParser().parse(new String(parts.get("report"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "malformed report");
        }
        JsonObject type = table("report_types").get(str(report, "type"));
        if (type == null) {
            throw new HttpError(400, "unknown report type");
        }
        if (type.has("need_photo") && type.get("need_photo").getAsBoolean() && !parts.containsKey("photo")) {
            throw new HttpError(400, "this report type needs a photo");
        }
        if (type.has("need_location") && type.get("need_location").getAsBoolean() && latLon(report.get("geo_point")) == null) {
            throw new HttpError(400, "this report type needs a location");
        }
        if (latLon(report.get("geo_point")) == null) {
            report.remove("geo_point");
        }
        String id = newId();
        report.addProperty("id", Long.parseLong(id));
        String user = r.userId();
        if (user != null) {
            report.addProperty("creator", user);
        }
        report.addProperty("created", now());
        report.addProperty("updated", now());
        report.addProperty("source", "Android");
        report.addProperty("status", "NEW");
        if (parts.containsKey("photo")) {
            photos.put(id, parts.get("photo"));
            report.addProperty("photo", BASE_URL + "/api/v2/photos/" + id);
        }
        table("reports").put(id, report);
        return report;
    }

    private static Object photo(String id) {
        byte[] b = photos.get(id);
        if (b == null) {
            throw new HttpError(404, "no photo");
        }
        return b;
    }

    /** Parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Req r) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher bm = r.contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType);
        if (bm == null || !bm.find()) {
            throw new HttpError(400, "multipart body expected");
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String d = new String(delimiter, StandardCharsets.ISO_8859_1);
        int pos = body.indexOf(d);
        while (pos >= 0) {
            int start = pos + d.length();
            if (body.startsWith("--", start)) {
                break;
            }
            int next = body.indexOf(d, start);
            if (next < 0) {
                break;
            }
            String part = body.substring(start, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                Matcher nm = Pattern.compile("name=\"([^\"]+)\"").matcher(part.substring(0, headersEnd));
                if (nm.find()) {
                    String content = part.substring(headersEnd + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    parts.put(nm.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            pos = next;
        }
        return parts;
    }

    private static JsonObject createReview(Req r) {
        JsonObject o = r.json();
        String[][] targets = {{"report", "reports"}, {"ride", "rides"}, {"rideset", "ridesets"}, {"poi", "pois"}};
        boolean hasTarget = false;
        for (String[] t : targets) {
            String id = str(o, t[0]);
            if (id != null) {
                hasTarget = true;
                if (!table(t[1]).containsKey(id)) {
                    throw new HttpError(404, t[0] + " " + id + " not found");
                }
            }
        }
        if (!hasTarget) {
            throw new HttpError(400, "a review is about a report, a ride, a ride set or a POI");
        }
        String comment = str(o, "comment");
        boolean hasRating = o.has("rating") && !o.get("rating").isJsonNull();
        if (hasRating && (o.get("rating").getAsInt() < 1 || o.get("rating").getAsInt() > 5)) {
            throw new HttpError(400, "rating out of range");
        }
        if (!hasRating && (comment == null || comment.trim().isEmpty())) {
            throw new HttpError(400, "a review needs a rating or a comment");
        }
        o.addProperty("id", newId());
        String user = r.userId();
        if (user != null) {
            o.addProperty("creator", user);
        }
        o.addProperty("created", now());
        o.addProperty("updated", now());
        o.addProperty("publicationStatus", "PUBLISHED");
        o.addProperty("is_creator", user != null);
        table("reviews").put(str(o, "id"), o);
        return o;
    }

    private static JsonArray reviews(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : table("reviews").values()) {
            if (same(o, "report", r.q("report_id")) && same(o, "ride", r.q("ride_id"))
                    && same(o, "rideset", r.q("rideset_id")) && same(o, "poi", r.q("poi_id"))) {
                // is_creator is seen from the asking user
                JsonObject review = o.deepCopy();
                review.addProperty("is_creator", str(o, "creator") != null && str(o, "creator").equals(r.userId()));
                a.add(review);
            }
        }
        return a;
    }

    private static boolean same(JsonObject o, String field, String wanted) {
        return wanted == null || wanted.equals(str(o, field));
    }

    // ------------------------------------------------------------------ traces and statistics

    private static JsonObject createTrace(Req r) {
        JsonObject o = r.json();
        JsonArray coords = o.has("geometry") && o.get("geometry").isJsonObject()
                ? o.getAsJsonObject("geometry").getAsJsonArray("coordinates") : null;
        if (coords == null || coords.size() < 2) {
            throw new HttpError(400, "a trace needs at least two points");
        }
        o.addProperty("id", Long.parseLong(newId()));
        o.addProperty("created", now());
        String user = r.userId();
        if (user != null) {
            o.addProperty("owner", user);
        }
        table("user_traces").put(o.get("id").getAsString(), o);
        return o;
    }

    private static JsonObject stats(String userId, String period, String unit) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate from;
        LocalDate to = today;
        String p = period == null ? "ALL_TIME" : period;
        switch (p) {
            case "CURRENT_WEEK": from = today.minusDays(today.getDayOfWeek().getValue() - 1); break;
            case "LAST_WEEK": from = today.minusDays(today.getDayOfWeek().getValue() + 6); to = from.plusDays(6); break;
            case "CURRENT_MONTH": from = today.withDayOfMonth(1); break;
            case "LAST_MONTH": from = today.withDayOfMonth(1).minusMonths(1); to = today.withDayOfMonth(1).minusDays(1); break;
            case "CURRENT_YEAR": from = today.withDayOfYear(1); break;
            case "LAST_YEAR": from = today.withDayOfYear(1).minusYears(1); to = today.withDayOfYear(1).minusDays(1); break;
            default: from = null;
        }
        boolean byMonth = "MONTH".equals(unit);
        Map<LocalDate, long[]> buckets = new java.util.TreeMap<>();
        long[] sum = new long[4];
        for (JsonObject t : table("user_traces").values()) {
            OffsetDateTime start = parseDate(str(t, "start_datetime"));
            if (!userId.equals(str(t, "owner")) || start == null) {
                continue;
            }
            LocalDate day = start.toLocalDate();
            if ((from != null && day.isBefore(from)) || day.isAfter(to)) {
                continue;
            }
            long[] v = {1, (long) num(t, "distance", 0), (long) num(t, "duration", 0), verticalGain(t)};
            long[] b = buckets.computeIfAbsent(byMonth ? day.withDayOfMonth(1) : day, k -> new long[4]);
            for (int i = 0; i < 4; i++) {
                b[i] += v[i];
                sum[i] += v[i];
            }
        }
        JsonObject stat = statItem(sum);
        stat.addProperty("period", p);
        stat.addProperty("unit", byMonth ? "MONTH" : "DAY");
        JsonArray data = new JsonArray();
        for (Map.Entry<LocalDate, long[]> e : buckets.entrySet()) {
            JsonObject item = statItem(e.getValue());
            // the day (yyyy-MM-dd) or the month (yyyy-MM) the item sums
            item.addProperty("unit", byMonth ? e.getKey().toString().substring(0, 7) : e.getKey().toString());
            data.add(item);
        }
        stat.add("data", data);
        return stat;
    }

    private static JsonObject statItem(long[] v) {
        JsonObject o = new JsonObject();
        o.addProperty("count", v[0]);
        o.addProperty("distance", v[1]);
        o.addProperty("duration", v[2]);
        o.addProperty("vertical_gain", v[3]);
        // km/h over the summed time
        o.addProperty("avg_speed", v[2] > 0 ? v[1] / (double) v[2] * 3.6 : 0);
        return o;
    }

    /** Sum of the climbs along the trace, when its points carry an altitude. */
    private static long verticalGain(JsonObject trace) {
        double gain = 0;
        Double previous = null;
        for (JsonElement c : trace.getAsJsonObject("geometry").getAsJsonArray("coordinates")) {
            JsonArray a = c.getAsJsonArray();
            if (a.size() < 3) {
                return 0;
            }
            double alt = a.get(2).getAsDouble();
            if (previous != null && alt > previous) {
                gain += alt - previous;
            }
            previous = alt;
        }
        return Math.round(gain);
    }

    // ------------------------------------------------------------------ accounts

    private static JsonObject register(Req r) {
        JsonObject o = r.json();
        String email = str(o, "email");
        String password = str(o, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password == null || password.isEmpty()) {
            throw new HttpError(400, "a valid e-mail and a password are needed");
        }
        for (JsonObject u : table("users").values()) {
            if (email.equalsIgnoreCase(str(u, "email"))) {
                throw new HttpError(409, "e-mail already registered");
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", newId());
        user.addProperty("email", email);
        user.addProperty("created", now());
        user.addProperty("salt", UUID.randomUUID().toString());
        user.addProperty("password_hash", hash(str(user, "salt"), password));
        JsonObject parameters = new JsonObject();
        parameters.addProperty("average_speed", 15);
        user.add("parameters", parameters);
        table("users").put(str(user, "id"), user);
        return publicUser(user);
    }

    private static JsonObject login(Req r) {
        JsonObject o = r.json();
        String email = str(o, "email");
        String password = str(o, "password");
        for (JsonObject u : table("users").values()) {
            if (email != null && email.equalsIgnoreCase(str(u, "email"))
                    && hash(str(u, "salt"), password == null ? "" : password).equals(str(u, "password_hash"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(u, "id"));
                JsonObject answer = new JsonObject();
                answer.addProperty("token", token);
                answer.add("user", publicUser(u));
                return answer;
            }
        }
        throw new HttpError(401, "wrong e-mail or password");
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject o = found(user).deepCopy();
        o.remove("salt");
        o.remove("password_hash");
        return o;
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The agglomerations, their content counts taken from what lies within their bounds. */
    private static JsonArray geoAgglos() {
        JsonArray a = new JsonArray();
        for (JsonObject agglo : table("geoagglos").values()) {
            JsonArray b = agglo.getAsJsonArray("bounds");
            JsonObject stats = agglo.has("stats") ? agglo.getAsJsonObject("stats") : new JsonObject();
            String[][] counted = {{"bike_stations", "bike_stations", "geo_point"}, {"bike_parkings", "bike_parkings", "geo_point"},
                    {"pois", "pois", "geo_point"}, {"rides", "rides", "geo_point_a"}};
            for (String[] c : counted) {
                int n = 0;
                for (JsonObject o : table(c[1]).values()) {
                    double[] p = latLon(o.get(c[2]));
                    if (p != null && p[1] >= b.get(0).getAsDouble() && p[0] >= b.get(1).getAsDouble()
                            && p[1] <= b.get(2).getAsDouble() && p[0] <= b.get(3).getAsDouble()) {
                        n++;
                    }
                }
                stats.addProperty(c[0], n);
            }
            agglo.add("stats", stats);
            a.add(agglo);
        }
        return a;
    }

    // ------------------------------------------------------------------ stations and user content

    private static JsonArray availabilities(List<String> ids) {
        JsonArray a = new JsonArray();
        for (JsonObject s : table("bike_stations").values()) {
            if (ids == null || ids.contains(str(s, "id"))) {
                a.add(availability(s));
            }
        }
        return a;
    }

    private static JsonObject availability(JsonObject station) {
        JsonObject o = new JsonObject();
        o.add("id", station.get("id"));
        o.addProperty("available_bikes", (int) num(station, "available_bikes", 0));
        o.addProperty("available_places", (int) num(station, "available_places", num(station, "capacity", 0) - num(station, "available_bikes", 0)));
        o.add("status", station.has("status") ? station.get("status") : new JsonPrimitive("OPEN"));
        o.addProperty("updated", now());
        return o;
    }

    private static JsonObject createUserBikeStation(Req r) {
        String user = r.requireUser();
        JsonObject o = r.json();
        String station = str(o, "bike_station");
        found(table("bike_stations").get(station));
        for (JsonObject u : table("user_bike_stations").values()) {
            if (user.equals(str(u, "owner")) && station.equals(str(u, "bike_station"))) {
                return u;
            }
        }
        o.addProperty("id", Long.parseLong(newId()));
        o.addProperty("owner", user);
        table("user_bike_stations").put(o.get("id").getAsString(), o);
        return o;
    }

    /** Removes the user's favourite by its own id or by the station id. */
    private static JsonObject deleteUserBikeStation(Req r, String id) {
        String user = r.requireUser();
        for (JsonObject u : new ArrayList<>(table("user_bike_stations").values())) {
            if (user.equals(str(u, "owner")) && (id.equals(str(u, "id")) || id.equals(str(u, "bike_station")))) {
                table("user_bike_stations").remove(str(u, "id"));
                return u;
            }
        }
        throw new HttpError(404, "not a favourite");
    }

    /** Items of a collection within 300 m of ?latitude&longitude, nearest first. */
    private static JsonObject near(String name, Req r, String key) {
        if (r.q("latitude") == null || r.q("longitude") == null) {
            throw new HttpError(400, "latitude and longitude are needed");
        }
        final double lat = Double.parseDouble(r.q("latitude"));
        final double lon = Double.parseDouble(r.q("longitude"));
        List<Object[]> hits = new ArrayList<>();
        for (JsonObject o : table(name).values()) {
            double best = Double.MAX_VALUE;
            JsonElement g = o.has("linestring") ? o.get("linestring") : o.get("geo_point");
            JsonArray coords = g.getAsJsonObject().getAsJsonArray("coordinates");
            List<JsonArray> pts = new ArrayList<>();
            if (coords.size() > 0 && coords.get(0).isJsonArray()) {
                for (JsonElement c : coords) {
                    pts.add(c.getAsJsonArray());
                }
            } else {
                pts.add(coords);
            }
            for (JsonArray c : pts) {
                best = Math.min(best, distance(lat, lon, c.get(1).getAsDouble(), c.get(0).getAsDouble()));
            }
            if (best <= 300) {
                hits.add(new Object[]{best, o});
            }
        }
        hits.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray a = new JsonArray();
        for (Object[] h : hits) {
            a.add((JsonObject) h[1]);
        }
        JsonObject answer = new JsonObject();
        answer.add(key, a);
        return answer;
    }

    private static JsonObject createRating(Req r, String userId) {
        if (!userId.equals(r.userId())) {
            throw new HttpError(r.userId() == null ? 401 : 403, "ratings are posted by their author");
        }
        JsonObject o = r.json();
        if (!o.has("rating") || o.get("rating").isJsonNull()) {
            throw new HttpError(400, "rating missing");
        }
        o.addProperty("id", Long.parseLong(newId()));
        o.addProperty("user", userId);
        o.addProperty("created", now());
        table("cyclability_ratings").put(o.get("id").getAsString(), o);
        return o;
    }

    // ------------------------------------------------------------------ weather

    /**
     * Forecast in the shape of the public 5-day/3-hour feeds: a "list" of entries, now and every
     * three hours after. With no weather model here, values follow the clock and the latitude.
     */
    private static JsonObject weather(Req r) {
        double lat = r.q("lat") != null ? Double.parseDouble(r.q("lat")) : 45;
        long nowSec = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        // Only four entries, twelve hours ahead, are built here, unlike the public 5-day/3-hour
        // forecast feed, which lists up to forty three-hour entries covering five days.
        for (int i = 0; i < 4; i++) {
            long t = nowSec + i * 3 * 3600L;
            int hour = (int) ((t / 3600) % 24);
            boolean day = hour >= 7 && hour < 19;
            JsonObject main = new JsonObject();
            main.addProperty("temp", Math.round((30 - Math.abs(lat) / 2 + 6 * Math.sin((hour - 9) * Math.PI / 12)) * 10) / 10.0);
            main.addProperty("humidity", 60);
            JsonObject w = new JsonObject();
            w.addProperty("id", 800);
            w.addProperty("main", "Clear");
            w.addProperty("description", "clear sky");
            // The app loads the icon as an image address, so it is given as one (served below).
            w.addProperty("icon", BASE_URL + "/weather/icons/" + (day ? "01d" : "01n") + ".png");
            JsonArray ws = new JsonArray();
            ws.add(w);
            JsonObject entry = new JsonObject();
            entry.addProperty("dt", t);
            entry.add("main", main);
            entry.add("weather", ws);
            list.add(entry);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /**
     * An icon as a PNG: a plain disc of one colour (weather: yellow by day, dark blue by night;
     * named icons: a colour from the name).
     */
    private static byte[] disc(int colour) {
        int size = 48;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                double dx = x - size / 2.0 + 0.5, dy = y - size / 2.0 + 0.5;
                image.setRGB(x, y, dx * dx + dy * dy <= size * size / 4.0 ? colour : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    // ------------------------------------------------------------------ seed

    /** Loads stubs/restserver-seed.json (collections by name) when it is there. */
    private static void seed() throws IOException {
        File f = new File(System.getProperty("user.dir"), "stubs/restserver-seed.json");
        if (!f.exists()) {
            return;
        }
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                table(e.getKey()).put(o.get("id").getAsString(), o);
            }
        }
        // A ride's length and time (at 15 km/h) come from its geometry; a ride set's geometry
        // is the union of its rides'.
        for (JsonObject ride : table("rides").values()) {
            double length = 0;
            if (ride.has("geometry_condensed")) {
                for (JsonElement line : ride.getAsJsonObject("geometry_condensed").getAsJsonArray("coordinates")) {
                    JsonArray l = line.getAsJsonArray();
                    for (int i = 1; i < l.size(); i++) {
                        JsonArray p0 = l.get(i - 1).getAsJsonArray();
                        JsonArray p1 = l.get(i).getAsJsonArray();
                        length += distance(p0.get(1).getAsDouble(), p0.get(0).getAsDouble(), p1.get(1).getAsDouble(), p1.get(0).getAsDouble());
                    }
                }
            }
            ride.addProperty("distance", (int) Math.round(length));
            ride.addProperty("duration", (int) Math.round(length / (15 / 3.6)));
        }
        for (JsonObject set : table("ridesets").values()) {
            JsonArray lines = new JsonArray();
            for (JsonElement id : set.getAsJsonArray("rides")) {
                JsonObject ride = table("rides").get(id.getAsString());
                if (ride != null && ride.has("geometry_condensed")) {
                    lines.addAll(ride.getAsJsonObject("geometry_condensed").getAsJsonArray("coordinates"));
                }
            }
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "MultiLineString");
            geometry.add("coordinates", lines);
            set.add("geometry_condensed", geometry);
        }
        // The routes of the rides (A to B and back) are computed like any itinerary.
        for (JsonObject ride : table("rides").values()) {
            double[] a = latLon(ride.get("geo_point_a"));
            double[] b = latLon(ride.get("geo_point_b"));
            if (a == null || b == null) {
                continue;
            }
            String[][] legs = {{"route_atob", "geo_point_a_title", "geo_point_b_title"}, {"route_btoa", "geo_point_b_title", "geo_point_a_title"}};
            for (String[] leg : legs) {
                String id = str(ride, leg[0]);
                if (id == null) {
                    continue;
                }
                boolean forward = leg[0].equals("route_atob");
                JsonArray wps = new JsonArray();
                wps.add(waypoint(str(ride, leg[1]), forward ? a : b));
                wps.add(waypoint(str(ride, leg[2]), forward ? b : a));
                List<double[]> pts = new ArrayList<>();
                pts.add(forward ? a : b);
                pts.add(forward ? b : a);
                JsonObject route = itinerary(new JsonObject(), wps, pts, 0, true, true, true);
                route.addProperty("id", id);
                route.addProperty("type", "RIDE");
                route.addProperty("description", str(ride, "title"));
                table("computedroutes").put(str(route, "computedRouteId"), route);
                table("routes").put(id, route);
            }
        }
    }

    private static JsonObject waypoint(String title, double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("latitude", p[0]);
        o.addProperty("longitude", p[1]);
        return o;
    }
}
