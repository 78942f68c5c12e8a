// Stand-in for Bukkit's Command, as plugin.yml declares it.
package org.bukkit.command;

public class Command {

    final String name;
    public CommandExecutor executor;
    public TabCompleter completer;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Null stays null here; Bukkit substitutes the plugin.
     */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
