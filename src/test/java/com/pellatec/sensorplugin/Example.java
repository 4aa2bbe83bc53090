/*
 * Drives the plug-in as a host would, on a simulated device whose proximity sensor is named by the
 * "sensor" property, printing its state, each reading after replaying "distances", and every
 * sensor's name.
 */
package com.pellatec.sensorplugin;

import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Stands in for the game engine that hosts the plug-in.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        ProximitySensor plugin = new ProximitySensor(ProximitySensorTest.device(System.getProperty("sensor")));
        System.out.println(plugin.IsSensorPresent() + " " + plugin.GetProximitySensorName() + " " + plugin.GetProximityValue());
        Scanner distances = new Scanner(System.getProperty("distances", ""));
        // Nothing is sent when no proximity sensor is present, and the loop stops at the first
        // token that isn't a float.
        while (plugin.IsSensorPresent() && distances.hasNextFloat()) {
            ProximitySensorTest.send(distances.nextFloat());
            System.out.println(plugin.GetProximityValue());
        }
        plugin.GetSensorsList().forEach(sensor -> System.out.println(sensor.getName()));
    }
}
