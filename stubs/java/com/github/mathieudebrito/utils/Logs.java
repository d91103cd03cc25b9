// Stand-in for com.github.mathieudebrito.utils.Logs (JitPack-only helper library, not served here):
// logs through android.util.Log, tagged with the caller's class name, behind its two enable switches.
package com.github.mathieudebrito.utils;

import android.util.Log;

public class Logs {

    /** False for a release build: logs are then dropped unless enablePrintOnReleaseBuild was called. */
    private static boolean enabled = true;
    private static boolean printOnReleaseBuild = false;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void enablePrintOnReleaseBuild() {
        printOnReleaseBuild = true;
    }

    public static void verbose(Object caller, String message) {
        print(Log.VERBOSE, caller, message);
    }

    public static void debug(Object caller, String message) {
        print(Log.DEBUG, caller, message);
    }

    public static void info(Object caller, String message) {
        print(Log.INFO, caller, message);
    }

    public static void warn(Object caller, String message) {
        print(Log.WARN, caller, message);
    }

    public static void error(Object caller, String message) {
        print(Log.ERROR, caller, message);
    }

    /** Logs the name of the method that calls it. */
    public static void method(Object caller) {
        print(Log.DEBUG, caller, callingMethod() + "()");
    }

    public static void method(Object caller, String message) {
        print(Log.DEBUG, caller, callingMethod() + "() " + message);
    }

    private static String callingMethod() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(Logs.class.getName())) {
                return element.getMethodName();
            }
        }
        return "";
    }

    private static void print(int priority, Object caller, String message) {
        if (enabled || printOnReleaseBuild) {
            Log.println(priority, Objects.name(caller), String.valueOf(message));
        }
    }
}
