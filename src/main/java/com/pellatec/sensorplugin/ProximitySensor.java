/*
 * Tracks the device's proximity sensor. Constructing with an activity, or calling
 * SetCurrentContext, looks up the sensor service and the default proximity sensor. If the package
 * manager reports the proximity feature, the object registers itself for updates at normal delay.
 * Each sensor event stores its first value, which the getters expose.
 */
package com.pellatec.sensorplugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

public class ProximitySensor implements SensorEventListener {

    private boolean isPresent = false;
    private SensorManager sensorManager;
    private Sensor currentSensor;
    /**
     * Stays -1 until the first onSensorChanged call arrives.
     */
    private float proximityValue = -1;
    private String proximitySensorName = "";

    private Context context;
    private Activity activity;

    public boolean IsSensorPresent()
    {
        return isPresent;
    }

    public float GetProximityValue()
    {
        return proximityValue;
    }
    public String GetProximitySensorName()
    {
        return proximitySensorName;
    }

    /**
     * Leaves context null, so SetCurrentContext must be called before GetSensorsList or any
     * readings.
     */
    public ProximitySensor()
    {

    }

    public ProximitySensor(Activity activity)
    {
        this.context = activity.getApplicationContext();
        this.activity = activity;

        startManagingSensor();


    }

    public void SetCurrentContext(Context context)
    {
        // Unregistering from the old manager first keeps this listener from staying registered on
        // both the old and the new context.
        if(sensorManager != null) sensorManager.unregisterListener(this);
        this.context = context;

        startManagingSensor();

    }

    private void startManagingSensor()
    {

        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        currentSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // Presence comes from the system feature flag, not from whether getDefaultSensor returned
        // a sensor.
        this.isPresent = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);

        // register this class as a listener for the proximity sensor
        if(isPresent) {
            proximitySensorName = currentSensor.getName();
            sensorManager.registerListener(this, currentSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    public List<Sensor> GetSensorsList()
    {
        // Overwrites the shared sensorManager field.
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);

        return sensorManager.getSensorList(Sensor.TYPE_ALL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

        Log.i(sensor.toString(), String.valueOf(accuracy));

    }
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        Log.i(event.sensor.getName(), String.valueOf(event.values[0]));
        // For a proximity sensor, values[0] is the distance in centimetres.
        proximityValue = event.values[0];

    }
}
