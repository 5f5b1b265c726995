/*
 * Resolves single instances and sets of instances by asking the container's own provider lookups,
 * getProvider and setOfProvider, and then invoking the returned provider.
 */
package com.google.firebase.components;

import java.util.Set;

import com.google.firebase.inject.Provider;

abstract class AbstractComponentContainer implements ComponentContainer {
    @Override // com.google.firebase.components.ComponentContainer
    public <T> T get(Class<T> anInterface) {
        Provider provider = getProvider(anInterface);
        // A missing provider yields null instead of an exception, so callers must check.
        if (provider == null) {
            return null;
        }
        return (T) provider.get();
    }

    @Override // com.google.firebase.components.ComponentContainer
    public <T> Set<T> setOf(Class<T> anInterface) {
        return (Set) setOfProvider(anInterface).get();
    }
}
