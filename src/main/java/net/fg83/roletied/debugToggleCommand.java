/*
 * Handles the rtdebug command by setting the "fingy-debug" config flag to the first argument, true
 * or false, and saving the config so it persists. Returning false for a missing or unrecognised
 * argument makes Bukkit show the command's usage.
 */
package net.fg83.roletied;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class debugToggleCommand implements CommandExecutor {

    RoleTied plugin;

    public debugToggleCommand(RoleTied plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(!command.getName().equalsIgnoreCase("rtdebug")) {
            return false;
        }
        // If the key is absent, the command silently does nothing yet reports success, so it only
        // toggles a flag the config already has.
        if(!this.plugin.config.contains("fingy-debug")) {
            return true;
        }
        else if(args.length == 0) {
            return false;
        }
        else if(args[0].equalsIgnoreCase("true")) {
            sender.sendMessage(">> RoleTied debug mode has been enabled.");
            this.plugin.config.set("fingy-debug", true);
            this.plugin.saveConfig();
            return true;
        }
        else if(args[0].equalsIgnoreCase("false")) {
            sender.sendMessage(">> RoleTied debug mode has been disabled. Sorry for the spam.");
            this.plugin.config.set("fingy-debug", false);
            this.plugin.saveConfig();
            return true;
        }
        // Any other word, such as "on", ends here.
        return false;
    }
}
