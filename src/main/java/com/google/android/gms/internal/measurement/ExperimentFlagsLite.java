/*
 * Provides two boolean flags read from a LiteFlagSource, which is obtained through the shared
 * static instance.
 */
package com.google.android.gms.internal.measurement;

public final class ExperimentFlagsLite implements ValueSupplier {
    private static ExperimentFlagsLite instance = new ExperimentFlagsLite();
    private final ValueSupplier<LiteFlagSource> supplier;

    /**
     * Every stored supplier passes through Suppliers.memoize, including one that the no-argument
     * constructor has already wrapped.
     */
    private ExperimentFlagsLite(ValueSupplier<LiteFlagSource> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    public static boolean isLiteFlagOneEnabled() {
        return ((LiteFlagSource) instance.get()).isLiteEnabledA();
    }

    public static boolean isLiteFlagTwoEnabled() {
        return ((LiteFlagSource) instance.get()).isLiteEnabledB();
    }

    @Override // com.google.android.gms.internal.measurement.ValueSupplier
    public final Object get() {
        // Returns the wrapped supplier's raw Object; the static methods cast it to LiteFlagSource,
        // so any other type throws ClassCastException.
        return this.supplier.get();
    }

    public ExperimentFlagsLite() {
        this(Suppliers.memoize(new DefaultExperimentFlagsLiteSupplier()));
    }
}
