/*
 * Lets the user pick a street or intersection near a map position and send a good or bad
 * cyclability rating for it. init attaches the injected map view to layMap and centres it on
 * geoAddress or the zone centre, then fills the wheel with the nearby list for the current kind.
 * Map scrolls and taps replace geoAddress and reload that list through cyclabilityClient. While a
 * load runs, showLoader sets isLoading, which makes send do nothing. Turning the wheel draws the
 * chosen item on the map. send builds a CyclabilityRating from the vote and the wheel index, and
 * on success shows a toast and posts a PopFragmentEvent.
 */
package fr.nornetor.views.reports;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.melnykov.fab.FloatingActionButton;

import fr.nornetor.R;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.cyclability.CyclabilityIntersection;
import fr.nornetor.core.cyclability.CyclabilityKind;
import fr.nornetor.core.cyclability.CyclabilityRating;
import fr.nornetor.core.cyclability.CyclabilityStreet;
import fr.nornetor.core.cyclability.webservices.CyclabilityClient;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.map.MapMode;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.reports.repositories.ReportRepository;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.core.utils.Zones;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.common.spinnerwheel.AbstractWheel;
import fr.nornetor.views.common.spinnerwheel.OnWheelChangedListener;
import fr.nornetor.views.events.PopFragmentEvent;
import fr.nornetor.views.map.NornetorMapView;
import fr.nornetor.views.reports.adapters.CyclabilityIntersectionsAdapter;
import fr.nornetor.views.reports.adapters.CyclabilityStreetsAdapter;

import java.util.List;

import javax.inject.Inject;

public class MyReportsCreationCyclabilityFragment
  extends BaseFragment
  implements Titlable, NornetorMapView.Listener
{
  @Inject
  protected Analytics analytics;
  protected FloatingActionButton btnSend;
  protected Button btnSwitchStreetsAndIntersections;
  @Inject
  protected CyclabilityClient cyclabilityClient;
  protected GeoAddress geoAddress;
  protected ImageView imgVoteDown;
  protected ImageView imgVoteUp;
  protected List<CyclabilityIntersection> intersections;
  protected ViewGroup layMap;
  @Inject
  protected NornetorMapView mapView;
  protected ProgressBar pgbLoader;
  @Inject
  protected ReportManager reportManager;
  @Inject
  protected ReportRepository reportRepository;
  protected List<CyclabilityStreet> streets;
  protected TextView txtNoResults;
  protected AbstractWheel whlSpinner;
  /**
   * Chooses which list the wheel, the change listener and send read from;
   * displayIntersectionsOrStreets flips it between Street and Intersection.
   */
  protected CyclabilityKind kind = CyclabilityKind.Street;
  /**
   * Starts true, so send returns early until the first list load succeeds and hideLoader clears
   * it.
   */
  protected boolean isLoading = true;
  /**
   * Null means no vote yet, and send refuses to build a rating; voteUp sets true, voteDown sets
   * false.
   */
  protected Boolean isFriendly = null;
  /**
   * Treats newValue as an index into the list of the current kind; the size checks keep get from
   * being called on an empty list.
   */
  OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener()
  {
    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
    {
      Logs.debug(this, "" + newValue);
      if (MyReportsCreationCyclabilityFragment.this.kind == CyclabilityKind.Street)
      {
        if (MyReportsCreationCyclabilityFragment.this.streets.size() > 0)
        {
          CyclabilityStreet street = MyReportsCreationCyclabilityFragment.this.streets.get(newValue);
          Logs.debug(this, "Street: " + street);
          MyReportsCreationCyclabilityFragment.this.showStreet(street);
        }
      }
      else if (MyReportsCreationCyclabilityFragment.this.intersections.size() > 0)
      {
        CyclabilityIntersection intersection = MyReportsCreationCyclabilityFragment.this.intersections.get(newValue);
        Logs.debug(this, "intersection: " + intersection);
        MyReportsCreationCyclabilityFragment.this.showIntersection(intersection);
      }
    }
  };
  
  @Override
  public String getTitle()
  {
    return getString(R.string.title_cyclability_rating);
  }
  
  public void init()
  {
    Logs.debug(this, "geoAddress: " + geoAddress);
    analytics.view("ReportsCreationCyclabilityLocation");
    btnSend.setImageResource(R.drawable.ic_fab_send_rating);
    // The map view is injected, so it may still hang under a previous parent, and Android throws
    // when a view with a parent is added again; it is detached first.
    if (mapView.getView().getParent() != null) ((ViewGroup) mapView.getView().getParent()).removeView(mapView.getView());
    // Both -1 sizes are ViewGroup.LayoutParams.MATCH_PARENT, so the map fills layMap.
    layMap.addView(mapView.getView(), -1, -1);
    setUpMap();
    setUpWheel();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    
    // Map lifecycle follows the fragment: resumed after the fragment, and paused before it in
    // onPause.
    mapView.onResume();
  }
  
  @Override
  public void onPause()
  {
    mapView.onPause();
    
    super.onPause();
  }
  
  private void setUpMap()
  {
    Logs.debug(this, "geoAddress:" + geoAddress);
    mapView.setMapListener(this);
    // The online or offline mode is picked from connectivity only when setUpMap runs.
    mapView.setMapMode(Internet.isAvailable(context) ? MapMode.Online : MapMode.Offline);
    mapView.setShowFacilities(false);
    mapView.setShowCyclability(false);
    mapView.setUpMap();
    mapView.showUserLocation();
    if (geoAddress != null) {
      // Only the coordinates are kept; the label of the new GeoAddress is an empty string.
      mapView.zoomToGeoAddress(new GeoAddress("", geoAddress.getLatitude(), geoAddress.getLongitude()));
    } else {
      // With no starting address, the map opens on the zone centre from Zones.getCenter.
      mapView.zoomToGeoAddress(Zones.getCenter(context));
    }
  }
  
  // Loads the streets or intersections around the current address into the wheel
  private void setUpWheel()
  {
    if (kind == CyclabilityKind.Street) {
      setUpStreets();
    } else {
      setUpIntersections();
    }
    // Every call, including those from the switch button and map gestures, adds
    // wheelChangedListener to the wheel again.
    whlSpinner.addChangingListener(wheelChangedListener);
  }
  
  public void showStreet(CyclabilityStreet street)
  {
    mapView.showCyclabilityStreet(street);
  }
  
  public void showIntersection(CyclabilityIntersection intersection)
  {
    mapView.showCyclabilityIntersection(intersection);
  }
  
  public void showNoResult()
  {
    txtNoResults.setVisibility(View.VISIBLE);
  }
  
  public void hideNoResult()
  {
    txtNoResults.setVisibility(View.GONE);
  }
  
  /**
   * Flips kind, sets the button text for the kind now shown and reloads; for example, from Street
   * it sets the intersections text and calls getIntersections.
   */
  public void displayIntersectionsOrStreets()
  {
    analytics.click("ReportsCreationCyclabilitySwitch");
    if (kind == CyclabilityKind.Street)
    {
      kind = CyclabilityKind.Intersection;
      btnSwitchStreetsAndIntersections.setText(getString(R.string.cyclability_toggle_intersections_shown));
    }
    else
    {
      kind = CyclabilityKind.Street;
      btnSwitchStreetsAndIntersections.setText(getString(R.string.cyclability_toggle_streets_shown));
    }
    setUpWheel();
  }
  
  public void setUpStreets()
  {
    showLoader();
    // The request uses geoAddress converted to a point, and the result arrives later in the
    // callback.
    cyclabilityClient.getStreets(geoAddress.toGeoPoint(), new NornetorCallback()
    {
      @Override
      public void onSuccess(Object o)
      {
        // Unchecked cast: onSuccess is taken to deliver a list of CyclabilityStreet.
        onStreetsLoaded((List) o);
      }
      
      public void onStreetsLoaded(List<CyclabilityStreet> streets)
      {
        MyReportsCreationCyclabilityFragment.this.streets = streets;
        // A response arriving after a switch to the other kind is kept but not shown.
        if (kind == CyclabilityKind.Street)
        {
          hideLoader();
          displayStreets();
        }
      }
      
      @Override
      public void onFailure(ClientFailure failure)
      {
        // On failure the loader is hidden and an error alert is shown, and the streets field keeps
        // its previous value.
        hideLoader();
        alert(R.string.error_cyclability_loading);
      }
    });
  }
  
  public void displayStreets()
  {
    whlSpinner.setViewAdapter(new CyclabilityStreetsAdapter(context, streets));
    // The wheel shows three rows at a time.
    whlSpinner.setVisibleItems(3);
    if (streets.size() > 0)
    {
      whlSpinner.setCurrentItem(0);
      // Calls the listener directly with index 0, so the first street is drawn on the map as soon
      // as the list appears.
      wheelChangedListener.onChanged(whlSpinner, 0, 0);
      hideNoResult();
    }
    else
    {
      // An empty list leaves the wheel without a current item and shows the no-results text
      // instead.
      showNoResult();
    }
  }
  
  public void setUpIntersections()
  {
    showLoader();
    cyclabilityClient.getIntersections(geoAddress.toGeoPoint(), new NornetorCallback()
    {
      @Override
      public void onSuccess(Object o)
      {
        onIntersectionsLoaded((List) o);
      }
      
      public void onIntersectionsLoaded(List<CyclabilityIntersection> intersections)
      {
        MyReportsCreationCyclabilityFragment.this.intersections = intersections;
        // Same stale-response guard as for streets, keyed on Intersection.
        if (kind == CyclabilityKind.Intersection)
        {
          hideLoader();
          displayIntersections();
        }
      }
      
      @Override
      public void onFailure(ClientFailure failure)
      {
        hideLoader();
        alert(R.string.error_cyclability_loading);
      }
    });
  }
  
  public void showLoader()
  {
    isLoading = true;
    // The wheel is hidden while a request runs, so no stale item can be picked during loading.
    whlSpinner.setVisibility(View.GONE);
    pgbLoader.setVisibility(View.VISIBLE);
  }
  
  public void hideLoader()
  {
    isLoading = false;
    whlSpinner.setVisibility(View.VISIBLE);
    pgbLoader.setVisibility(View.GONE);
  }
  
  public void displayIntersections()
  {
    // Mirrors displayStreets but uses the intersections adapter and list.
    whlSpinner.setViewAdapter(new CyclabilityIntersectionsAdapter(context, intersections));
    whlSpinner.setVisibleItems(3);
    if (intersections.size() > 0)
    {
      whlSpinner.setCurrentItem(0);
      wheelChangedListener.onChanged(whlSpinner, 0, 0);
      hideNoResult();
    }
    else
    {
      showNoResult();
    }
  }
  
  /**
   * Only the latest tap counts; voting again just overwrites isFriendly and the tints.
   */
  public void voteUp()
  {
    // The shared color R.color.neutral_icon marks whichever icon was not chosen.
    isFriendly = true;
    imgVoteUp.setColorFilter(ContextCompat.getColor(context, R.color.cyclability_vote_up));
    imgVoteDown.setColorFilter(ContextCompat.getColor(context, R.color.neutral_icon));
  }
  
  public void voteDown()
  {
    isFriendly = false;
    imgVoteUp.setColorFilter(ContextCompat.getColor(context, R.color.neutral_icon));
    imgVoteDown.setColorFilter(ContextCompat.getColor(context, R.color.cyclability_vote_down));
  }
  
  public void send()
  {
    if ((isLoading) || (isFriendly == null)) {
      return;
    }
    CyclabilityRating rating = new CyclabilityRating();
    // A binary vote is mapped onto the rating scale: voteUp then send gives 5, and voteDown then
    // send gives 1.
    rating.rating = (isFriendly.booleanValue() ? 5 : 1);
    
    // The wheel index is used directly as the position in the list of the current kind.
    int selectedItemIndex = whlSpinner.getCurrentItem();
    // Nothing can be rated when the list for the current kind is empty.
    if (kind == CyclabilityKind.Street ? streets.isEmpty() : intersections.isEmpty()) {
      return;
    }
    if (kind == CyclabilityKind.Street)
    {
      // Streets add a name and a linestring to the rating, while the intersection branch fills
      // only id, type and location.
      CyclabilityStreet street = streets.get(selectedItemIndex);
      rating.osmId = street.id;
      rating.osmName = street.name;
      rating.osmType = street.type;
      rating.geo_point = street.location;
      rating.linestring = street.linestring;
    }
    else
    {
      CyclabilityIntersection intersection = intersections.get(selectedItemIndex);
      rating.osmId = intersection.id;
      rating.osmType = intersection.type;
      rating.geo_point = intersection.location;
    }
    // The waiter stays up for the request and is hidden in both the success and failure paths.
    showWaiter();
    cyclabilityClient.createCyclabilityRating(rating, new NornetorCallback()
    {
      @Override
      public void onSuccess(Object o)
      {
        onRatingSent((CyclabilityRating) o);
      }
      
      // The echoed rating is not used; success only hides the waiter and runs onReportSent.
      public void onRatingSent(CyclabilityRating rating)
      {
        hideWaiter();
        onReportSent();
      }
      
      @Override
      public void onFailure(ClientFailure failure)
      {
        hideWaiter();
        alert(R.string.error_report_sending);
      }
    });
  }
  
  public void onReportSent()
  {
    Toasts.ok(context, R.string.report_sent_thanks);
    // Asks through the bus for the fragment identified by MyReportsCreationCyclabilityFragment_ to
    // be popped.
    bus.post(new PopFragmentEvent(MyReportsCreationCyclabilityFragment_.class));
  }
  
  @Override
  public void onZoom() {}
  
  @Override
  public void onScroll()
  {
    // The new map centre becomes the address: markers are cleared, the map navigates there, and
    // the list for the current kind is reloaded around it.
    GeoPoint location = mapView.getCurrentCenter();
    mapView.clearMarkers();
    mapView.navigateToGeoPoint(location);
    geoAddress = new GeoAddress(location);
    
    setUpWheel();
  }
  
  @Override
  public void onSingleTap(GeoPoint geoPoint)
  {
    // A tap with no resolved point is ignored, which keeps the current address and list.
    if (geoPoint != null)
    {
      mapView.clearMarkers();
      mapView.navigateToGeoPoint(geoPoint);
      geoAddress = new GeoAddress(geoPoint);
      
      setUpWheel();
    }
  }
  
  @Override
  public void onLongPress(GeoPoint geoPoint) {}
  
  @Override
  public void onBearingChanged(float angle) {}
  
  @Override
  public void onBikeStationSelected(String bikeStationId) {}
  
  @Override
  public void onReportSelected(String reportId) {}
}
