/*
 * Tests the proximity plug-in against a device simulated by Robolectric. The device helper creates
 * an activity, keeps its sensor manager in a shared static field, adds an accelerometer and, when
 * a name is given, a proximity sensor of that name. The add and send helpers then work on that
 * stored manager, so device must run first. Each test builds a fresh device and checks presence,
 * readings, name, sensor list, listener registration or logging.
 */
package com.pellatec.sensorplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ProximitySensorTest {

    /**
     * Set by each device call and read by add, send and the listener checks in the tests.
     */
    static SensorManager manager;

    static void add(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        shadowOf(manager).addSensor(sensor);
    }

    static Activity device(String name) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        manager = activity.getSystemService(SensorManager.class);
        add(Sensor.TYPE_ACCELEROMETER, "Accelerometer");
        if (name != null) add(Sensor.TYPE_PROXIMITY, name);
        // The proximity feature flag follows the same null check, so a null name gives a device
        // with neither the sensor nor the feature.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, name != null);
        return activity;
    }

    static void send(float distance) {
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                manager.getDefaultSensor(Sensor.TYPE_PROXIMITY), new float[] {distance}).build());
    }

    @Test
    public void startsWithActivity() {
        assertTrue(new ProximitySensor(device("Prox")).IsSensorPresent());
    }

    @Test
    public void readsDistance() {
        ProximitySensor plugin = new ProximitySensor(device("Prox"));
        send(4.5f);
        assertEquals(4.5f, plugin.GetProximityValue(), 0);
        // The reading is also expected in the log under the sensor name as tag, so 4.5f appears as
        // "4.5".
        assertEquals("4.5", ShadowLog.getLogsForTag("Prox").get(0).msg);
    }

    @Test
    public void readsSensorName() {
        assertEquals("Prox", new ProximitySensor(device("Prox")).GetProximitySensorName());
    }

    @Test
    public void listsSensors() {
        // Two sensors: the accelerometer that device always adds, plus the proximity sensor.
        assertEquals(2, new ProximitySensor(device("Prox")).GetSensorsList().size());
    }

    @Test
    public void startsWithoutActivity() {
        ProximitySensor plugin = new ProximitySensor();
        plugin.SetCurrentContext(device("Prox"));
        assertTrue(plugin.IsSensorPresent() && shadowOf(manager).hasListener(plugin));
    }

    @Test
    public void logsAccuracy() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        new ProximitySensor().onAccuracyChanged(sensor, 3);
        assertEquals("3", ShadowLog.getLogsForTag(sensor.toString()).get(0).msg);
    }

    @Test
    public void noProximitySensor() {
        ProximitySensor plugin = new ProximitySensor(device(null));
        assertFalse(plugin.IsSensorPresent() || shadowOf(manager).hasListener(plugin));
        // Without a proximity sensor, the reading is expected to be -1 and the name empty.
        assertEquals(-1, plugin.GetProximityValue(), 0);
        assertEquals("", plugin.GetProximitySensorName());
    }
}
