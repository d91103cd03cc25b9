/*
 * A vertical LinearLayout showing up to visibleItems adapter rows around the current item. Each
 * change of adapter, visible count or current item makes rebuild discard every row and build new
 * ones. Tapping a row calls setCurrentItem, which checks the index, rebuilds, then tells each
 * changing listener the old and new index.
 */
package fr.nornetor.views.common.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import fr.nornetor.views.common.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain vertical wheel: shows the visible items around the current one; a tap on an item makes it
 * current and tells the changing listeners.
 */
public class AbstractWheel extends LinearLayout {

	private AbstractWheelTextAdapter viewAdapter;
	private int visibleItems = 3;
	private int currentItem = 0;
	/**
	 * Each listener is held once; adding it again has no effect.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

	public AbstractWheel(Context context) {
		this(context, null);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// A new adapter always starts at item 0 and does not notify listeners.
		currentItem = 0;
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter, an out-of-range index or the same index, nothing changes and no
		// listener is called.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		// Iterates over a copy, so a listener can add listeners while being notified.
		for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		if (!changingListeners.contains(listener)) {
			changingListeners.add(listener);
		}
	}

	private void rebuild() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// Centres the window on the current item and clamps it to the list. With 10 items, 3
		// visible and current 5: min(4, 7) = 4, so rows 4 to 6. Current 9 gives min(8, 7) = 7, so
		// rows 7 to 9. With only 2 items, min(-1, -1) is raised to 0.
		int first = Math.max(0, Math.min(currentItem - visibleItems / 2, count - visibleItems));
		for (int i = first; i < Math.min(count, first + visibleItems); i++) {
			final int index = i;
			// A null convertView means every row is inflated anew.
			View item = viewAdapter.getItem(i, null, this);
			item.setSelected(i == currentItem);
			// The current row is fully opaque, the others are drawn at 40 percent.
			item.setAlpha(i == currentItem ? 1f : 0.4f);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			addView(item);
		}
	}
}
