/*
 * Posts and removes the app's status-bar notifications, all under the tag "nornetor" with a fixed
 * integer ID per kind: 2401 for navigation guidance and the recalculating notice, 2501 for the
 * prompt to continue with the next section, 2701 and 2702 for current and past activity stats, and
 * 2601, which is only cancelled here. Posting with an ID already shown replaces that notification,
 * so the recalculating notice and the turn-by-turn instruction overwrite each other. Action
 * buttons are PendingIntents to IntentServices; API 21 and later get dedicated small icons, older
 * systems the launcher icon. Errors go to ExceptionsHandler instead of being thrown.
 */
package fr.nornetor.core.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.itinerary.ItineraryInstruction;
import fr.nornetor.core.itinerary.ItineraryTransportMode;
import fr.nornetor.core.navigation.NavigationState;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.services.NotificationActionContinueNavigationUsingNextSectionIntentService;
import fr.nornetor.services.NotificationActionStopBikeActivityIntentService;
import fr.nornetor.services.NotificationActionStopNavigationIntentService;
import fr.nornetor.services.UserActivityLiveStatsService;
import fr.nornetor.views.MainActivity_;

public class Notifications {

	/**
	 * Uses ID 2401, so it takes the place of the current navigation instruction until the next one
	 * is posted.
	 */
	public static void displayRecalculating(Context context) {
		try {
			Logs.method(Notifications.class);

			NotificationManagerCompat notificationManager = getNotificationManager(context);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentTitle(context.getString(R.string.notif_recalculating_title));
			builder.setContentText(context.getString(R.string.notif_auto_recalculating));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder.setSmallIcon(R.drawable.ic_clock_white);
			} else {
				builder.setSmallIcon(R.mipmap.ic_launcher);
			}

			// Envoi de la notification
			notificationManager.notify("nornetor", 2401, builder.build());
		} catch (Exception e) {
			ExceptionsHandler.handle(e);
		}
	}

	/**
	 * Title and text start as the same string; the text switches to the BSS warning only when the
	 * next section is by bike with bike type BSS. The notification offers continue and stop
	 * actions and plays the default sound only when the navigation sound setting is on.
	 */
	public static void displayContinueNavigationUsingNextSection(Context context, NavigationState navigationState) {
		try {
			Logs.method(Notifications.class);

			NotificationManagerCompat notificationManager = getNotificationManager(context);

			String contentTitle = context.getString(R.string.notif_auto_download_waiting);
			String contentText = context.getString(R.string.notif_auto_download_waiting);

			if (navigationState.nextSection.transportMode == ItineraryTransportMode.BIKE && navigationState.nextSection.bikeDetails.bikeType == ItineraryBikeType.BSS) {
				contentText = context.getString(R.string.notif_bike_auto_download_posiblesouci);
			}

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder.setSmallIcon(R.drawable.ic_direction);
			} else {
				builder.setSmallIcon(R.mipmap.ic_launcher);
			}

			Intent continueIntent = new Intent(context, NotificationActionContinueNavigationUsingNextSectionIntentService.class);
			// Both actions use request code 2501 yet stay separate PendingIntents, because their
			// intents target different service classes; FLAG_UPDATE_CURRENT refreshes extras and
			// FLAG_ONE_SHOT lets each fire once.
			PendingIntent pendingContinueIntent = PendingIntent.getService(context, 2501, continueIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder.addAction(R.drawable.ic_direction, context.getString(R.string.notif_auto_action_download), pendingContinueIntent);
			} else {
				builder.addAction(R.mipmap.ic_launcher, context.getString(R.string.notif_auto_action_download), pendingContinueIntent);
			}

			Intent stopIntent = new Intent(context, NotificationActionStopNavigationIntentService.class);
			PendingIntent pendingLaterIntent = PendingIntent.getService(context, 2501, stopIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder.addAction(R.drawable.ic_close, context.getString(R.string.stop_navigation), pendingLaterIntent);
			} else {
				builder.addAction(R.mipmap.ic_launcher, context.getString(R.string.stop_navigation), pendingLaterIntent);
			}


			Notification notification = builder.build();

			if (Prefs.getBoolean(context, context.getString(R.string.settings_key_navigation_notification_sound))) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// Envoi de la notification
			notificationManager.notify("nornetor", 2501, notification);
		} catch (Exception e) {
			ExceptionsHandler.handle(e);
		}
	}

	public static void displayCurrentLiveStats(Context context, UserActivityLiveStatsService.LiveStats liveStats) {
		displayStats(context, context.getString(R.string.user_activity_live_stat_current), 2701, liveStats);
	}

	public static void displayPastLiveStats(Context context, UserActivityLiveStatsService.LiveStats liveStats) {
		displayStats(context, context.getString(R.string.user_activity_past_stat), 2702, liveStats);
	}

	/**
	 * The tag argument is the notification ID, 2701 or 2702, so current and past stats can be
	 * shown side by side. The expanded HTML text lists distance, duration and average speed; the
	 * speed is cast to int, so 17.8 km/h shows as 17.
	 */
	public static void displayStats(Context context, String title, int tag, UserActivityLiveStatsService.LiveStats liveStats) {
		try {
			NotificationManagerCompat notificationManager = getNotificationManager(context);


			String contentTitle = "<b>" + title + "</b>: <br/>";
			String distance = context.getString(R.string.summary_distance) + ": <b>" + Distances.format(liveStats.distance) + "</b><br/>";
			String duration = context.getString(R.string.summary_duration) + ": <b>" + Durations.format(liveStats.duration) + "</b><br/>";
			String avgSpeed = context.getString(R.string.summary_avg_speed) + ": <b>" + (int) liveStats.avgSpeed + " km/h</b>";

			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(contentTitle + distance + duration + avgSpeed));

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true).setStyle(bigTextStyle);
			// This later call overrides the setAutoCancel(true) above, so tapping leaves the stats
			// notification in place.
			builder.setAutoCancel(false);
			builder.setVibrate(null);
			builder.setColor(ContextCompat.getColor(context, R.color.nornetor));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder.setSmallIcon(R.drawable.ic_stat);
			} else {
				builder.setSmallIcon(R.mipmap.ic_launcher);
			}

			// The collapsed title repeats distance and duration on one line for when the big text
			// is not expanded.
			builder.setContentTitle(Html.fromHtml(title + " : " + context.getString(R.string.distance) + ": <b>" + Distances.format(liveStats.distance) + "</b>" + " - " +
					context.getString(R.string.duration) + ": <b>" + Durations.format(liveStats.duration) + "</b>"));

			Intent stopIntent = new Intent(context, NotificationActionStopBikeActivityIntentService.class);
			// Current and past stats share request code 2701 and the same stop service intent, so
			// they resolve to one PendingIntent, refreshed by FLAG_UPDATE_CURRENT.
			PendingIntent pendingStopIntent = PendingIntent.getService(context, 2701, stopIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder.addAction(R.drawable.ic_close, context.getString(R.string.stop), pendingStopIntent);
			} else {
				builder.addAction(R.mipmap.ic_launcher, context.getString(R.string.stop), pendingStopIntent);
			}

			// Envoi de la notification
			notificationManager.notify("nornetor", tag, builder.build());
		} catch (Exception e) {
			ExceptionsHandler.handle(e);
		}
	}

	/**
	 * ID 2401 covers both the navigation instruction and the recalculating notice.
	 */
	public static void cancelDirection(Context context) {
		cancelNotification(context, 2401);
	}

	public static void cancelContinueNavigationUsingNextSection(Context context) {
		cancelNotification(context, 2501);
	}

	/**
	 * No method in this class posts ID 2601; this only removes it.
	 */
	public static void cancelEnableActivityRecognition(Context context) {
		cancelNotification(context, 2601);
	}

	public static void cancelCurrentLiveStat(Context context) {
		cancelNotification(context, 2701);
	}

	public static void cancelPastLiveStat(Context context) {
		cancelNotification(context, 2702);
	}

	/**
	 * Cancel must use the same "nornetor" tag as notify, or nothing is removed.
	 */
	public static void cancelNotification(Context context, int tag) {
		try {
			Logs.info(Notifications.class, "notificationId:" + tag);

			NotificationManagerCompat notificationManager = getNotificationManager(context);

			// Suppression de la notification
			notificationManager.cancel("nornetor", tag);
		} catch (Exception e) {
			ExceptionsHandler.handle(e);
		}
	}

	public static NotificationManagerCompat getNotificationManager(Context context) {
		return NotificationManagerCompat.from(context);
	}

	/**
	 * Builds and posts the turn-by-turn notification for the current NavigationState under ID
	 * 2401. Create one per update, optionally call enableSound and reuseBuilder, then call build,
	 * whose returned builder can be handed to reuseBuilder of a later instance.
	 */
	public static class NavigationInstructionBuilder {

		Context appContext;
		NavigationState navigationState;
		NotificationCompat.Builder builder;
		boolean addsStopAction = true;
		boolean soundEnabled;

		/**
		 * The application context is kept for all later work while the new builder is made from
		 * the given context; builder is always null here since no field initializer sets it.
		 */
		public NavigationInstructionBuilder(Context context, NavigationState navigationState) {
			this.appContext = context.getApplicationContext();
			this.navigationState = navigationState;
			if (builder == null)
				builder = new NotificationCompat.Builder(context);
		}

		public void enableSound() {
			soundEnabled = true;
		}

		/**
		 * Replaces the builder made in the constructor and stops build from adding the stop
		 * action; it must be called before build to take effect. The given builder is used as is,
		 * so settings and actions from its earlier use carry over unless build overwrites them.
		 */
		public void reuseBuilder(NotificationCompat.Builder builder) {
			this.builder = builder;
			addsStopAction = false;
			// Prendre une copie builder?
		}

		@SuppressWarnings("deprecation")
		public NotificationCompat.Builder build() {
			Logs.method(Notifications.class);

			NotificationCompat.Builder result;
			try {

				NotificationManagerCompat notificationManager = getNotificationManager(appContext);

				StringBuilder text = new StringBuilder();

				if (navigationState.currentInstruction.index == 0) {
					//Case where users starts a navigation which doesn't starts just after a turn
					text.append(navigationState.currentInstruction.direction.toRoadMapOrientationString(appContext, navigationState.currentInstruction));
				} else {
					text.append(navigationState.currentInstruction.direction.toRoadMapString(appContext, navigationState.currentInstruction));
				}

				// After a blank line come the formatted distance to arrival and the arrival time
				// as hours and minutes, both in bold.
				text.append("<br/><br/>").append(appContext.getString(R.string.distance_arrival) + " <b>" + Distances.format(navigationState.distanceToArrival) + "</b>").append(". ")
						.append(appContext.getString(R.string.estimated_arrival_time) + " <b>" + DateTimes.toHoursAndMinutes(navigationState.estimatedDateTimeOfArrival) + "</b>");

				NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(text.toString()));

				// On wearables the app icon is hidden and the direction image becomes the content
				// icon, set only on API 21 and later.
				NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setHintHideIcon(true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					wearableExtender.setContentIcon(navigationState.currentInstruction.direction.toImageResource(true, true));
				}

				Intent intent = new Intent(appContext, MainActivity_.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// REORDER_TO_FRONT brings an existing MainActivity_ in the task to the front
				// instead of starting another; request code 0 with FLAG_UPDATE_CURRENT keeps one
				// PendingIntent across updates.
				PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				builder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), navigationState.currentInstruction.direction.toImageResource()));
				builder.setAutoCancel(true).setStyle(bigTextStyle);
				builder.setVibrate(null);
				builder.extend(wearableExtender);
				builder.setColor(ContextCompat.getColor(appContext, R.color.nornetor));
				builder.setContentIntent(pendingIntent);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setSmallIcon(navigationState.currentInstruction.direction.toImageResource(true, false));
				} else {
					builder.setSmallIcon(R.mipmap.ic_launcher);
				}

				// Nom de la rue en titre pour les directions tout droit, sinon distance jusqu'à la prochaine instruction
				if (!com.google.common.base.Strings.isNullOrEmpty(navigationState.currentInstruction.roadName)
						&& (navigationState.currentInstruction.direction == ItineraryInstruction.Direction.GO_STRAIGHT
						|| navigationState.currentInstruction.direction == ItineraryInstruction.Direction.HEAD_ON || navigationState.currentInstruction.direction == ItineraryInstruction.Direction.LEAVE_AGAINST_ALLOWED_DIRECTION)) {
					builder.setContentTitle(navigationState.currentInstruction.roadName);
				} else {
					builder.setContentTitle("" + Distances.format(navigationState.distanceToNextInstruction));
				}

				if (addsStopAction) {
					Intent stopIntent = new Intent(appContext, NotificationActionStopNavigationIntentService.class);
					PendingIntent pendingStopIntent = PendingIntent.getService(appContext, 2401, stopIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						builder.addAction(R.drawable.ic_close, appContext.getString(R.string.stop_navigation), pendingStopIntent);
					} else {
						builder.addAction(R.mipmap.ic_launcher, appContext.getString(R.string.stop_navigation), pendingStopIntent);
					}
				}


				Notification notification = builder.build();

				if (soundEnabled) {
					notification.defaults |= Notification.DEFAULT_SOUND;
				}
				// Sound is added to the built Notification's defaults only after enableSound, and
				// auto-cancel is set on its flags so tapping removes it.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify("nornetor", 2401, notification);
				result = builder;
			} catch (Exception e) {
				ExceptionsHandler.handle(e);
				result = null;
			}
			return result;
		}
	}
}
