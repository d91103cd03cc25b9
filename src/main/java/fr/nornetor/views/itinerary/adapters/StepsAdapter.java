/*
 * Holds the ordered route stops (departure, any middle steps, destination) for an animated list
 * and draws each as a card. Each change to the list goes through notifyDataSetChanged, which also
 * calls the listener's onDataChanged. Rows look up their item's current position by hashCode when
 * clicked, because the list may be reordered or shortened after the row was drawn. The first row's
 * button reverses the route and the last row's button asks the listener to add a step. Any middle
 * row's button removes that step.
 */
package fr.nornetor.views.itinerary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.nhaarman.listviewanimations.ArrayAdapter;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.GraphRetriever;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class StepsAdapter extends ArrayAdapter<GeoAddress> {

	/**
	 * Callbacks to the owning screen: a card was tapped, the last row's button asked for a new
	 * step, or the list contents changed.
	 */
	public interface StepsAdapterListener
	{
		public void onStepClicked(int index, GeoAddress stepAdapter);
		public void onAddStep();
		public void onDataChanged();
	}


	private final Context context;
	@Inject protected Analytics analytics;
	private StepsAdapterListener listener;

	public List<GeoAddress> getSteps() {
		return getItems();
	}

	public StepsAdapter(Context context, List<GeoAddress> objects, StepsAdapterListener listener) {
		this.context = context;
		this.listener = listener;

		// The items are added one by one before injection; analytics is only read later, in click
		// handlers.
		for(final GeoAddress geoAddress : objects) {
			add(geoAddress);
		}
		GraphRetriever.from(context).inject(this);
	}

	public void addStep(GeoAddress geoAddress) {
		// With more than one item and an invalid last one, the new address replaces that last
		// entry: [A, empty] becomes [A, G]. Otherwise it is appended, so a one-item list always
		// grows.
		if(getItems().size() > 1 && !getSteps().get(getItems().size()-1).isValid()) {
			updateStep(getItems().size()-1, geoAddress);
		} else {
			getItems().add(geoAddress);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Overridden so every refresh from this class also reaches the listener, which therefore must
	 * not be null.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		listener.onDataChanged();
	}

	public void removeStep(int position) {
		getItems().remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Remove then insert at the same index replaces the entry and keeps the others in place.
	 */
	public void updateStep(int position, GeoAddress geoAddress) {
		getItems().remove(position);
		getItems().add(position, geoAddress);
		notifyDataSetChanged();
	}
	
	public long getItemId(int position) {
		// Ids come from the address hashCode, which must stay fixed while an item is listed, since
		// hasStableIds returns true.
		return getItem(position).hashCode();
	}
	
	public void reverseOrder() {
		Collections.reverse(getItems());
		notifyDataSetChanged();
	}
	
	public int getPositionFromObject(GeoAddress geoAddress) {
		return getPositionFromId(geoAddress.hashCode());
	}
	
	/**
	 * Linear scan returning the first item whose hashCode equals the id, or -1 when none does.
	 */
	public int getPositionFromId(long id) {
		int pos = 0;
		
		for(GeoAddress stepAdapter : getItems()) {
			if( stepAdapter.hashCode() == id ) {
				return pos;
			}
			pos ++;
		}
		
		return -1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_step_row, parent, false);
		}
		final GeoAddress geoAddress = getItem(position);

		TextView title = (TextView) convertView.findViewById(R.id.title_content);
		// An invalid address shows a default label for its role, dimmed to 60% opacity.
		if(geoAddress.isValid()) {
			title.setText(geoAddress.getTitle(context));
			title.setAlpha(1f);
		} else {
			if(position == 0 ) {
				title.setText(context.getString(R.string.itinerary_selector_row_departure_default));
				title.setAlpha(.6f);
			} else if (position == getItems().size()-1) {
				title.setText(context.getString(R.string.itinerary_selector_row_destination_default));
				title.setAlpha(.6f);
			} else {
				title.setText(context.getString(R.string.itinerary_selector_row_step_default));
				title.setAlpha(.6f);
			}
		}
		final ImageView marker = (ImageView) convertView.findViewById(R.id.marker);
		final ImageView item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
		
		// In a one-row list, position 0 is both first and last; the first-row branch wins here and
		// in the button logic.
		if(position == 0 ) {
			marker.setImageResource(R.drawable.ic_route_marker_start);
			item_icon.setImageResource(R.drawable.selector_ic_my_position);
		} else if (position == getItems().size()-1) {
			marker.setImageResource(R.drawable.ic_route_marker_stop);
			item_icon.setImageResource(R.drawable.selector_ic_arrival);
		} else {
			marker.setImageResource(R.drawable.ic_route_marker);
			item_icon.setImageResource(R.drawable.selector_ic_place_flag);
		}

		ViewGroup card = (ViewGroup) convertView.findViewById(R.id.card);
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is looked up at click time instead of using the captured position,
				// so it stays correct after reorders.
				listener.onStepClicked(getPositionFromObject(geoAddress), geoAddress);
			}
		});

		final ImageButton remove_step = (ImageButton) convertView.findViewById(R.id.remove_step);
		// The tag is only read back for the debug log in the click handler.
		remove_step.setTag(""+position);
		
		if(position == 0) {
			remove_step.setImageResource(R.drawable.selector_ic_switch);
		} else {
			if (position == getCount()-1) {
				
				// The last row shows a validate icon once at least two addresses are valid, and a
				// backspace icon otherwise; its click action is onAddStep in both cases.
				int validItemsCount = 0;
				for(GeoAddress item : getItems()) {
	        	   validItemsCount += item.isValid() ? 1 : 0 ;
	        	}
				
				if(validItemsCount >= 2) {
					remove_step.setImageResource(R.drawable.selector_ic_validate);
				} else {
					remove_step.setImageResource(R.drawable.selector_ic_backspace);
				}
				
			} else {
				remove_step.setImageResource(R.drawable.ic_itinerary_selector_remove_step);
			}
		}
		
		
		remove_step.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logs.debug(context, "position : "+v.getTag());
				if(position == 0) {
					analytics.click("ItinerarySwitch");
					reverseOrder();
				} else {
					if (position == getCount()-1) {
						listener.onAddStep();
					} else {
						// The row's position is recomputed from its address before removal, so the
						// current entry is removed even if the list changed.
						int pos = getPositionFromObject(geoAddress);
						removeStep(pos);
					}
				}
			}
		});

		return convertView;
	}
}
