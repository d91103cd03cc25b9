/*
 * Turns the index-based texts of a subclass into wheel rows. getItem inflates the item layout when
 * no view is given and puts getItemText(index) into its text view.
 */
package fr.nornetor.views.common.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are text views inflated from the given layout.
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResourceId, int itemTextResourceId) {
		this.context = context;
		this.itemResourceId = itemResourceId;
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent for its layout parameters but not attached, since the wheel
			// adds the row itself.
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		// An id of zero means the layout's root is the TextView itself; otherwise the child with
		// that id is used. Either must be a TextView.
		TextView textView = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		return convertView;
	}
}
