/*
 * Holds key-value entries that register themselves, when built, in one static set shared by both
 * nested subclasses.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public abstract class RegistryEntry {
    private static final Set<RegistryEntry> registry = new HashSet<>();
    private final String key;
    private final String value;

    RegistryEntry(String key, String value) {
        this.key = key;
        this.value = value;
        // Equality isn't overridden, so entries with equal key and value are still kept
        // separately.
        registry.add(this);
    }

    public static class FirstEntry extends RegistryEntry {
        FirstEntry(String key, String value) {
            super(key, value);
        }
    }

    public static class SecondEntry extends RegistryEntry {
        SecondEntry(String key, String value) {
            super(key, value);
        }
    }
}
