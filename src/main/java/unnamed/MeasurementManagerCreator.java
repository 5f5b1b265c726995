/*
 * One-argument function that ExtensionLoader can call to build the extension-9 measurement
 * manager.
 */
package unnamed;

import android.content.Context;

final class MeasurementManagerCreator extends Lambda implements Function1 {
    final Context context;

    MeasurementManagerCreator(Context context) {
        super(1);
        this.context = context;
    }

    public final MeasurementManagerImpl9 create(Context it) {
        Checks.checkNotNullParameter(it, "it");
        // The manager is built from the context captured at construction; the argument is only
        // null-checked.
        return new MeasurementManagerImpl9(context);
    }

    @Override
    public Object invoke(Object it) {
        return create((Context) it);
    }
}
