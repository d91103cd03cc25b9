/*
 * Wraps one Otto Bus behind the AppBus interface and hands out one lazily created shared instance.
 * register and unregister go straight to Otto. post logs the event with its caller, then makes
 * sure Otto sees it on the main thread. It calls Otto directly when already on that thread;
 * otherwise it queues a runnable on a main-looper Handler, which calls post again.
 */
package fr.nornetor.injects.bus;

import android.os.Handler;
import android.os.Looper;

import com.github.mathieudebrito.utils.Logs;
import com.github.mathieudebrito.utils.Objects;
import com.squareup.otto.Bus;

public class AppBusOtto implements AppBus {

    /**
     * Bound to the main looper, so any runnable posted through it runs on the main thread,
     * whichever thread created this object.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static and assigned by the constructor, so every call through any AppBusOtto instance
     * reaches the same Bus as long as the constructor runs only once.
     */
    static Bus otto = null;
    static AppBusOtto instance = null;

    AppBusOtto() {
        otto = new Bus();
    }

    public static AppBusOtto getInstance() {
        // The first call creates the instance, and with it the Bus; later calls return that same
        // object.
        if (instance == null)
            instance = new AppBusOtto();
        return instance;
    }

    @Override
    public void register(Object object) {
        otto.register(object);
    }

    @Override
    public void unregister(Object object) {
        otto.unregister(object);
    }

    @Override
    public void post(final Object event) {
        String eventName = Objects.name(event);
        // The stack-trace indexes select frames a fixed depth above this method, only to name the
        // caller in the log. Adding or removing wrapper calls changes which frame they hit.
        String callerMethod = Thread.currentThread().getStackTrace()[4].getMethodName();
        String callerName = Thread.currentThread().getStackTrace()[6].getClassName();

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logs.verbose(this, "post from " + callerName + "." + callerMethod + "(" + eventName + ") on MainLooper");
            otto.post(event);
        } else {
            // Otto must be called from the main thread: re-post there
            Logs.verbose(this, "post from " + callerName + "." + callerMethod + "(" + eventName + ") on Handler");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-entering post on the main thread passes the looper check, so the event
                    // reaches otto.post there; the message is therefore logged twice, once per
                    // thread.
                    AppBusOtto.this.post(event);
                }
            });
        }
    }
}
