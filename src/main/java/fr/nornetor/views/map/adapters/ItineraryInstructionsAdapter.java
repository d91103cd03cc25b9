/*
 * Flattens an itinerary's merged instructions into list rows, reusing recycled rows through a view
 * holder and rebinding every field on each call. When the itinerary has no instruction list the
 * adapter shows no rows.
 */
package fr.nornetor.views.map.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.utils.Distances;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of an itinerary, all sections merged: direction pictogram, road-map text and distance
 * to the next step. Tapping a step hands it to the listener.
 */
public class ItineraryInstructionsAdapter extends BaseAdapter
{
	public interface InstructionListener
	{
		public void onInstructionClicked(ItineraryInstruction instruction);
	}

	private Context context;
	/**
	 * Empty default keeps getCount at 0 when the itinerary gives null.
	 */
	private List<ItineraryInstruction> instructions = new ArrayList<ItineraryInstruction>();
	private InstructionListener listener;

	/**
	 * The itinerary must be non-null, since its instructions are read at once.
	 */
	public ItineraryInstructionsAdapter(Context context, Itinerary itinerary, InstructionListener listener)
	{
		this.context = context;
		this.listener = listener;
		if (itinerary.getSectionsMergedInstructions() != null) {
			this.instructions = itinerary.getSectionsMergedInstructions();
		}
	}

	public int getCount()
	{
		return instructions.size();
	}

	public ItineraryInstruction getItem(int position)
	{
		return instructions.get(position);
	}

	public long getItemId(int position)
	{
		// Positions double as ids, so ids are not stable if the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder viewHolder;

		// A null convertView means no row to recycle: inflate one without attaching, since the
		// list attaches it, and cache its children in the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.view_itinerary_instruction_row, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.directionView = (ImageView) convertView.findViewById(R.id.imgInstructionDirection);
			viewHolder.textView      = (TextView) convertView.findViewById(R.id.txtInstruction);
			viewHolder.distanceView  = (TextView) convertView.findViewById(R.id.txtInstructionDistance);

			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ItineraryInstruction instruction = instructions.get(position);

		if (instruction.direction != null) {
			viewHolder.directionView.setImageResource(instruction.direction.toImageResource());
			// The first step says which way to leave, the others where to turn.
			viewHolder.textView.setText(position == 0
					? instruction.direction.toRoadMapOrientationString(context, instruction)
					: instruction.direction.toRoadMapString(context, instruction));
		} else {
			// Cleared explicitly because a recycled row would otherwise keep the previous step's
			// pictogram.
			viewHolder.directionView.setImageDrawable(null);
			viewHolder.textView.setText(instruction.roadName);
		}
		viewHolder.distanceView.setText(Distances.format(instruction.distance));
		// Replaced on every bind so a recycled row reports its current step, captured in the final
		// local, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A null listener makes rows inert rather than failing.
				if (listener != null) {
					listener.onInstructionClicked(instruction);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder
	{
		ImageView directionView;
		TextView textView;
		TextView distanceView;
	}
}
