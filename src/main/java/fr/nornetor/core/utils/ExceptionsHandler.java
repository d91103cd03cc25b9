package fr.nornetor.core.utils;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

/**
 * Where caught and uncaught exceptions end: they are logged with their stack trace.
 */
public class ExceptionsHandler {

	private static Context context;

	public static void setContext(Context context) {
		ExceptionsHandler.context = context.getApplicationContext();
	}

	public static void handle(Throwable e) {
		Logs.error(ExceptionsHandler.class, android.util.Log.getStackTraceString(e));
	}
}
