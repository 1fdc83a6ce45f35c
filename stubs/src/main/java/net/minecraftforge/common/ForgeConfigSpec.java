// Stand-in for Forge 47's ForgeConfigSpec, on night-config's TOML: sections, comments, ranged
// numbers and validated lists. Loading writes a missing file with defaults and comments, puts an
// out-of-range or ill-typed value back to its default, drops list entries that fail the validator
// (an empty result takes the default) and saves the corrected file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.load(config);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, new ForgeConfigSpec(values));
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * In both defineInRange methods an out-of-range value falls back to the default here,
         * while Forge's range check clamps it to the bound it passed.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), comment, defaultValue,
                    raw -> raw instanceof Integer value && value >= min && value <= max ? value : null));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), comment, defaultValue,
                    raw -> raw instanceof Number value && value.doubleValue() >= min && value.doubleValue() <= max ? value.doubleValue() : null));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), comment, defaultValue, raw -> {
                List<?> valid = raw instanceof List<?> list ? list.stream().filter(elementValidator).toList() : List.of();
                return valid.isEmpty() ? null : new ArrayList<>(valid);
            }));
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        // The raw file value, corrected; null where the default applies.
        private final Function<Object, Object> corrector;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, Object> corrector) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.corrector = corrector;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        /**
         * Only replaces the in-memory value, with no check that loading happened, while Forge's
         * set also writes the value into the loaded config and throws when the spec has no config
         * yet.
         */
        public void set(T value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        void load(CommentedFileConfig config) {
            Object corrected = corrector.apply(config.get(path));
            value = corrected == null ? defaultValue : (T) corrected;
            config.set(path, value);
            // Writes only the builder's own comment, while Forge also adds the allowed range to
            // the comment of a ranged value.
            if (!comment.isEmpty()) {
                config.setComment(path, comment);
            }
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, Integer defaultValue, Function<Object, Object> corrector) {
            super(path, comment, defaultValue, corrector);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, Double defaultValue, Function<Object, Object> corrector) {
            super(path, comment, defaultValue, corrector);
        }
    }
}
