/*
 * Lists reports and cyclability ratings together, sorted once when the adapter is built, and picks
 * each row's layout by the entry's concrete type. Report rows show the type id, the description
 * and a friendly or unfriendly icon. Rating rows show a fixed message and a high or low icon.
 */
package fr.nornetor.views.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.R;
import fr.nornetor.core.cyclability.CyclabilityRating;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.Reportable;
import fr.nornetor.core.reports.comparators.ReportableComparator;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ReportableAdapter extends ArrayAdapter<Reportable> {
	
	@Inject protected AppBus bus;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	private List<Reportable> reportables;
	
	public ReportableAdapter(Context context, List<Reportable> reportables) {
		super(context, R.layout.adapter_reporter_grid_button, reportables);
		
		GraphRetriever.from(context).inject(this);
		
		// The sort runs in place on the caller's list, so the caller sees the new order too, and
		// getItem and getView index that sorted list.
		Collections.sort(reportables, new ReportableComparator());
		
		this.context = context;
		
		this.reportables = reportables;
		
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Reportable getItem(int location) {
		return reportables.get(location);
	}
	
	public int getCount() {
		return this.reportables.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Reportable reportable = reportables.get(position);
		
		String author = "";
		String postdate = "";
		
		if(reportable instanceof Report) {
			// A new row is inflated on every call, so convertView is never reused; the layout can
			// differ from one position to the next.
			convertView = inflater.inflate(R.layout.adapter_report, null);

			final Report report = (Report) reportable;

			author = "" + report.reportTypeId;
			postdate = report.description;

			ImageView img = (ImageView) convertView.findViewById(R.id.imgRating);

			if(report.isFriendly()) {
				img.setImageResource(R.drawable.icon_app_hautes_pistes);

			} else if(report.isUnfriendly()) {
				img.setImageResource(R.drawable.icon_app_basses_pistes);

			} else {
				// A report that is neither friendly nor unfriendly has its icon removed from the
				// row.
				img.setVisibility(View.GONE);
			}
			
		} else if(reportable instanceof CyclabilityRating) {
			convertView = inflater.inflate(R.layout.adapter_cyclability_rating, null);
			
			final CyclabilityRating rating = (CyclabilityRating) reportable;

			ImageView img = (ImageView) convertView.findViewById(R.id.image);
			// Ratings above 4 get the high icon: a rating of 5 shows it, and a rating of 4 shows
			// the low one.
			img.setImageResource(rating.rating > 4? R.drawable.icon_app_hautes_pistes : R.drawable.icon_app_basses_pistes);

			author = context.getString(R.string.cyclability_rating_message);
			postdate = "";
			
		} else {
			Logs.debug(this, "Reportable instance not known");
		}

		TextView txtAuthor = (TextView) convertView.findViewById(R.id.txtName);
		TextView txtPostdate = (TextView) convertView.findViewById(R.id.txtDate);

		txtAuthor.setText(author);
		
		// Only report rows set the date field; rating rows keep what the layout holds.
		if(reportable instanceof Report) {
			txtPostdate.setText(postdate);
		}

		return convertView;
	}
}
