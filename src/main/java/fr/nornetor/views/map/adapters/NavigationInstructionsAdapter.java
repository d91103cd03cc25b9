/*
 * Builds one pager page per navigation step, framing the merged instructions with a start page and
 * an arrival page. Pages are views matched to themselves, and getItemPosition maps an instruction
 * to its page.
 */
package fr.nornetor.views.map.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.views.map.MapNavigationInstructionsPageView;
import fr.nornetor.views.map.MapNavigationInstructionsPageView_;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation steps: page 0 is the start, page i shows merged instruction i - 1 and the last
 * page is the arrival.
 */
public class NavigationInstructionsAdapter extends PagerAdapter
{
	private Context context;
	private Itinerary itinerary;
	private List<ItineraryInstruction> instructions;

	public NavigationInstructionsAdapter(Context context, Itinerary itinerary)
	{
		super();
		this.context = context;
		this.itinerary = itinerary;
		this.instructions = itinerary.getSectionsMergedInstructions();
		// A null list becomes empty, leaving just the start and arrival pages.
		if (instructions == null) {
			instructions = new ArrayList<>();
		}
	}

	@Override
	public int getCount()
	{
		// Example: 3 instructions give 5 pages, 0 start, 1 to 3 for instructions 0 to 2, 4
		// arrival.
		return instructions.size() + 2;
	}

	/**
	 * For an instruction, its page; POSITION_NONE when it is not one of this itinerary's.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		if (object instanceof ItineraryInstruction) {
			// indexOf uses equals; instruction 2 maps to page 3. Page views passed in by the pager
			// fall to the superclass instead.
			int index = instructions.indexOf(object);
			return index < 0 ? POSITION_NONE : index + 1;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		MapNavigationInstructionsPageView page = MapNavigationInstructionsPageView_.build(context);
		if (position == 0) {
			page.setAddress(itinerary.getStart(), false);
			page.hideLeftArrow();
		} else if (position == getCount() - 1) {
			page.setAddress(itinerary.getEnd(), true);
			page.hideRightArrow();
		} else {
			page.setInstruction(instructions.get(position - 1));
		}
		container.addView(page);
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
