/*
 * Reports SDK extension versions, returning 0 when the device's API level falls outside the range
 * each method checks. Each query calls SdkExtensions inside a nested holder, and only after its
 * level check passes.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkExtensionVersions {
    public static final SdkExtensionVersions INSTANCE = new SdkExtensionVersions();

    private SdkExtensionVersions() {
    }

    public final int getExtensionVersion31() {
        int i = Build.VERSION.SDK_INT;
        // Only API 31 and 32 qualify. For example, on API 33 i matches neither code, so this
        // returns 0 rather than an extension version.
        return (i == Build.VERSION_CODES.S || i == Build.VERSION_CODES.S_V2) ? SdkExtension31Holder.INSTANCE.getVersion() : 0;
    }

    public final int getMainlineExtensionVersion() {
        // From API 33 on the holder is queried; any older level returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return SdkExtensionMainlineHolder.INSTANCE.getVersion();
        }
        return 0;
    }

    private static final class SdkExtension31Holder {
        public static final SdkExtension31Holder INSTANCE = new SdkExtension31Holder();

        private SdkExtension31Holder() {
        }

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
        }
    }

    private static final class SdkExtensionMainlineHolder {
        public static final SdkExtensionMainlineHolder INSTANCE = new SdkExtensionMainlineHolder();

        private SdkExtensionMainlineHolder() {
        }

        public final int getVersion() {
            // Queries the AD_SERVICES extension.
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
        }
    }
}
