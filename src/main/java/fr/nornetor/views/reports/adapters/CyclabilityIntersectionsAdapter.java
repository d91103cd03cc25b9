/*
 * Feeds a list of intersections to a spinner wheel, one row per list entry. Each row shows the
 * intersection's name, or a prompt string when the name is null or empty. Row views are reused
 * through a holder stored in the view's tag.
 */
package fr.nornetor.views.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.cyclability.CyclabilityIntersection;
import fr.nornetor.views.common.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class CyclabilityIntersectionsAdapter extends AbstractWheelTextAdapter {

	protected List<CyclabilityIntersection> intersections;
	
	public CyclabilityIntersectionsAdapter(Context context, List<CyclabilityIntersection> intersections) {
		super(context, R.layout.view_cyclability_intersection_item, 0);
		
		this.intersections = intersections;
	}

	@Override
	public View getItem(int index, View view, ViewGroup parent) {
		ViewHolder holder;
		
		// A fresh row is inflated and its text view is cached in the tag; a recycled row reads the
		// holder back and skips the lookup.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_cyclability_intersection_item, parent, false);
        	holder = new ViewHolder();
        	holder.textView = (TextView) view.findViewById(R.id.txtName);
        	view.setTag(holder);
        	
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		CyclabilityIntersection intersection = this.intersections.get(index);
		
		// A null or empty name shows the prompt instead of a blank row, while getItemText below
		// still returns the raw name.
		if(Strings.isNullOrEmpty(intersection.getName())) {
			holder.textView.setText(context.getString(R.string.reporter_select_intersection));
		} else {
			holder.textView.setText(intersection.getName());
		}
		
		return view;
	}
	
	@Override
	public int getItemsCount() {
		return intersections.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return intersections.get(index).getName();
	}
	
	
	static class ViewHolder {
	    TextView textView;
	}
}
