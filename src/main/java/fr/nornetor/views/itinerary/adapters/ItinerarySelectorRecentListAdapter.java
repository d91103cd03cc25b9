/*
 * Lists recent itinerary requests as rows, each showing the title of its first waypoint as the
 * start and its last waypoint as the end. The bus is injected from the context's graph in the
 * constructor and is not used by the rows. Rows reuse a recycled view through a holder kept in the
 * view's tag.
 */
package fr.nornetor.views.itinerary.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ItinerarySelectorRecentListAdapter extends BaseAdapter
{
	@Inject protected AppBus bus;
	private Context context;
	private List<ItineraryRequest> requests = new ArrayList<ItineraryRequest>();

	public ItinerarySelectorRecentListAdapter(Context context, List<ItineraryRequest> requests)
	{
		GraphRetriever.from(context).inject(this);
		this.context = context;
		this.requests = requests;
	}


	public int getCount()
	{
		// A null list counts as empty, though getItem and getView read it directly.
		return requests != null ? requests.size() : 0;
	}

	public ItineraryRequest getItem(int position)
	{
		return requests.get(position);
	}

	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder viewHolder;

		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.view_recent_request_row, null);

			viewHolder = new ViewHolder();

			viewHolder.startView        = (TextView) convertView.findViewById(R.id.start_content);
			viewHolder.endView          = (TextView) convertView.findViewById(R.id.end_content);

			// The holder is kept in the tag so recycled rows skip the view lookups.
			convertView.setTag(viewHolder);

		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ItineraryRequest request = requests.get(position);

		// Each request needs at least one waypoint here. A start title over 20 characters is cut
		// to 20 plus "..."; a 30-character title shows as 23.
		String departure = request.waypoints.get(0).getTitle(context).length() > 20 ? request.waypoints.get(0).getTitle(context).substring(0, 20)+"..." : request.waypoints.get(0).getTitle(context);

		viewHolder.startView.setText(Html.fromHtml(departure));
		// The end is the last waypoint; with a single waypoint, start and end show the same place.
		viewHolder.endView.setText(Html.fromHtml(request.waypoints.get(request.waypoints.size()-1).getTitle(context)));

		return convertView;
	}

	static class ViewHolder
	{
		TextView startView;
		TextView endView;
	}
}
