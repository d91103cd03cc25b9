/*
 * Turns accelerometer and magnetic field readings into a compass azimuth for the location back
 * ends that extend this class. Subclasses call startSensorListener and stopSensorListener. Between
 * those calls, each sensor event updates its smoothed vector. Once both vectors exist, every event
 * recomputes the azimuth, stores it and pushes it to each bearing listener in first-added order.
 * Listeners are kept by id, so adding under an existing id replaces the earlier listener.
 */
package fr.nornetor.core.geolocation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.nornetor.core.utils.LowPass;
import fr.nornetor.injects.bus.AppBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What both location back ends share: the device orientation from the accelerometer and the
 * magnetic field sensor (smoothed by LowPass), and the bearing listeners told of each change.
 */
public abstract class BaseGeoLocationManager implements GeoLocationManager, SensorEventListener {

    protected Context context;
    protected AppBus bus;

    private final Map<String, OnBearingChangedListener> bearingListeners = new LinkedHashMap<>();
    private float[] gravity;
    private float[] geomagnetic;
    /**
     * Azimuth in degrees from the north, 0 to 360.
     */
    private double orientation = 0;

    protected BaseGeoLocationManager(Context context, AppBus bus) {
        this.context = context;
        this.bus = bus;
    }

    protected void startSensorListener() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Without either sensor nothing is registered, so the orientation stays at 0 and no
        // listener is ever called.
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    protected void stopSensorListener() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because the platform can reuse an event's array for later
            // events.
            gravity = LowPass.filter2D(event.values.clone(), gravity);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = LowPass.filter2D(event.values.clone(), geomagnetic);
        }
        // A rotation matrix needs both vectors, so events that arrive before the other sensor's
        // first reading only store their own vector.
        if (gravity == null || geomagnetic == null) {
            return;
        }
        float[] rotation = new float[9];
        if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] values = new float[3];
            SensorManager.getOrientation(rotation, values);
            // getOrientation gives the azimuth in radians from -π to π; adding 360 after
            // conversion and taking the remainder maps it to 0–360, e.g. -90° becomes 270°.
            orientation = (Math.toDegrees(values[0]) + 360) % 360;
            for (OnBearingChangedListener listener : bearingListeners.values()) {
                listener.onBearingChanged(orientation);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public double getCurrentOrientation() {
        return orientation;
    }

    @Override
    public void addBearingListener(String id, OnBearingChangedListener listener) {
        bearingListeners.put(id, listener);
    }

    @Override
    public void removeBearingListener(String id) {
        bearingListeners.remove(id);
    }
}
