/*
 * Exposes four boolean experiment flags through static methods that share one instance. Each
 * method calls instance.get(), which forwards to a supplier wrapped by Suppliers.memoize, casts
 * the result to FlagSource, and reads one flag from it.
 */
package com.google.android.gms.internal.measurement;

public final class ExperimentFlags implements ValueSupplier {
    /**
     * Built during class initialization, so the first static flag call also creates the default
     * supplier chain.
     */
    private static ExperimentFlags instance = new ExperimentFlags();
    private final ValueSupplier<FlagSource> supplier;

    private ExperimentFlags(ValueSupplier<FlagSource> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    public static boolean isFlagOneEnabled() {
        return ((FlagSource) instance.get()).isEnabledC();
    }

    public static boolean isFlagTwoEnabled() {
        return ((FlagSource) instance.get()).isEnabledD();
    }

    public static boolean isFlagThreeEnabled() {
        return ((FlagSource) instance.get()).isEnabledE();
    }

    public static boolean isFlagFourEnabled() {
        return ((FlagSource) instance.get()).isEnabledF();
    }

    @Override // com.google.android.gms.internal.measurement.ValueSupplier
    public final Object get() {
        return this.supplier.get();
    }

    public ExperimentFlags() {
        this(Suppliers.memoize(new DefaultExperimentFlagsSupplier()));
    }
}
