// Stand-in for Bukkit's JavaPlugin: config in plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    Server server;
    Map<String, Object> commands;
    File configFile;
    FileConfiguration config;

    public void init(Server server, Map<String, Object> description) {
        this.server = server;
        this.configFile = new File("plugins/" + description.get("name"), "config.yml");
        this.commands = (Map<String, Object>) description.get("commands");
        this.commands.replaceAll((command, value) -> new Command(command));
    }

    public abstract void onEnable();

    public Server getServer() {
        return this.server;
    }

    public Logger getLogger() {
        return Logger.getLogger(this.getClass().getName());
    }

    public Command getCommand(String name) {
        return (Command) this.commands.get(name);
    }

    public FileConfiguration getConfig() {
        if(this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    /**
     * Reads only the file; Bukkit also applies the jar's config.yml as defaults.
     */
    public void reloadConfig() {
        this.config = new FileConfiguration(this.configFile);
    }

    /**
     * Save failures throw here; Bukkit logs them instead.
     */
    public void saveConfig() {
        this.getConfig().save(this.configFile);
    }

    public void saveDefaultConfig() {
        if(!this.configFile.exists()) {
            try {
                this.configFile.getParentFile().mkdirs();
                Files.copy(this.getClass().getResourceAsStream("/config.yml"), this.configFile.toPath());
            } catch(IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
