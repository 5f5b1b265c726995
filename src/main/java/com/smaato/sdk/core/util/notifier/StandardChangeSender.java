/*
 * Holds a current value and pushes it to registered listeners. newValue stores a non-null value
 * and then, still under the shared lock, calls every listener with it. addListener immediately
 * hands the current value to a newly added listener.
 */
package com.smaato.sdk.core.util.notifier;

import com.smaato.sdk.core.util.Objects;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

class StandardChangeSender implements ChangeSender {

    final Object lock = new Object();

    /**
     * Backed by a WeakHashMap, so a listener that nothing else references can be dropped without
     * removeListener being called.
     */
    private final Set listeners = Collections.newSetFromMap(new WeakHashMap());
    private volatile Object value;

    StandardChangeSender(Object obj) {
        this.value = obj;
    }

    // Iterates over a copy so listeners may change the set while being notified.
    private void notifyListeners() {
        for (Iterator iterator = new HashSet<>(this.listeners).iterator(); iterator.hasNext();) {
            ChangeNotifier.Listener listener = (ChangeNotifier.Listener) iterator.next();
            listener.onNextValue(this.value);
        }
    }

    @Override
    public void addListener(ChangeNotifier.Listener listener) {
        Objects.requireNonNull(listener, "Parameter listener cannot be null for StandardChangeSender::addListener");
        synchronized (this.lock) {
            // A listener that is already present is not added again and gets no repeat delivery.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
                listener.onNextValue(this.value);
            }
        }
    }

    @Override
    public Object getValue() {
        Object obj;
        synchronized (this.lock) {
            obj = this.value;
        }
        return obj;
    }

    @Override
    public void newValue(Object obj) {
        // Null is rejected before the lock is taken, so this method only ever stores non-null
        // values.
        Objects.requireNonNull(obj);
        synchronized (this.lock) {
            this.value = obj;
            notifyListeners();
        }
    }

    @Override
    public void removeListener(ChangeNotifier.Listener listener) {
        synchronized (this.lock) {
            this.listeners.remove(listener);
        }
    }
}
