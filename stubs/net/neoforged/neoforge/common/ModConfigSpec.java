// NeoForge stand-in: a TOML file through night-config; loading writes back rejected or missing values.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig config;

    public void load(Path file) {
        config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        config.load();
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                corrected = true;
            }
            config.setComment(value.path, value.comment);
        }
        if (corrected) {
            save();
        }
    }

    public void save() {
        config.save();
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(), path, defaultValue, validator);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, Boolean.class::isInstance);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, value -> value instanceof Integer number && number >= min && number <= max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, defaultValue,
                    value -> value instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max);
        }

        private <V extends ConfigValue<?>> V add(V value, String path, Object defaultValue, Predicate<Object> validator) {
            value.spec = spec;
            value.path = path;
            value.defaultValue = defaultValue;
            value.validator = validator;
            // The comment stays on every later define here, while NeoForge's builder clears it
            // after each value.
            value.comment = comment;
            spec.values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        ModConfigSpec spec;
        String path;
        Object defaultValue;
        Predicate<Object> validator;
        String comment;

        @Override
        public T get() {
            // Before load, config is null and this throws NullPointerException, while NeoForge
            // throws IllegalStateException.
            return spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        @SuppressWarnings("unchecked")
        public T getDefault() {
            return (T) defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        @Override
        public int getAsInt() {
            return get();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        @Override
        public Double get() {
            return spec.config.<Number>get(path).doubleValue();
        }
    }
}
