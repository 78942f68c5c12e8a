package net.fg83.roletied;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Guild;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Member;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Role;

import java.util.ArrayList;
import java.util.List;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeEqualityPredicate;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Ties Discord role membership to LuckPerms groups at login. Config keys are Discord role IDs,
 * each mapped to a group name. The one extra key "fingy-debug" is reserved for the debug switch.
 */
public final class RoleTied extends JavaPlugin implements Listener {

    RoleTied plugin = this;
    LuckPerms luckPermsApi;
    DiscordSRV discord;
    FileConfiguration config;

    public void onEnable() {

        this.saveDefaultConfig();
        this.config = this.getConfig();

        this.luckPermsApi = LuckPermsProvider.get();
        this.printDebug("LuckPerms attached successfully.");

        this.discord = DiscordSRV.getPlugin();
        if(this.discord != null) {
            this.printDebug("DiscordSRV attached successfully.");
            // The login listener is registered only when DiscordSRV is present, so onLogin can use
            // this.discord without a null check.
            this.getServer().getPluginManager().registerEvents(this, this);
        }
        else {
            this.printDebug("DiscordSRV failed to attach.");
        }

        this.plugin.getCommand("rtdebug").setExecutor(new debugToggleCommand(this));
        this.plugin.getCommand("rtdebug").setTabCompleter(new debugTabCompleter());
        this.plugin.getCommand("rtreload").setExecutor(new reloadCommand(this));
        this.plugin.getCommand("rtreload").setTabCompleter(new nullTabCompleter());

    }

    public void onDisable() {
    }

    @EventHandler // Called when a player logs into the server; syncs their LuckPerms groups with their Discord roles.
    public void onLogin(PlayerLoginEvent event) {

        Player player = event.getPlayer();

        User luckPermsUser;
        luckPermsUser = this.luckPermsApi.getUserManager().getUser(player.getUniqueId()); // Fetches the user from LuckPerms

        if(luckPermsUser == null) {
            this.printDebug("Failed to fetch LuckPerms User for \"" + player.getName() + "\" (" + player.getUniqueId() + ")");
            return;
        }
        this.printDebug("Found LuckPerms User for \"" + player.getName() + "\" (" + player.getUniqueId() + ")");

        /* ------------------------------------------------------------------------------------------------------------- */

        String playerDiscordId;
        playerDiscordId = this.discord.getAccountLinkManager().getDiscordId(event.getPlayer().getUniqueId()); // Fetch the Discord ID from the UUID of the player!

        if(playerDiscordId == null) {
            this.printDebug("Failed to fetch Discord User for \"" + player.getName() + "\" (" + player.getUniqueId() + ")");
            return;
        }
        this.printDebug("Found Discord User for \"" + player.getName() + "\" (" + player.getUniqueId() + ")");

        /* ------------------------------------------------------------------------------------------------------------- */

        Member discordMember = null;
        // If the bot is in no guild, the loop never runs and discordMember stays null. The sync
        // then stops below.
        List<Guild> guilds = this.discord.getJda().getGuilds();
        // Only the first guild is looked at
        for(Guild guild : guilds) {
            discordMember = guild.getMemberById(playerDiscordId);
            break;
        }
        if(discordMember == null) {
            this.printDebug("Failed to fetch Guild Member for \"" + player.getName() + "\" (" + player.getUniqueId() + ")");
            return;
        }
        this.printDebug("Found Guild Member for \"" + player.getName() + "\" (" + player.getUniqueId() + ")");

        /* ------------------------------------------------------------------------------------------------------------- */

        List<Role> playerDiscordRoles = discordMember.getRoles();
        List<String> playerDiscordRoleIds = new ArrayList<>();
        // Role names are joined with spaces and later shown comma-separated, so roles "Admin" and
        // "VIP" print as "Admin, VIP".
        StringBuilder roleString = new StringBuilder();
        for(Role role : playerDiscordRoles) {
            roleString.append(" ").append(role.getName());
            // These IDs are compared against the config keys in the assignment pass.
            playerDiscordRoleIds.add(role.getId());
        }
        this.printDebug("Found Discord Roles (" + roleString.toString().trim().replace(" ", ", ") + ") for player \"" + player.getName() + "\"");

        /* ------------------------------------------------------------------------------------------------------------- */

        for (String discordRole : this.config.getKeys(false)) { // Cleanup old roles before assigning the correct ones

            // This key holds the debug flag, not a role mapping.
            if (discordRole.trim().equalsIgnoreCase("fingy-debug")) {
                continue;

            }

            this.printDebug("Checking Discord Role (" + discordRole + ")...");
            String luckPermsGroup = this.config.getString(discordRole);
            if (luckPermsGroup == null) {
                this.printDebug("No LuckPerms group defined for Discord Role (" + discordRole + ")");
                return;
            }

            this.printDebug("Found LuckPerms group \"" + luckPermsGroup + "\" for Discord Role (" + discordRole + ")");

            Node groupNode = Node.builder("group." + luckPermsGroup).value(true).build();

            // EXACT matches only a node with the same key, value true, no context and no expiry.
            // Contextual or temporary group nodes are left in place.
            if (luckPermsUser.data().contains(groupNode, NodeEqualityPredicate.EXACT).asBoolean()) {

                this.printDebug("Removing player \"" + player.getName() + "\" was in LuckPerms Group \"" + luckPermsGroup + "\"...");
                luckPermsUser.data().remove(groupNode);

            } else {

                this.printDebug("Player \"" + player.getName() + "\" was not in LuckPerms Group \"" + luckPermsGroup + "\".");

            }
        }

        /* ------------------------------------------------------------------------------------------------------------- */

        // Assigning roles

        for (String discordRole : this.config.getKeys(false)) {

            // This key holds the debug flag, not a role mapping.
            if (discordRole.trim().equalsIgnoreCase("fingy-debug")) {

                continue;

            }

            this.printDebug("Checking Discord Role (" + discordRole + ")...");
            String luckPermsGroup = this.config.getString(discordRole);
            if (luckPermsGroup == null) {
                this.printDebug("No LuckPerms group defined for Discord Role (" + discordRole + ")");
                return;
            }

            this.printDebug("Found LuckPerms group \"" + luckPermsGroup + "\" for Discord Role (" + discordRole + ")");

            Node groupNode = Node.builder("group." + luckPermsGroup).value(true).build();

            // This compares role IDs, not names, so config keys must be the numeric role IDs as
            // strings.
            if (playerDiscordRoleIds.contains(discordRole)) {

                this.printDebug("Player \"" + player.getName() + "\" has Discord Role (" + discordRole + ")");

                if (!luckPermsUser.data().contains(groupNode, NodeEqualityPredicate.EXACT).asBoolean()) {

                    this.printDebug("Player \"" + player.getName() + "\" was not in LuckPerms Group \"" + luckPermsGroup + "\". Adding them to group...");
                    luckPermsUser.data().add(groupNode);

                } else {

                    this.printDebug("Player \"" + player.getName() + "\" was already in LuckPerms Group \"" + luckPermsGroup + "\".");

                }
            }
        }

        this.printDebug("Saving LuckPerms User \"" + player.getName() + "\"");
        // Saves once, after both passes, so the removals and additions are persisted together.
        this.luckPermsApi.getUserManager().saveUser(luckPermsUser);

        /* ------------------------------------------------------------------------------------------------------------- */

    }

    /**
     * Logs only when "fingy-debug" exists in the config and is true. A missing key or any other
     * value keeps debug output silent.
     */
    public void printDebug(String message) {
        if (this.config.contains("fingy-debug")) {
            if (this.config.isSet("fingy-debug")) {
                if (this.config.getBoolean("fingy-debug")) {
                    this.getLogger().info(message);
                }
            }
        }
    }

}
