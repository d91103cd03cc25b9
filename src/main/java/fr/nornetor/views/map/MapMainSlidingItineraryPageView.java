/*
 * Renders one page of a sliding itinerary panel from an Itinerary: distance, duration, title, a
 * bar of recommended, normal and discouraged road shares, an elevation chart and a list of steps.
 * setItinerary stores the route and calls init, which renders everything. Saving or removing a
 * favorite calls init again so the star and title refresh. When the route lacks details, init
 * fetches them and draws the chart only once they arrive, while the step list is built in an
 * AsyncTask. Taps on chart points and steps post events carrying a geometry point on the inherited
 * bus.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.mathieudebrito.utils.Logs;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.common.base.Strings;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.geolocation.webservices.ReverseGeocodingClient;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryElevation;
import fr.nornetor.core.itinerary.ItineraryFeedback;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.itinerary.ItinerarySection;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.itinerary.SavedItinerary;
import fr.nornetor.core.itinerary.managers.SavedItineraryManager;
import fr.nornetor.core.itinerary.repositories.SavedItineraryRepository;
import fr.nornetor.core.itinerary.webservices.ItineraryCalculatorClient;
import fr.nornetor.core.itinerary.webservices.SavedItineraryClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Distances;
import fr.nornetor.core.utils.Durations;
import fr.nornetor.core.utils.Emails;
import fr.nornetor.core.utils.IncentiveUtils;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.core.views.itinerary.ItineraryWaysPreviewView;
import fr.nornetor.injects.base.BaseRelativeLayout;
import fr.nornetor.views.events.floatingactionbutton.OnFabItineraryClickedEvent;
import fr.nornetor.views.map.adapters.ItineraryInstructionsAdapter;
import fr.nornetor.views.map.events.ShowItineraryInstructionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapMainSlidingItineraryPageView extends BaseRelativeLayout {

	/**
	 * These widget references must already be bound before init or any display method runs, since
	 * none of them is null-checked.
	 */
	protected LineChart viewAltimetry;
	protected ImageView imgFavorite, imgArrowLeft, imgArrowRight;
	protected TextView txtDistance, txtTime, txtRouteTitle, txtRouteDirection, txtWaysExplanation;
	protected ViewGroup layAltimetryExplanationNoSlope, layAltimetryExplanationEasySlope, layAltimetryExplanationHardSlope, laySlidingItineraryHeader;
	protected ListView lstSteps;
	protected ItineraryWaysPreviewView skbRecommendedWays;

	/**
	 * The route on display; null until setItinerary is called, and init draws nothing while it is
	 * null.
	 */
	private Itinerary itinerary;

        /**
         * Injected fields are filled by the members injector after construction, not by the
         * constructor.
         */
        @Inject protected Analytics analytics;

	@Inject protected ItineraryCalculatorClient itineraryClient;
	@Inject protected ReverseGeocodingClient reverseGeocodingClient;
	@Inject protected SavedItineraryClient savedItineraryClient;
	@Inject protected SavedItineraryManager savedItineraryManager;
	@Inject protected AccountManager accountManager;
	/**
	 * Favorite record matching the current route, or null when it is not saved; saveItinerary
	 * toggles on it, and init shows a filled star and its description when it is set.
	 */
	private SavedItinerary savedItinerary;
	@Inject protected SavedItineraryRepository savedItineraryRepository;

	public MapMainSlidingItineraryPageView(Context context) {
		super(context);
	}

	/**
	 * Can run repeatedly: each call rewrites the texts, may request details again, and starts a
	 * new step loader.
	 */
	public void init() {
		Logs.debug(this, "init");
		if (itinerary != null) {
			txtDistance.setText(Distances.format(itinerary.distances.total) + "");
			txtTime.setText(Durations.format(itinerary.duration) + "");
			txtRouteTitle.setText(itinerary.title.toReadableString(context));

			txtRouteDirection.setVisibility(Strings.isNullOrEmpty(itinerary.getMainDirections()) ? View.VISIBLE : View.GONE);
			txtRouteDirection.setVisibility(Strings.isNullOrEmpty(itinerary.getMainDirections()) ? View.GONE : View.VISIBLE);
			// The prefix is concatenated even without a main direction, but in that case the line
			// above has already hidden the view.
			txtRouteDirection.setText(context.getString(R.string.itinerary_direction) + " " + itinerary.getMainDirections());

			displayRecommendedWays();
			// When details are needed, the chart waits for this call to finish; the step loader
			// further down starts without waiting for it.
			if(itinerary.needDetails()) {
				itineraryClient.getItineraryDetails(itinerary.computedRouteId, new NornetorCallback<Itinerary>() {

					@Override
					public void onSuccess(Itinerary itineraryDetails) {
						onDetailsLoaded(itineraryDetails);
					}

					@Override
					public void onFailure(ClientFailure failure) {
						Toasts.error(context, R.string.error_itinerary_details_loading);
					}
					
					public void onDetailsLoaded(Itinerary itineraryDetails) {
						// Details are merged into the existing route object rather than replacing
						// the field, so the chart and step code keep reading the same instance.
						itinerary.completeFrom(itineraryDetails);
						displayAltimetry();
					}
				});
			}
			else {
				displayAltimetry();
			}

			// favorite
			if(savedItineraryManager.isAvailable()) {
				// Lookup is skipped until base data has loaded, and once a match is found it is
				// kept across later init calls because of the null check.
				if(savedItinerary == null && Prefs.getBoolean(context, "base_data_loaded")) {
					savedItinerary = savedItineraryRepository.recognize(itinerary.computedRouteId);
				}
				imgFavorite.setImageResource(savedItinerary != null ? R.drawable.ic_star_orange_24px : R.drawable.ic_star_outline_orange_24px);
				if(savedItinerary != null && !Strings.isNullOrEmpty(savedItinerary.description)) {
					txtRouteTitle.setText(savedItinerary.description);
				}
			}

			// steps
			(new StepsLoader()).execute();
		}
	}

	public void navigateToAddress() {
		bus.post(new OnFabItineraryClickedEvent());
	}

	public void shareItinerary() {
		analytics.click("ItineraryShare");
		IncentiveUtils.launchShareItinerary(context, itinerary);
	}

	public void saveItinerary() {
		// Checks run in order: connectivity, then login, then whether the route is already a
		// favorite. The first failing check shows its notice and sends nothing.
		if(!Internet.isAvailable(context)) {
			Dialogs.notifyInternetNeeded(context);
		}
		else if(!accountManager.isUserConnected()) {
			Dialogs.notifyAccountNeeded(context, bus);
		}
		else if(savedItinerary != null) {
			// An existing favorite is removed, so the same action toggles between saving and
			// removing.
			savedItineraryClient.remove(savedItinerary, new NornetorCallback<SavedItinerary>() {

				@Override
				public void onSuccess(SavedItinerary data) {
					onRemoved(data);
				}

				public void onRemoved(SavedItinerary savedItineraryToRemove) {
					// Clearing the field before init makes the star switch to its outline form.
					savedItinerary = null;
					init();
				}

				@Override
				public void onFailure(ClientFailure failure) {
					Toasts.error(context, R.string.error_itinerary_details_saving);
				}
			});
		}
		else {
			Logs.debug(this, itinerary.waypoints + "");
			Dialogs.input(context, context.getString(R.string.itinerary_save), "", context.getString(R.string.itinerary_saved_description), new Dialogs.DialogInputListener() {

				@Override
				public void onInputValidated(String value) {
					// A null or empty description ends the flow with no request and no message.
					if(!Strings.isNullOrEmpty(value)) {
						Logs.debug(this, itinerary.waypoints + "");
						savedItineraryClient.save(itinerary.computedRouteId, value, itinerary.waypoints, new NornetorCallback<SavedItinerary>() {

							@Override
							public void onSuccess(SavedItinerary data) {
								onSaved(data);
							}

							public void onSaved(SavedItinerary savedItinerary) {
								// The outer-class qualifier is required because the callback
								// parameter shadows the field.
								MapMainSlidingItineraryPageView.this.savedItinerary = savedItinerary;
								init();
							}

							@Override
							public void onFailure(ClientFailure failure) {
								Toasts.error(context, R.string.error_itinerary_details_saving);
							}
						});
					}
				}
			});
		}
	}

	public void sendItineraryFeedback() {
		analytics.click("NavigationbadFeedback");
		// Without connectivity the dialog never opens.
		if(!Internet.isAvailable(context)) {
			Dialogs.notifyInternetNeeded(context);
			return;
		}
		MaterialDialog dialog = new MaterialDialog.Builder(context)
				.title(context.getString(R.string.itinerary_give_feedback))
				.customView(R.layout.view_itinerary_give_feedback, true)
				.positiveText(R.string.send)
				.negativeText(R.string.cancel)
				.theme(Theme.LIGHT)
				.callback(new MaterialDialog.ButtonCallback() {

					@Override
					public void onPositive(MaterialDialog dialog) {

						// Both fields are read when Send is pressed; the email value is sent even
						// when its row is hidden for a logged-in user.
						EditText txtDescription = (EditText) dialog.getCustomView().findViewById(R.id.txtDescription);
						EditText txtEmail = (EditText) dialog.getCustomView().findViewById(R.id.txtEmail);
						String description = txtDescription.getText().toString();
						String email = txtEmail.getText().toString();

						itineraryClient.sendItineraryFeedback(itinerary, description, email, new NornetorCallback<ItineraryFeedback>() {

							@Override
							public void onSuccess(ItineraryFeedback feedback) {
								onFeedbackSent(feedback);
							}

							public void onFeedbackSent(ItineraryFeedback feedback) {
								Toasts.ok(context, R.string.message_thanks_to_contribute);
							}

							@Override
							public void onFailure(ClientFailure failure) {
								Toasts.error(context, R.string.error_itinerary_details_saving);
							}
						});
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
					}
				})
				.build();

		// Looked up after build so the watcher below can read the same widgets and toggle the Send
		// button.
		final View positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
		final ViewGroup laySenderEmail = (ViewGroup) dialog.getCustomView().findViewById(R.id.laySenderEmail);
		final EditText txtDescription = (EditText) dialog.getCustomView().findViewById(R.id.txtDescription);
		final EditText txtEmail = (EditText) dialog.getCustomView().findViewById(R.id.txtEmail);
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Send is enabled only when the description has non-blank text and either the user
				// is logged in or the trimmed email is non-empty and passes Emails.isValid.
				boolean isDescriptionValid = txtDescription.getText().toString().trim().length() > 0;
				String email = txtEmail.getText().toString().trim();
				boolean isEmailValid = accountManager.isUserConnected() || (email.length() > 0 && Emails.isValid(email));
				positiveAction.setEnabled(isDescriptionValid && isEmailValid);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		// One watcher serves both fields, so editing either one re-evaluates the whole rule.
		txtDescription.addTextChangedListener(watcher);
		txtEmail.addTextChangedListener(watcher);
		if(accountManager.isUserConnected()) {
			laySenderEmail.setVisibility(View.GONE);
		}
		dialog.show();
		// Disabled after show so the dialog opens with Send off; it turns on only when a text
		// change lets the watcher see valid input.
		positiveAction.setEnabled(false);
	}

	public void displayRecommendedWays() {
		if(ItineraryTransportMode.BIKE.isAvailable(context)) {
			skbRecommendedWays.init();
			// Each share is a percentage of total distance, and the float cast applies before
			// dividing, so it is not integer division. For 1000 total with 600 recommended, 300
			// normal and 100 discouraged, the shares are 60, 30 and 10.
			float percent_recommended = (float) itinerary.distances.recommendedRoads / itinerary.distances.total * 100;
			float percent_normal = (float) itinerary.distances.normalRoads / itinerary.distances.total * 100;
			float percent_discouraged = (float) itinerary.distances.discouragedRoads / itinerary.distances.total * 100;
			Logs.info(this, "distances:" + itinerary.distances);
			Logs.info(this, "recommended:" + percent_recommended + ", normal:" + percent_normal + ", discouraged:" + percent_discouraged);
			skbRecommendedWays.addWay(ContextCompat.getColor(context, R.color.route_recommended_color), percent_recommended);
			skbRecommendedWays.addWay(ContextCompat.getColor(context, R.color.route_normal_color), percent_normal);
			skbRecommendedWays.addWay(ContextCompat.getColor(context, R.color.route_discouraged_color), percent_discouraged);
			skbRecommendedWays.invalidate();
			// The int cast truncates, so 59.9 is shown as 59 in front of the explanation text.
			txtWaysExplanation.setText((int) percent_recommended + context.getString(R.string.itinerary_recommended_roads));
		}
		else {
			skbRecommendedWays.setVisibility(View.GONE);
			txtWaysExplanation.setVisibility(View.GONE);
		}
	}

	public void displayAltimetry() {

		// Returns without touching the chart when there are no elevations, so any data already
		// shown stays in place.
		if(itinerary.getSectionsMergedElevations() == null || itinerary.getSectionsMergedElevations().size() == 0) {
			Logs.error(this, "elevations is empty");
			return;
		}

		final List<String> xVals = new ArrayList<>();
		for(int i = 0; i < itinerary.getSectionsMergedElevations().size(); i++) {
			xVals.add(itinerary.getSectionsMergedElevations().get(i).distanceFromStart + "");
		}
		List<Entry> entries = new ArrayList<>();

		double altitude, altitude_next, slope, min = Double.MAX_VALUE, max = Double.MIN_VALUE;
		boolean isNoSlopePresent=false, isEasySlopePresent=false, isHardSlopePresent=false;
		int altitudeColorNoSlope = ContextCompat.getColor(context, R.color.altimetry_no_slope_color);
		int altitudeColorEasySlope = ContextCompat.getColor(context, R.color.altimetry_easy_slope_color);
		int altitudeColorHardSlope = ContextCompat.getColor(context, R.color.altimetry_hard_slope_color);
		// One color per point; the color applies to the line segment that starts at that point.
		int[] colors = new int[itinerary.getSectionsMergedElevations().size()];
		int colorId;
		ItineraryElevation elevation, elevation_next;
		for(int i = 0; i < itinerary.getSectionsMergedElevations().size(); i++) {
			elevation = itinerary.getSectionsMergedElevations().get(i);
			// The last point is compared with itself, which gives slope 0 and the no-slope color.
			elevation_next = (i < itinerary.getSectionsMergedElevations().size() - 1) ? itinerary.getSectionsMergedElevations().get(i + 1) : elevation;
			altitude = elevation.elevation;
			min = Math.min(min, altitude);
			max = Math.max(max, altitude);
			Entry entry = new Entry(elevation.distanceFromStart, (float) altitude);
			// The point index is stored in the entry so a tap can be mapped back to its elevation
			// record.
			entry.setData(i);
			entries.add(entry);
			altitude_next = elevation_next.elevation;
			// Slope is the change relative to the larger altitude, times 100, truncated toward
			// zero: 100 m to 104 m gives 3.8, so 3, which gets the no-slope color; 100 m to 90 m
			// gives -10. Positive values 0 to 5 get no-slope, 6 to 10 easy, 11 and above hard.
			// Every negative value gets easy.
			slope = (int)((((altitude_next - altitude) / Math.max(altitude_next, altitude)) * 100));

			if(slope >= 0 && slope <=5){colorId=altitudeColorNoSlope;isNoSlopePresent=true;}
			else if(slope >= 0 && slope <=7){colorId=altitudeColorEasySlope;isEasySlopePresent=true;}
			else if(slope >= 0 && slope <=10){colorId=altitudeColorEasySlope;isEasySlopePresent=true;}
			else if(slope >= 0 && slope <=15){colorId=altitudeColorHardSlope;isHardSlopePresent=true;}

			else if(slope <= 0 && slope > -7){colorId=altitudeColorEasySlope;isEasySlopePresent=true;}
			else if(slope <= -7){colorId=altitudeColorEasySlope;isEasySlopePresent=true;}
			else {colorId=altitudeColorHardSlope; isHardSlopePresent=true;}


			colors[i] = colorId;
		}

		// Each legend row is shown only when at least one segment used its color.
		layAltimetryExplanationNoSlope.setVisibility(isNoSlopePresent?View.VISIBLE:View.GONE);
		layAltimetryExplanationEasySlope.setVisibility(isEasySlopePresent?View.VISIBLE:View.GONE);
		layAltimetryExplanationHardSlope.setVisibility(isHardSlopePresent?View.VISIBLE:View.GONE);

		LineDataSet dataSet = new LineDataSet(entries, "Altimetry");
		dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
		dataSet.setColor(ColorTemplate.getHoloBlue());
		dataSet.setCircleColor(ColorTemplate.getHoloBlue());
		dataSet.setLineWidth(2f);
		dataSet.setHighLightColor(ContextCompat.getColor(context, R.color.altimetry_highlight_color));
		// The per-point list replaces the single color set above for drawing the line.
		dataSet.setColors(colors);
		dataSet.setFillAlpha(20); // 0 - 255
		dataSet.setFillColor(ContextCompat.getColor(context, R.color.altimetry_fill_color));
		dataSet.setDrawCircles(false);
		dataSet.setDrawValues(false);
		dataSet.setDrawFilled(true);

		List<ILineDataSet> dataSets = new ArrayList<>();
		dataSets.add(dataSet);
		LineData data = new LineData(dataSets);

		viewAltimetry.setData(data);

        Description altimetryDescription = new Description();
        // An empty description keeps the chart from drawing a caption.
        altimetryDescription.setText("");
        viewAltimetry.setDescription(altimetryDescription);
        viewAltimetry.getLegend().setEnabled(false);
        viewAltimetry.setDoubleTapToZoomEnabled(false);
        viewAltimetry.setDragEnabled(true);
        viewAltimetry.setPinchZoom(true);
        viewAltimetry.setScaleEnabled(true);
        viewAltimetry.getXAxis().setEnabled(false);
        viewAltimetry.setDrawGridBackground(false);
        viewAltimetry.setDrawMarkerViews(false);
        viewAltimetry.setBackgroundColor(Color.WHITE);
        viewAltimetry.getXAxis().setDrawAxisLine(false);
         viewAltimetry.getXAxis().setAxisLineColor(Color.TRANSPARENT);
		viewAltimetry.getXAxis().setDrawGridLines(false);
		viewAltimetry.getAxisRight().setDrawAxisLine(false);
		viewAltimetry.getAxisLeft().setDrawAxisLine(false);
		// Not starting at zero lets the axis fit the actual elevation range instead of stretching
		// down to sea level.
		viewAltimetry.getAxisRight().setStartAtZero(false);
		viewAltimetry.getAxisLeft().setStartAtZero(false);
        // At most two labels on the right axis, and the count is not forced.
        viewAltimetry.getAxisRight().setLabelCount(2, false);
        viewAltimetry.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // The stored index leads to the elevation, then its section by sectionOrder, then
                // the geometry point by geometryIndex. That point is posted as an event.
                ItineraryElevation elevation = itinerary.getSectionsMergedElevations().get((Integer) entry.getData());
                ItinerarySection section = itinerary.sections.get(elevation.sectionOrder);
                bus.post(new ShowItineraryInstructionEvent(section.geometry.get(elevation.geometryIndex)));
            }

            @Override
            public void onNothingSelected() {
            }
        });
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
				// Right-axis labels are whole meters, truncated: 152.7 becomes 152m.
				return (int) value + "m";
            }
        };
        viewAltimetry.getAxisRight().setValueFormatter(formatter);
        // Only the right axis shows labels; the left one is hidden completely.
        viewAltimetry.getAxisLeft().setEnabled(false);
	}

	public ViewGroup getHeaderLayout() {
		return laySlidingItineraryHeader;
	}

	/**
	 * Assigning a route always triggers a full render through init.
	 */
	public void setItinerary(Itinerary itinerary) {
		Logs.debug(this, "itinerary: " + itinerary);
		this.itinerary = itinerary;
		this.init();
	}

	/**
	 * INVISIBLE rather than GONE keeps the arrow's space, so the header layout does not shift.
	 */
	public void hideLeftArrow() {
		imgArrowLeft.setVisibility(View.INVISIBLE);
	}

	public void hideRightArrow() {
		imgArrowRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * A non-static inner task: it reads the outer itinerary and context, and posts on the outer
	 * bus.
	 */
	class StepsLoader extends AsyncTask<String, Void, ItineraryInstructionsAdapter> {

		private StepsLoader() {
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ItineraryInstructionsAdapter doInBackground(String... params) {
			// Runs on a background thread and only constructs the adapter; no widget is touched
			// here.
			return buildAdapter(params);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			onProgress(values);
		}

		@Override
		protected void onPostExecute(ItineraryInstructionsAdapter adapter) {
			setAdapter(adapter);
		}

		protected ItineraryInstructionsAdapter buildAdapter(String... params) {
			ItineraryInstructionsAdapter adapter = null;
			// With no merged instructions the result is null, and setAdapter then leaves the list
			// without an adapter.
			if(itinerary.getSectionsMergedInstructions() != null) {
				adapter = new ItineraryInstructionsAdapter(context, itinerary, new ItineraryInstructionsAdapter.InstructionListener() {

					@Override
					public void onInstructionClicked(ItineraryInstruction instruction) {
						// A step tap resolves its section by sectionOrder and its point by
						// geometryIndex, as in the chart listener.
						ItinerarySection section = itinerary.sections.get(instruction.sectionOrder);
						bus.post(new ShowItineraryInstructionEvent(section.geometry.get(instruction.geometryIndex)));
					}
				});
			}
			return adapter;
		}

		protected void setAdapter(ItineraryInstructionsAdapter adapter) {
			// Called from onPostExecute, so the list is updated on the main thread.
			lstSteps.setAdapter(adapter);
		}

		/**
		 * No-op: nothing in the task publishes progress.
		 */
		protected void onProgress(Void... values) {

		}

	}

}
