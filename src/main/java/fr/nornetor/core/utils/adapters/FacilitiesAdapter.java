/*
 * Supplies a list adapter of itinerary facilities, each shown as a pictogram with a caption. The
 * constructor fills the adapter once from the Facility constants. getView then binds each item's
 * image and readable text into a row, reusing an old row or inflating a new one.
 */
package fr.nornetor.core.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;

import fr.nornetor.R;
import fr.nornetor.core.itinerary.ItineraryInstruction;

public class FacilitiesAdapter extends ArrayAdapter<ItineraryInstruction.Facility> {

    /**
     * Used both to inflate rows and to turn a facility into its localized caption.
     */
    private final Context context;

    public FacilitiesAdapter(Context context) {
        this.context = context;
        for (ItineraryInstruction.Facility facility : ItineraryInstruction.Facility.values()) {
            // Facilities whose image resource is -1 are left out, and so are SECONDARY, TERTIARY
            // and FOOTWAY. Every item kept therefore reaches setImageResource with a value other
            // than -1.
            if (facility.toImageResource() != -1
                    && facility != ItineraryInstruction.Facility.SECONDARY
                    && facility != ItineraryInstruction.Facility.TERTIARY
                    && facility != ItineraryInstruction.Facility.FOOTWAY)
                add(facility);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, and only its image and text are overwritten below. Any
        // new view set on a row must be reset here too, or it will show stale content.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.row_facility, viewGroup, false);

        ItineraryInstruction.Facility facility = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_pictogram)).setImageResource(facility.toImageResource());
        ((TextView) view.findViewById(R.id.tv_caption)).setText(facility.toReadableString(context));
        return view;
    }
}
