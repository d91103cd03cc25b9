/*
 * Fills a DBFlow DatabaseHolder at construction. Fourteen type converters go into the inherited
 * typeConverters map, each keyed by the value class that a model field holds, such as DateTime or
 * GeoPoint, and not by the model class. The two database definitions are then constructed with
 * this holder. Table adapters such as BikeStation$Adapter later fetch converters from the holder
 * by value class and cast them to the concrete converter type. So the key and the converter class
 * in each put must agree.
 */
package com.raizlabs.android.dbflow.config;

import fr.nornetor.core.common.DateTimeList;
import fr.nornetor.core.common.DoubleList;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.MediaList;
import fr.nornetor.core.common.PhotoList;
import fr.nornetor.core.common.repositories.dbflow.converters.BoundsConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.DateTimeListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.DoubleListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoAddressConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoAggloStatsConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoLineStringConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoMultiLineStringConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.GeoPointConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.IdListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.ItineraryTypeConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.MediaListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.PhotoListConverter;
import fr.nornetor.core.common.repositories.dbflow.converters.RideStepListConverter;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geoagglos.GeoAggloStats;
import fr.nornetor.core.itinerary.ItineraryType;
import fr.nornetor.core.rides.RideStepList;

import org.joda.time.DateTime;

/**
 * Loaded by FlowManager.init(context): registers the type converters by model class, then the two databases, whose
 * adapters take their converters from here (so the converters come first).
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    // The key is the field's value type. BikeStation$Adapter asks for GeoPoint.class and casts the
    // result to GeoPointConverter, so pairing a key with another converter class would make that
    // cast throw.
    typeConverters.put(Bounds.class, new BoundsConverter());
    typeConverters.put(DateTime.class, new DateTimeConverter());
    typeConverters.put(DateTimeList.class, new DateTimeListConverter());
    typeConverters.put(DoubleList.class, new DoubleListConverter());
    typeConverters.put(GeoAddress.class, new GeoAddressConverter());
    typeConverters.put(GeoAggloStats.class, new GeoAggloStatsConverter());
    typeConverters.put(GeoLineString.class, new GeoLineStringConverter());
    typeConverters.put(GeoMultiLineString.class, new GeoMultiLineStringConverter());
    typeConverters.put(GeoPoint.class, new GeoPointConverter());
    typeConverters.put(IdList.class, new IdListConverter());
    typeConverters.put(ItineraryType.class, new ItineraryTypeConverter());
    typeConverters.put(MediaList.class, new MediaListConverter());
    typeConverters.put(PhotoList.class, new PhotoListConverter());
    typeConverters.put(RideStepList.class, new RideStepListConverter());
    // Neither database object is stored here. Each gets this holder, whose map is already complete
    // at this point, so every adapter it builds can resolve its converters.
    new DbFlowPrecachedDatabaseNornetorPrecachedDatabaseV70060$Database(this);
    new DbFlowUserRelatedDatabaseNornetorUserRelatedDatabaseV02$Database(this);
  }
}
