/*
 * Holds an immutable map from class keys to component objects, built from a Builder's mutable map
 * and queried with hasComponent.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    public final Map<Class<?>, Object> components;

    public ComponentRegistry(Builder builder) {
        // Copying before wrapping means later puts on the builder's map cannot change a registry
        // that has already been built.
        components =
                Collections.unmodifiableMap(new HashMap<>(builder.entries));
    }

    public boolean hasComponent(Class<? extends Object> component) {
        return components.containsKey(component);
    }


    public static final class Builder {

        public final Map<Class<?>, Object> entries;

        public Builder() {
            entries = new HashMap<>();
        }

        public ComponentRegistry build() {
            return new ComponentRegistry(this);
        }
    }
}
