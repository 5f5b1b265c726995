/*
 * Serves three boolean extension flags through static methods that share one instance built at
 * class initialization. Each call casts the Object returned by get() to ExtFlagSource and asks it
 * for one flag.
 */
package com.google.android.gms.internal.measurement;

public final class ExperimentFlagsExt implements ValueSupplier {
    private static ExperimentFlagsExt instance = new ExperimentFlagsExt();
    private final ValueSupplier<ExtFlagSource> supplier;

    private ExperimentFlagsExt(ValueSupplier<ExtFlagSource> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    public static boolean isExtFlagOneEnabled() {
        return ((ExtFlagSource) instance.get()).isExtEnabledA();
    }

    public static boolean isExtFlagTwoEnabled() {
        return ((ExtFlagSource) instance.get()).isExtEnabledB();
    }

    public static boolean isExtFlagThreeEnabled() {
        return ((ExtFlagSource) instance.get()).isExtEnabledC();
    }

    @Override // com.google.android.gms.internal.measurement.ValueSupplier
    public final Object get() {
        return this.supplier.get();
    }

    public ExperimentFlagsExt() {
        // The default supplier is wrapped here and then wrapped again by the private constructor
        // before it is stored.
        this(Suppliers.memoize(new DefaultExperimentFlagsExtSupplier()));
    }
}
