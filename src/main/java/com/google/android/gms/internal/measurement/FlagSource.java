/*
 * Declares the four boolean flag checks that ExperimentFlags reads after casting its supplied
 * value.
 */
package com.google.android.gms.internal.measurement;

public interface FlagSource {
    boolean isEnabledD();

    boolean isEnabledC();

    boolean isEnabledE();

    boolean isEnabledF();
}
