/*
 * Offers true and false as completions for a command's first argument, keeping each option that
 * begins with the typed text.
 */
package net.fg83.roletied;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

public class debugTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        List<String> completions = new ArrayList<>();
        for(String option : List.of("true", "false")) {
            // Lower-casing the input lets "TR" match true; an empty first argument matches both
            // options, and any other argument count gives an empty list.
            if(args.length == 1 && option.startsWith(args[0].toLowerCase())) {
                completions.add(option);
            }
        }
        return completions;
    }
}
