/*
 * Registers the fifteen model classes of the precached database with DBFlow and fixes that
 * database's settings. The constructor runs once with the shared DatabaseHolder. It first maps
 * every table class to this definition in the holder, then gives each class three inherited
 * registrations, the last of which creates the class's adapter from the holder and this
 * definition. The overriding getters return constants that tie the definition to the
 * DbFlowPrecachedDatabase class and set its file name, schema version and options.
 */
package com.raizlabs.android.dbflow.config;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.bikestations.BikeStation$Adapter;
import fr.nornetor.core.bikestations.BikeStationProvider;
import fr.nornetor.core.bikestations.BikeStationProvider$Adapter;
import fr.nornetor.core.common.repositories.dbflow.DbFlowPrecachedDatabase;
import fr.nornetor.core.geoagglos.GeoAgglo;
import fr.nornetor.core.geoagglos.GeoAgglo$Adapter;
import fr.nornetor.core.geolocation.history.GeoLocationHistory;
import fr.nornetor.core.geolocation.history.GeoLocationHistory$Adapter;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.SavedItinerary$Adapter;
import fr.nornetor.core.parkings.BikeParking;
import fr.nornetor.core.parkings.BikeParking$Adapter;
import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.pois.Poi$Adapter;
import fr.nornetor.core.pois.PoiCategory;
import fr.nornetor.core.pois.PoiCategory$Adapter;
import fr.nornetor.core.pois.PoiLabel;
import fr.nornetor.core.pois.PoiLabel$Adapter;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.Report$Adapter;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.ReportType$Adapter;
import fr.nornetor.core.reports.Review;
import fr.nornetor.core.reports.Review$Adapter;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.Ride$Adapter;
import fr.nornetor.core.rides.RideSet;
import fr.nornetor.core.rides.RideSet$Adapter;
import fr.nornetor.core.rides.RideTheme;
import fr.nornetor.core.rides.RideTheme$Adapter;

public final class DbFlowPrecachedDatabaseNornetorPrecachedDatabaseV70060$Database extends DatabaseDefinition {
  public DbFlowPrecachedDatabaseNornetorPrecachedDatabaseV70060$Database(DatabaseHolder holder) {
    super();
    // This list and the registration block below name the same fifteen classes. A table added to
    // one group and not the other would be known to the holder and to this definition in different
    // ways.
    holder.putDatabaseForTable(GeoAgglo.class, this);
    holder.putDatabaseForTable(BikeStation.class, this);
    holder.putDatabaseForTable(ReportType.class, this);
    holder.putDatabaseForTable(BikeStationProvider.class, this);
    holder.putDatabaseForTable(Report.class, this);
    holder.putDatabaseForTable(Poi.class, this);
    holder.putDatabaseForTable(RideTheme.class, this);
    holder.putDatabaseForTable(GeoLocationHistory.class, this);
    holder.putDatabaseForTable(BikeParking.class, this);
    holder.putDatabaseForTable(PoiLabel.class, this);
    holder.putDatabaseForTable(SavedItinerary.class, this);
    holder.putDatabaseForTable(RideSet.class, this);
    holder.putDatabaseForTable(PoiCategory.class, this);
    holder.putDatabaseForTable(Ride.class, this);
    holder.putDatabaseForTable(Review.class, this);

    // Each class gets the same three consecutive calls, and the string key always equals the
    // class's simple name, for example "GeoAgglo" for GeoAgglo.class.
    b.add(GeoAgglo.class);
    d.put("GeoAgglo", GeoAgglo.class);
    // Each adapter is handed this definition while the constructor is still running, so at that
    // moment only the classes registered above it have their entries.
    c.put(GeoAgglo.class, new GeoAgglo$Adapter(holder, this));
    b.add(BikeStation.class);
    d.put("BikeStation", BikeStation.class);
    c.put(BikeStation.class, new BikeStation$Adapter(holder, this));
    b.add(ReportType.class);
    d.put("ReportType", ReportType.class);
    c.put(ReportType.class, new ReportType$Adapter(holder, this));
    b.add(BikeStationProvider.class);
    d.put("BikeStationProvider", BikeStationProvider.class);
    c.put(BikeStationProvider.class, new BikeStationProvider$Adapter(holder, this));
    b.add(Report.class);
    d.put("Report", Report.class);
    c.put(Report.class, new Report$Adapter(holder, this));
    b.add(Poi.class);
    d.put("Poi", Poi.class);
    c.put(Poi.class, new Poi$Adapter(holder, this));
    b.add(RideTheme.class);
    d.put("RideTheme", RideTheme.class);
    c.put(RideTheme.class, new RideTheme$Adapter(holder, this));
    b.add(GeoLocationHistory.class);
    d.put("GeoLocationHistory", GeoLocationHistory.class);
    c.put(GeoLocationHistory.class, new GeoLocationHistory$Adapter(holder, this));
    b.add(BikeParking.class);
    d.put("BikeParking", BikeParking.class);
    c.put(BikeParking.class, new BikeParking$Adapter(holder, this));
    b.add(PoiLabel.class);
    d.put("PoiLabel", PoiLabel.class);
    c.put(PoiLabel.class, new PoiLabel$Adapter(holder, this));
    b.add(SavedItinerary.class);
    d.put("SavedItinerary", SavedItinerary.class);
    c.put(SavedItinerary.class, new SavedItinerary$Adapter(holder, this));
    b.add(RideSet.class);
    d.put("RideSet", RideSet.class);
    c.put(RideSet.class, new RideSet$Adapter(holder, this));
    b.add(PoiCategory.class);
    d.put("PoiCategory", PoiCategory.class);
    c.put(PoiCategory.class, new PoiCategory$Adapter(holder, this));
    b.add(Ride.class);
    d.put("Ride", Ride.class);
    c.put(Ride.class, new Ride$Adapter(holder, this));
    b.add(Review.class);
    d.put("Review", Review.class);
    c.put(Review.class, new Review$Adapter(holder, this));
  }

  @Override
  public final Class<DbFlowPrecachedDatabase> getAssociatedDatabaseClassFile() {
    return DbFlowPrecachedDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 105;
  }

  @Override
  public final String getDatabaseName() {
    return "GeoveloPrecachedDatabaseV70060";
  }
}
