package fr.nornetor.core.utils;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

/**
 * Records the screens, actions and goals the app reports. There is no analytics server: each hit
 * goes to the log.
 */
public class Analytics {

	public enum TrackedObjectAction {
		View, GoFrom, GoTo
	}

	private Context context;
	private int configurationId;

	/**
	 * configurationId names the tracker configuration resource.
	 */
	public Analytics(Context context, int configurationId) {
		this.context = context;
		this.configurationId = configurationId;
	}

	public void view(String screen) {
		send("view", screen);
	}

	public void swipe(String element) {
		send("swipe", element);
	}

	public void click(String element) {
		send("click", element);
	}

	public void menuClick(String element) {
		send("menu", element);
	}

	public void goal(String goal) {
		send("goal", goal);
	}

	public void signUp(String method, boolean success) {
		send("signUp", method + (success ? " success" : " failure"));
	}

	public void appUpdate(String version) {
		send("appUpdate", version);
	}

	public void bikeStation(TrackedObjectAction action, String label, Long id) {
		send("bikeStation" + action, label + " (" + id + ")");
	}

	private void send(String category, String value) {
		Logs.info(this, category + ": " + value);
	}
}
