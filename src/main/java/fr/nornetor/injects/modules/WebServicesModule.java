/*
 * Builds the app's web-service clients and networking helpers from two static fields: the Android
 * Context and a RestAdapter that setContext creates. setContext must run before any provider,
 * because every Retrofit-backed client is handed restAdapter at construction and all providers
 * read context. Each @Provides method is a @Singleton in the object graph, and most forward to a
 * public static overload taking a Context, so code outside the graph can build the same kind of
 * client. Each such static call builds a new object, except the two that go through getInstance.
 * Clients are wired with a bus, and many also get the account manager or repositories from the
 * static factories of other modules.
 */
package fr.nornetor.injects.modules;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import fr.nornetor.R;
import fr.nornetor.core.account.webservices.AuthenticationClient;
import fr.nornetor.core.account.webservices.AuthenticationClientRetrofit;
import fr.nornetor.core.account.webservices.RegistrationClient;
import fr.nornetor.core.account.webservices.RegistrationClientRetrofit;
import fr.nornetor.core.bikestations.webservices.BikeStationClient;
import fr.nornetor.core.bikestations.webservices.BikeStationClientRetrofit;
import fr.nornetor.core.bikestations.webservices.UserBikeStationClient;
import fr.nornetor.core.bikestations.webservices.UserBikeStationClientRetrofit;
import fr.nornetor.core.common.webservices.interceptors.ClientRequestInterceptor;
import fr.nornetor.core.common.webservices.interceptors.LoggingInterceptor;
import fr.nornetor.core.cyclability.webservices.CyclabilityClient;
import fr.nornetor.core.cyclability.webservices.CyclabilityClientRetrofit;
import fr.nornetor.core.geoagglos.webservices.GeoAggloClient;
import fr.nornetor.core.geoagglos.webservices.GeoAggloClientRetrofit;
import fr.nornetor.core.geolocation.webservices.GeocodingClient;
import fr.nornetor.core.geolocation.webservices.GoogleMapsReverseGeocodingClient;
import fr.nornetor.core.geolocation.webservices.NativeGeocodingClient;
import fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClientRetrofit;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClient;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClientRetrofit;
import fr.nornetor.core.parkings.webservices.ParkingsClient;
import fr.nornetor.core.parkings.webservices.ParkingsClientRetrofit;
import fr.nornetor.core.pois.webservices.PoiClient;
import fr.nornetor.core.pois.webservices.PoiClientRetrofit;
import fr.nornetor.core.reports.webservices.ReportClient;
import fr.nornetor.core.reports.webservices.ReportClientRetrofit;
import fr.nornetor.core.reports.webservices.ReviewClient;
import fr.nornetor.core.reports.webservices.ReviewClientRetrofit;
import fr.nornetor.core.rides.webservices.RideClient;
import fr.nornetor.core.rides.webservices.RideClientRetrofit;
import fr.nornetor.core.rides.webservices.RideSetClient;
import fr.nornetor.core.rides.webservices.RideSetClientRetrofit;
import fr.nornetor.core.stats.webservices.StatsClient;
import fr.nornetor.core.stats.webservices.StatsClientRetrofit;
import fr.nornetor.core.user.webservices.UserClient;
import fr.nornetor.core.user.webservices.UserClientRetrofit;
import fr.nornetor.core.userplaces.webservices.UserPlaceClient;
import fr.nornetor.core.userplaces.webservices.UserPlaceClientRetrofit;
import fr.nornetor.core.usertraces.webservices.UserTraceClient;
import fr.nornetor.core.usertraces.webservices.UserTraceClientRetrofit;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * library = true keeps the graph from reporting bindings here that no injection point uses.
 */
@Module (library = true)
public class WebServicesModule
{
   /*****************************************************************************
    *      VARIABLES
    ****************************************************************************/
   private static Context      context;
   // Null until setContext runs. Each client keeps the reference it received when built, so a
   // later setContext call only affects clients created afterwards.
   private static RestAdapter restAdapter;

   /**
    * Stores the context and builds the shared RestAdapter used by the clients.
    *
    * @param context
    */
   public static void setContext (Context context)
   {
      // Assigned first because the log line and the builder below read the context through this
      // static field.
      WebServicesModule.context = context;
      Logs.info (WebServicesModule.class, "Server used : " + WebServicesModule.context.getString (R.string.web_services_url));

      // The endpoint comes from the web_services_url resource, each request passes through
      // ClientRequestInterceptor with the account manager, and transport is an OkClient around a
      // fresh OkHttpClient from the static factory. That client is not the OkHttpClient singleton
      // the graph provides.
      restAdapter = new RestAdapter.Builder ()
         .setEndpoint (WebServicesModule.context.getString (R.string.web_services_url))
         .setRequestInterceptor (new ClientRequestInterceptor (WebServicesModule.context, ManagerModule.provideAccountManager (context)))
         .setClient (new OkClient (provideOkHttpClient (context)))
         .build ();
   }

   /**
    * Provides an OkHttpClient.
    *
    * @return
    */
   @Provides
   @Singleton
   public OkHttpClient provideOkHttpClient ()
   {
      // Uses the context stored by setContext.
      return provideOkHttpClient (context);
   }

   public static OkHttpClient provideOkHttpClient (Context context)
   {
      OkHttpClient client = new OkHttpClient ();

      // Connect and read each wait up to 90 seconds before the call fails with a timeout.
      client.setConnectTimeout (90, TimeUnit.SECONDS);
      client.setReadTimeout (90, TimeUnit.SECONDS);

      // As a network interceptor, LoggingInterceptor runs on each request that actually goes over
      // the wire.
      client.networkInterceptors ()
         .add (new LoggingInterceptor ());

      return client;
   }

   /**
    * Provides a Picasso ImageLoader.
    *
    * @return
    */
   @Provides
   @Singleton
   public Picasso provideImageLoader ()
   {
      // The downloader's size argument is the disk cache limit in bytes, set to Integer.MAX_VALUE.
      // This downloader uses its own cache-backed HTTP client, not the OkHttpClient provided
      // above.
      Picasso picasso = new Picasso.Builder (context)
         .downloader (new OkHttpDownloader (context, Integer.MAX_VALUE))
         .build ();

      // Turns off Picasso's coloured debug markers that show whether an image came from memory,
      // disk or network.
      picasso.setIndicatorsEnabled (false);

      return picasso;
   }

   @Provides
   @Singleton
   public ItineraryCalculatorClient provideItineraryCalculatorClient ()
   {
      // No static overload exists, so this client is only reachable through the graph.
      return new ItineraryCalculatorClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context));
   }

   @Provides
   @Singleton
   public ReverseGeocodingClient provideReverseGeocodingClient ()
   {
      return provideReverseGeocodingClient (context);
   }

   public static ReverseGeocodingClient provideReverseGeocodingClient (Context context)
   {
      // Needs only the context; no RestAdapter or account manager is involved.
      return new GoogleMapsReverseGeocodingClient (context);
   }

   @Provides
   @Singleton
   public UserClient provideUserClient ()
   {
      return new UserClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context));
   }

   @Provides
   @Singleton
   public RegistrationClient provideRegistrationClient (AuthenticationClient authenticationClient)
   {
      // The only provider with a parameter: the graph passes in its AuthenticationClient
      // singleton, which is the same instance provideAuthenticationClient returned.
      return new RegistrationClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context), authenticationClient);
   }

   @Provides
   @Singleton
   public AuthenticationClient provideAuthenticationClient ()
   {
      return new AuthenticationClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context));
   }

   @Provides
   @Singleton
   public ReportClient provideReportClient ()
   {
      return provideReportClient (context);
   }

   public static ReportClient provideReportClient (Context context)
   {
      // Besides the shared collaborators, this client receives the report and report-type
      // repositories.
      return new ReportClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context), RepositoryModule.provideReportRepository (context), RepositoryModule.provideReportTypeRepository (context));
   }

   @Provides
   @Singleton
   public CyclabilityClient provideCyclabilityClient ()
   {
      return new CyclabilityClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context));
   }

   @Provides
   @Singleton
   public BikeStationClient provideBssClient ()
   {
      return provideBssClient (context);
   }

   public static BikeStationClient provideBssClient (Context context)
   {
      // Goes through getInstance rather than a constructor, so what repeated calls return is
      // decided by BikeStationClientRetrofit.
      return BikeStationClientRetrofit.getInstance (context, MainModule.provideBus (context), restAdapter, RepositoryModule.provideBssRepository (context), RepositoryModule.provideBssProviderRepository (context));
   }

   @Provides
   @Singleton
   public ParkingsClient provideParkingsClient ()
   {
      // Forwards to provideParkingClient, whose name is singular, unlike this method.
      return provideParkingClient (context);
   }

   public static ParkingsClient provideParkingClient (Context context)
   {
      // Like the bike station client, this one comes from getInstance and is not built with new.
      return ParkingsClientRetrofit.getInstance (context, MainModule.provideBus (context), restAdapter, RepositoryModule.provideBikeParkingRepository (context));
   }

   @Provides
   @Singleton
   public RideClient provideRideClient ()
   {
      return provideRideClient (context);
   }

   public static RideClient provideRideClient (Context context)
   {
      return new RideClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context), RepositoryModule.provideRideRepository (context), RepositoryModule.provideRideThemeRepository (context));
   }

   @Provides
   @Singleton
   public PoiClient providePoiClient ()
   {
      return providePoiClient (context);
   }

   public static PoiClient providePoiClient (Context context)
   {
      // Three repositories are passed: POIs, POI categories and POI labels.
      return new PoiClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context), RepositoryModule.providePoiRepository (context), RepositoryModule.providePoiCategoryRepository (context), RepositoryModule.providePoiLabelRepository (context));
   }

   @Provides
   @Singleton
   public UserPlaceClient provideUserPlaceClient ()
   {
      return provideUserPlaceClient (context);
   }

   public static UserPlaceClient provideUserPlaceClient (Context context)
   {
      return new UserPlaceClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context), RepositoryModule.provideUserPlaceRepository (context));
   }

   @Provides
   @Singleton
   public UserBikeStationClient provideUserBikeStationClient ()
   {
      return provideUserBikeStationClient (context);
   }

   public static UserBikeStationClient provideUserBikeStationClient (Context context)
   {
      return new UserBikeStationClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context), RepositoryModule.provideUserBikeStationRepository (context));
   }

   @Provides
   @Singleton
   public UserTraceClient provideUserTraceClient ()
   {
      return provideUserTraceClient (context);
   }

   public static UserTraceClient provideUserTraceClient (Context context)
   {
      return new UserTraceClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context));
   }

   @Provides
   @Singleton
   public RideSetClient provideRideSetClient ()
   {
      return provideRideSetClient (context);
   }

   public static RideSetClient provideRideSetClient (Context context)
   {
      return new RideSetClientRetrofit (context, MainModule.provideBus (context), restAdapter, RepositoryModule.provideRideSetRepository (context));
   }

   @Provides
   @Singleton
   public GeoAggloClient provideGeoAggloClient ()
   {
      return provideGeoAggloClient (context);
   }

   public static GeoAggloClient provideGeoAggloClient (Context context)
   {
      return new GeoAggloClientRetrofit (context, MainModule.provideBus (context), restAdapter, RepositoryModule.provideGeoAggloRepository (context));
   }

   @Provides
   @Singleton
   public SavedItineraryClient provideSavedItineraryClient ()
   {
      return provideSavedItineraryClient (context);
   }

   public static SavedItineraryClient provideSavedItineraryClient (Context context)
   {
      // The reverse geocoder is built here through the static factory, so this client gets its own
      // GoogleMapsReverseGeocodingClient, not the graph's singleton.
      return new SavedItineraryClientRetrofit (context, MainModule.provideBus (context), restAdapter, RepositoryModule.provideSavedItineraryRepository (context), provideReverseGeocodingClient (context));
   }

   @Provides
   @Singleton
   public GeocodingClient provideGeocodingClient ()
   {
      return provideGeocodingClient (context);
   }

   public static GeocodingClient provideGeocodingClient (Context context)
   {
      // Built from the context alone, without the RestAdapter.
      return new NativeGeocodingClient (context);
   }

   @Provides
   @Singleton
   public StatsClient provideStatsClient ()
   {
      return provideStatsClient (context);
   }

   public static StatsClient provideStatsClient (Context context)
   {
      return new StatsClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context));
   }

   @Provides
   @Singleton
   public ReviewClient provideReviewClient ()
   {
      return provideReviewClient (context);
   }

   public static ReviewClient provideReviewClient (Context context)
   {
      return new ReviewClientRetrofit (context, MainModule.provideBus (context), restAdapter, ManagerModule.provideAccountManager (context));
   }

}
