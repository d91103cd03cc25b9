package fr.nornetor.views.map.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.views.map.MapMainSlidingItineraryPageView;
import fr.nornetor.views.map.MapMainSlidingItineraryPageView_;

import java.util.List;

/**
 * One page per itinerary. Each page is tagged with its position, so the pager can find it back
 * with findViewWithTag; the first and last pages hide the arrow that leads nowhere.
 */
public class ItineraryAdapter extends PagerAdapter
{
	public interface OnCreateFirstViewListener
	{
		public void viewCreated(MapMainSlidingItineraryPageView view);
	}

	private Context context;
	private List<Itinerary> itineraries;
	private OnCreateFirstViewListener listener;
	private boolean firstViewCreated = false;

	public ItineraryAdapter(Context context, List<Itinerary> itineraries, OnCreateFirstViewListener listener)
	{
		super();
		this.context = context;
		this.itineraries = itineraries;
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return itineraries != null ? itineraries.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		MapMainSlidingItineraryPageView page = MapMainSlidingItineraryPageView_.build(context);
		page.setTag(position);
		page.setItinerary(itineraries.get(position));
		if (position == 0) {
			page.hideLeftArrow();
		}
		if (position == getCount() - 1) {
			page.hideRightArrow();
		}
		container.addView(page);
		// Only the first creation of page 0 is announced: the pager creates it again after it
		// was scrolled away, and that is not a selection.
		if (position == 0 && !firstViewCreated && listener != null) {
			firstViewCreated = true;
			listener.viewCreated(page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
