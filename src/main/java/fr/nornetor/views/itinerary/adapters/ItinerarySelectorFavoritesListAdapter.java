/*
 * Lists saved itineraries as rows in a list view, one reused row layout per item, and posts a
 * delete request on the app bus when a row's cross icon is tapped. The constructor injects the bus
 * through the context's object graph, then keeps the caller's list as is. getView binds each row
 * from the itinerary at that position. The itinerary id is stored as the tag of the delete icon,
 * and one shared click listener reads it back to build the DeleteSavedItineraryEvent.
 */
package fr.nornetor.views.itinerary.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.utils.Distances;
import fr.nornetor.core.utils.Durations;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.events.DeleteSavedItineraryEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ItinerarySelectorFavoritesListAdapter extends BaseAdapter
{
	@Inject protected AppBus bus;
	private Context context;
	private List<SavedItinerary> savedItineraries = new ArrayList<SavedItinerary>();

	public ItinerarySelectorFavoritesListAdapter(Context context, List<SavedItinerary> savedItineraries)
	{
		// Injection runs first so bus is set before any row's delete click can post.
		GraphRetriever.from(context).inject(this);
		this.context = context;
		this.savedItineraries = savedItineraries;
	}


	public int getCount()
	{
		// A null list shows as an empty list, though getItem and getView still read it directly.
		return savedItineraries != null ? savedItineraries.size() : 0;
	}

	public SavedItinerary getItem(int position)
	{
		return savedItineraries.get(position);
	}

	public long getItemId(int position)
	{
		// All rows report id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder viewHolder;

		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.view_saved_itinerary_row, null);

			viewHolder = new ViewHolder();

			viewHolder.descriptionView  = (TextView) convertView.findViewById(R.id.title_content);
			viewHolder.startView        = (TextView) convertView.findViewById(R.id.start_content);
			viewHolder.endView          = (TextView) convertView.findViewById(R.id.end_content);
			viewHolder.distanceView     = (TextView) convertView.findViewById(R.id.length_content);
			viewHolder.durationView     = (TextView) convertView.findViewById(R.id.duration_content);
			viewHolder.deleteView       = (ImageView) convertView.findViewById(R.id.cross);

			// The holder is stored on the row so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(viewHolder);

		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final SavedItinerary itinerary = savedItineraries.get(position);

		// A null or empty description becomes "", so Html.fromHtml always gets a string.
		String description = !Strings.isNullOrEmpty(itinerary.description) ? itinerary.description : "";
		// Titles over 20 characters are cut to their first 20 plus "...", so a 25-character start
		// title shows as 23 characters; 20 or fewer are kept whole.
		String departure = itinerary.start.getTitle(context).length() > 20 ? itinerary.start.getTitle(context).substring(0, 20)+"..." : itinerary.start.getTitle(context);

		viewHolder.descriptionView.setText(Html.fromHtml(description));
		viewHolder.startView.setText(Html.fromHtml(departure));
		viewHolder.endView.setText(Html.fromHtml(itinerary.end.getTitle(context)));
		viewHolder.distanceView.setText(Distances.format(itinerary.distance));
		viewHolder.durationView.setText(Durations.format(itinerary.duration));
		// The icon's tag carries this row's id, because deleteClickListener is shared by all rows
		// and has no other way to know which itinerary was tapped.
		viewHolder.deleteView.setTag(itinerary.id);
		viewHolder.deleteView.setOnClickListener(deleteClickListener);

		return convertView;
	}

	static class ViewHolder
	{
		TextView descriptionView;
		TextView startView;
		TextView endView;
		TextView distanceView;
		TextView durationView;
		ImageView deleteView;
	}

	/* posts a delete event for the saved itinerary whose id is the clicked view's tag */
	View.OnClickListener deleteClickListener = new View.OnClickListener()
	{			
		@Override
		public void onClick(View v)
		{
			// The tag is the itinerary id set on the icon in getView.
			String savedItineraryId = (String) v.getTag();
			bus.post(new DeleteSavedItineraryEvent(savedItineraryId));
			
		}
	};
}
