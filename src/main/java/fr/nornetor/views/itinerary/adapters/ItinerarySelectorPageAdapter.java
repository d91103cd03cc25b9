/*
 * Builds the three pages of the itinerary selector pager and the icon for each tab. Page 0 is the
 * address entry page, set up from the departure, arrival, itinerary, steps and transport modes
 * passed to the constructor. Page 1 is the favorites list and page 2 the recent list. The pager
 * keys each page by the page view itself, which is why isViewFromObject compares references.
 */
package fr.nornetor.views.itinerary.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.views.itinerary.ItinerarySelectorAddressesPageView;
import fr.nornetor.views.itinerary.ItinerarySelectorAddressesPageView_;
import fr.nornetor.views.itinerary.ItinerarySelectorFavoriteListPageView_;
import fr.nornetor.views.itinerary.ItinerarySelectorRecentListPageView_;

import java.util.ArrayList;

public class ItinerarySelectorPageAdapter extends PagerAdapter
{
	private Context context;
	protected GeoAddress departure = null;
	protected GeoAddress arrival = null;
	protected Itinerary itinerary = null;
	protected ArrayList<GeoAddress> steps = null;
	protected ArrayList<ItineraryTransportMode> transportModes = null;

	public ItinerarySelectorPageAdapter(Context context, GeoAddress departure, GeoAddress arrival, Itinerary itinerary, ArrayList<GeoAddress> steps,  ArrayList<ItineraryTransportMode> transportModes  )
	{
		super();
		this.context = context;
		this.departure = departure;
		this.arrival = arrival;
		this.itinerary = itinerary;
		this.steps = steps;
		this.transportModes = transportModes;
	}

	@Override
	public int getCount()
	{
		// The page count is fixed; any position other than 0 or 1 falls through to the recent-list
		// page.
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ViewGroup page = null;

		try
		{  
			if (position == 0) 
			{
				// Only the address page receives the constructor's data, through initWith after it
				// is built.
				page = ItinerarySelectorAddressesPageView_.build(context);
				((ItinerarySelectorAddressesPageView) page).initWith(departure, arrival, itinerary, steps, transportModes);
			}   
			else if (position == 1) 
			{ 
				page = ItinerarySelectorFavoriteListPageView_.build(context); 
			}
			else 
			{  
				page = ItinerarySelectorRecentListPageView_.build(context);  
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(); 
			// If building a page throws, the pager gets null for that position and no view is
			// added.
			return null;
		}

		try
		{
			container.addView(page);
		}
		catch (Exception e)
		{
			// A failed addView is only logged, and the page is still returned as the key.
			e.printStackTrace(); 
		}

		return page;
	}
	
	

	@Override
	public void destroyItem(View container, int position, Object object) {
		View view = (View) object;
		((ViewPager) container).removeView(view);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so a view matches its key only by
		// identity.
		return (arg0 == arg1);
	}

	public CharSequence getPageTitle(int position)
	{
		// Every tab title is empty; tabs show icons from getTabView instead.
		return "";
	}
	
	
	/**
	 * Inflates a tab indicator and picks its icon by position, using the same 0 / 1 / other split
	 * as instantiateItem.
	 */
	public View getTabView(int position) {
	     
	      View tabView = LayoutInflater.from(this.context).inflate(R.layout.view_tab_indicator, null);
	      ImageView iconView = (ImageView) tabView.findViewById(R.id.tab_icon);
	      if(position == 0)
	         iconView.setImageResource(R.drawable.selector_tab_route);
	      else if(position == 1)
	         iconView.setImageResource(R.drawable.selector_tab_favorite);
	      else
	         iconView.setImageResource(R.drawable.selector_tab_history);
	      
	      return iconView;
	 }

}
