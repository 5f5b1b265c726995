/*
 * Abstract entry point for registering measurement sources, triggers and app requests, deleting
 * registrations and querying status. Each operation takes a Continuation as its last argument and
 * returns Object, leaving the result to be delivered through that continuation. The Companion's
 * getInstance picks a concrete manager from the device's AdServices and SDK extension versions and
 * returns null when neither is high enough.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

/** CompatProvider for the MeasurementManager API. */
public abstract class MeasurementManagerCompat {
    /**
     * Built through the marker constructor with a null marker, which only delegates to the private
     * constructor.
     */
    public static final Companion Companion = new Companion(null);

    public abstract Object registerSource(Uri uri, InputEvent inputEvent,
                                          Continuation callback);

    public abstract Object registerTrigger(Uri uri, Continuation callback);

    public abstract Object registerWebSource(WebSourceRegistrationRequest registrationRequest,
                                             Continuation callback);

    public abstract Object registerWebTrigger(WebTriggerRegistrationRequest registrationRequest,
                                              Continuation callback);

    public abstract Object getMeasurementStatus(Continuation callback);

    public abstract Object registerAppRequest(AppRegistrationRequest request,
                                              Continuation suspendContinuation);

    public abstract Object deleteRegistrations(DeletionRequest deletionRequest,
                                               Continuation continuation);

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * Returns a manager for the available AdServices or extension version, or null if
         * neither is recent enough.
         */
        public final MeasurementManagerCompat getInstance(Context context) {
            Checks.checkNotNullParameter(context, "context");
            SdkExtensionsInfo sdkExtensionsInfo = SdkExtensionsInfo.instance;
            sdkExtensionsInfo.getAdServicesVersion();
            // AdServices version 5 or higher takes precedence and builds the direct
            // implementation.
            if (sdkExtensionsInfo.getAdServicesVersion() >= 5) {
                return new MeasurementManagerImpl(context);
            }
            // This branch is reached only when AdServices is below 5. For example, AdServices 4
            // with extension 9 loads the manager by name through ExtensionLoader, with the creator
            // as factory.
            if (sdkExtensionsInfo.getSdkExtensionVersion() >= 9) {
                return (MeasurementManagerCompat) ExtensionLoader.instance.loadManager(context,
                        "MeasurementManager",
                        new MeasurementManagerCreator(context));
            }
            // Returned when AdServices is below 5 and the extension version is below 9; callers
            // must handle null.
            return null;
        }

        private Companion() {
        }
    }
}
