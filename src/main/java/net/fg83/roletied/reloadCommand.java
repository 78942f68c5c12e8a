/*
 * Rereads the plugin's config file for rtreload, refreshes the plugin's cached config field and
 * confirms to the sender.
 */
package net.fg83.roletied;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class reloadCommand implements CommandExecutor {

    RoleTied plugin;

    public reloadCommand(RoleTied plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(!command.getName().equalsIgnoreCase("rtreload")) {
            return false;
        }
        this.plugin.reloadConfig();
        // reloadConfig builds a new config object, so the cached field must be reassigned or it
        // keeps pointing at the old values.
        this.plugin.config = this.plugin.getConfig();
        sender.sendMessage(">> RoleTied config has been reloaded.");
        return true;
    }
}
