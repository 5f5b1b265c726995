/*
 * Reports whether app tracing is enabled, using the platform helper from API 29 and reflection on
 * Trace below it, and forwards the beginning and end of trace sections to TraceWriter.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class TraceCompat {

    private static long traceTagApp;

    private static Method isTagEnabledMethod;

    // Below API 29 the tag check is looked up by reflection
    private static boolean isTraceTagEnabledReflect() {
        try {
            // Cached after the first successful lookup. The field is read before the method, so a
            // failed method lookup leaves isTagEnabledMethod null and the whole lookup runs again
            // on the next call.
            if (isTagEnabledMethod == null) {
                Field traceTagAppField = Trace.class.getField("TRACE_TAG_APP");
                traceTagApp = traceTagAppField.getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            handleReflectionException("isTagEnabled", e);
            return false;
        }
    }

    public static boolean isTraceEnabled() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return TraceApi29Helper.isEnabled();
        } else {
            return isTraceTagEnabledReflect();
        }
    }

    /**
     * Only an InvocationTargetException propagates, as its cause rethrown unchecked. Lookup or
     * access errors return normally, and the caller then reports false.
     */
    private static void handleReflectionException(String methodName, Exception e) {
        if (e instanceof InvocationTargetException) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                throw new RuntimeException(cause);
            }
        }
    }

    public static void endSection() {
        TraceWriter.endSection();
    }

    public static void beginSection(String sectionName) {
        TraceWriter.beginSection(sectionName);
    }
}
