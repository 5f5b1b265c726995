/*
 * Declares two boolean flag checks for implementers to answer.
 */
package com.google.android.gms.internal.measurement;

public interface BooleanFlagSource {
    boolean isEnabledA();

    boolean isEnabledB();
}
