// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

/** A tree of commented values with defaults; values read from the loaded config, or their defaults before one is loaded. */
public class ForgeConfigSpec {
    private final Map<List<String>, String> comments;
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(Map<List<String>, String> comments, List<ConfigValue<?>> values) {
        this.comments = comments;
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /**
     * Host plumbing: takes the loaded config, putting in the default of every missing or mistyped value and
     * every comment. Returns whether it had to change the config (so that the file is written back).
     */
    public boolean setConfig(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            Object present = config.get(v.path);
            if (present == null || present.getClass() != v.defaultValue.getClass()) {
                config.set(v.path, v.defaultValue);
                changed = true;
            }
        }
        for (Map.Entry<List<String>, String> c : comments.entrySet()) {
            if (!c.getValue().equals(config.getComment(c.getKey()))) {
                config.setComment(c.getKey(), c.getValue());
                changed = true;
            }
        }
        this.config = config;
        return changed;
    }

    public static class Builder {
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        /** Comment for the next pushed section or defined value. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            takeComment();
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than are on the stack");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            currentPath.add(path);
            BooleanValue value = new BooleanValue(List.copyOf(currentPath), defaultValue);
            takeComment();
            currentPath.remove(currentPath.size() - 1);
            values.add(value);
            return value;
        }

        // used by the TACZ stand-in's GunConfig (range not enforced)
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            currentPath.add(path);
            IntValue value = new IntValue(List.copyOf(currentPath), defaultValue);
            takeComment();
            currentPath.remove(currentPath.size() - 1);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalArgumentException("Missing pop() for " + currentPath);
            return new ForgeConfigSpec(new LinkedHashMap<>(comments), new ArrayList<>(values));
        }

        private void takeComment() {
            if (comment != null) comments.put(List.copyOf(currentPath), comment);
            comment = null;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = Collections.unmodifiableList(path);
            this.defaultValue = defaultValue;
        }

        @Override
        public T get() {
            CommentedConfig config = spec == null ? null : spec.config;
            return config == null ? defaultValue : config.<T>get(path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }
}
