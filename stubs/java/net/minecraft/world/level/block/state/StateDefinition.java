// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

// every combination of the property values, made once, so that states compare by identity
public class StateDefinition<O, S> {
    private final List<S> states;
    private final List<Property<?>> properties;

    private StateDefinition(List<S> states, List<Property<?>> properties) {
        this.states = states;
        this.properties = properties;
    }

    public S any() {
        return states.get(0);
    }

    public Property<?> getProperty(String name) {
        return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    public interface Neighbours<S> {
        void setNeighbours(Map<Map<Property<?>, Comparable<?>>, S> all);

        Map<Property<?>, Comparable<?>> getValues();
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Appends with no checks, unlike Minecraft, whose builder throws IllegalArgumentException
         * for a repeated property name or for a property with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
            combinations.add(new LinkedHashMap<>());

            for(var property : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for(var values : combinations) {
                    for(var value : property.getPossibleValues()) {
                        var map = new LinkedHashMap<>(values);
                        map.put(property, value);
                        next.add(map);
                    }
                }
                combinations = next;
            }

            var all = new HashMap<Map<Property<?>, Comparable<?>>, S>();
            var states = new ArrayList<S>();
            for(var values : combinations) {
                var state = factory.apply(owner, Map.copyOf(values));
                all.put(Map.copyOf(values), state);
                states.add(state);
            }
            for(var state : states) {
                ((Neighbours<S>) state).setNeighbours(all);
            }
            return new StateDefinition<>(List.copyOf(states), List.copyOf(properties));
        }
    }
}
