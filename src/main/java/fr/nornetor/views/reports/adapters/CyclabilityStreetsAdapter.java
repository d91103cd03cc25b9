/*
 * Feeds a list of streets to a spinner wheel, one row per street. Each row's text view is cached
 * in a holder on the view's tag, so recycled rows skip the lookup.
 */
package fr.nornetor.views.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.cyclability.CyclabilityStreet;
import fr.nornetor.views.common.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class CyclabilityStreetsAdapter extends AbstractWheelTextAdapter {

	protected List<CyclabilityStreet> streets;
	
	public CyclabilityStreetsAdapter(Context context, List<CyclabilityStreet> streets) {
		super(context, R.layout.view_cyclability_street_item, 0);
		
		this.streets = streets;
	}

	@Override
	public View getItem(int index, View view, ViewGroup parent) {
		ViewHolder holder;
		
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_cyclability_street_item, parent, false);
        	holder = new ViewHolder();
        	holder.textView = (TextView) view.findViewById(R.id.txtName);
        	view.setTag(holder);
        	
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		CyclabilityStreet street = this.streets.get(index);
		
		// A street with a null or empty name shows the unknown-street text, while getItemText
		// below returns the raw name.
		if(Strings.isNullOrEmpty(street.name)) {
			holder.textView.setText(context.getString(R.string.report_unknown_street));
		} else {
			holder.textView.setText(street.name);
		}
		
		return view;
	}
	
	@Override
	public int getItemsCount() {
		// The count reads the list passed in, held by reference, so later changes to that list
		// show on the next query.
		return streets.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return streets.get(index).name;
	}
	
	
	static class ViewHolder {
	    TextView textView;
	}
}
