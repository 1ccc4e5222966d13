// Stand-in for NeoForge 21.1: only what EPOD calls.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

// the values a config defines; each holds its default until a file is loaded, and a wrong value falls back to it
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /**
     * A missing or unreadable file throws UncheckedIOException, and corrected values are never
     * written back, unlike NeoForge, which creates a missing file from defaults and saves
     * corrections.
     */
    public void load(Path file) {
        try(var reader = Files.newBufferedReader(file)) {
            var config = new TomlParser().parse(reader);
            values.forEach(value -> value.load(config));
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        @Override
        public T get() {
            return value != null ? value : defaultValue;
        }

        void load(Config config) {
            Object raw = config.get(path);
            T read = raw == null ? null : reader.apply(raw);
            this.value = read != null ? read : defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, Function<Object, Integer> reader) {
            super(path, defaultValue, reader);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) {
            // Discards the text, whereas NeoForge writes it above the value in the config file.
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private List<String> path(String name) {
            var path = new ArrayList<>(currentPath);
            path.add(name);
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, raw -> (T) convert(raw, defaultValue)));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, raw ->
                raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            var sample = defaultValue.isEmpty() ? null : defaultValue.get(0);
            return add(new ConfigValue<>(path(name), defaultValue, raw -> {
                if(!(raw instanceof List<?> list)) {
                    return null;
                }
                var read = new ArrayList<T>();
                for(var element : list) {
                    var converted = (T) convert(element, sample);
                    if(converted == null || !elementValidator.test(converted)) {
                        return null;
                    }
                    read.add(converted);
                }
                return List.copyOf(read);
            }));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        // the file's value as the default's type, null when it can't be
        private static Object convert(Object raw, Object like) {
            if(like == null || like.getClass().isInstance(raw) && !(raw instanceof Number)) {
                return raw;
            }
            if(raw instanceof Number n) {
                if(like instanceof Integer) {
                    return n.longValue() == n.intValue() ? n.intValue() : null;
                }
                if(like instanceof Long) {
                    return n.longValue();
                }
                if(like instanceof Double) {
                    return n.doubleValue();
                }
            }
            return null;
        }
    }
}
