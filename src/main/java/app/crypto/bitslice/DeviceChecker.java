package app.crypto.bitslice;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

/**
 * Decides whether the running device can use this player, from the API level and a list of
 * manufacturers.
 */
public class DeviceChecker {

    /**
     * Amazon is listed with no model, so every Amazon device matches isListedDevice.
     */
    protected static final List<DeviceSpec> amazonDevices;

    static {
        amazonDevices = new LinkedList<>();
        amazonDevices.add(new DeviceSpec("Amazon"));
    }


    /**
     * @return TRUE if the device is compatible, false otherwise
     */
    public boolean isCapableDevice(Context context) {
        // Jelly Bean or newer devices that are not listed are compatible
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !isListedDevice(amazonDevices))
            return true;

        // Amazon devices are compatible only on Android TV or Lollipop and newer
        if(Build.MANUFACTURER.equalsIgnoreCase("Amazon")) {
            // A non-TV Amazon device on API 19 gets false; the same device on API 21 gets true.
            return isAndroidTv(context) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        }

        // Devices below Jelly Bean from other manufacturers are not compatible.
        return false;
    }


    /**
     * Searches the given list of {@link DeviceSpec}s to see if the current running device is
     * part of the list
     *
     * @param specs The specs to check the device against
     * @return TRUE if the device was found in the list, false otherwise
     */
    public boolean isListedDevice(List<DeviceSpec> specs) {
        // Manufacturer names are compared ignoring case, so "amazon" and "AMAZON" both match.
        for(DeviceSpec device : specs) {
            if(!Build.MANUFACTURER.equalsIgnoreCase(device.getManufacturer()))
                continue;

            // Matching the broad category
            if(device.isIgnoreModel())
                return true;

            // Given a model, we check for a specific device
            if(Build.DEVICE.equalsIgnoreCase(device.getModel()))
                return true;
        }

        return false;
    }


    /**
     * Check to see if the current device is running on an AndroidTV
     */
    public boolean isAndroidTv(Context context) {
        // The UI mode is checked only on Lollipop and newer; older devices always count as not TV.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        }

        return false;
    }


    /**
     * A spec built with only a manufacturer has a null model and ignores the model, so it matches
     * that whole manufacturer.
     */
    public static class DeviceSpec {
        private final String manufacturer;
        private final String model;
        private boolean ignoreModel;

        public DeviceSpec(String manufacturer) {
            this.manufacturer = manufacturer;
            this.model = null;
            this.ignoreModel = true;
        }

        public String getManufacturer() {
            return this.manufacturer;
        }

        public String getModel() {
            return this.model;
        }

        public boolean isIgnoreModel() {
            return this.ignoreModel;
        }
    }
}
