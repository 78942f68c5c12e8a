// Stand-in for Bukkit's FileConfiguration: a YAML file's top-level values.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

/**
 * Paths are flat keys here: a dotted path is not split into sections as in Bukkit, and getKeys
 * ignores deep.
 */
public class FileConfiguration extends LinkedHashMap<String, Object> {

    public FileConfiguration(File file) {
        if(file.exists()) {
            try(Reader reader = new FileReader(file)) {
                Map<?, ?> values = new Yaml().load(reader);
                values.forEach((key, value) -> this.put(String.valueOf(key), value));
            } catch(IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try(Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(this, writer);
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Set<String> getKeys(boolean deep) {
        return this.keySet();
    }

    public boolean contains(String path) {
        return this.containsKey(path);
    }

    public boolean isSet(String path) {
        return this.containsKey(path);
    }

    public String getString(String path) {
        return Objects.toString(this.get(path), null);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(this.get(path));
    }

    public void set(String path, Object value) {
        this.put(path, value);
    }
}
