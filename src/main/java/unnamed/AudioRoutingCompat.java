/*
 * Static helper that returns the device an AudioRouting instance is currently routed to.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

public abstract class AudioRoutingCompat {

    public static AudioDeviceInfo getRoutedDevice(AudioRouting routing) {
      
        return routing.getRoutedDevice();
    }
}
