package unnamed;

import android.text.TextUtils;

import com.lc.device.model.AbstractDeviceId;

/**
 * The access point id and the channel number of an AbstractDeviceId.
 */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String apIdOf(AbstractDeviceId id) {
        return id.apid;
    }

    /**
     * cid as a number; -1 when it is empty or not a number.
     */
    public static int channelIdOf(AbstractDeviceId id) {
        if (TextUtils.isEmpty(id.cid)) {
            return -1;
        }
        try {
            return Integer.parseInt(id.cid);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
