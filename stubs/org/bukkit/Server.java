// Stand-in for the Minecraft server and its console.
package org.bukkit;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.*;
import java.lang.reflect.Method;
import java.util.*;
import net.luckperms.api.LuckPermsStandIn;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final List<Listener> listeners = new ArrayList<>();
    final JavaPlugin plugin;

    public Server() throws Exception {
        LuckPermsStandIn.register();
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        this.plugin.init(this, description);
        this.plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        while(in.hasNextLine()) {
            System.out.println(server.run(in.nextLine()));
        }
    }

    /**
     * Returns the server itself rather than a separate plugin manager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored, where Bukkit ties each listener to its plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listeners.add(listener);
    }

    public String run(String line) throws Exception {
        String[] words = line.split(" ", -1);
        if(words[0].equals("login")) {
            Player player = new Player(words[1]);
            UUID uuid = player.getUniqueId();
            DiscordSRV discord = DiscordSRV.getPlugin();
            discord.links.remove(uuid);
            if(words.length > 2) {
                List<Role> roles = new ArrayList<>();
                for(int i = 3; i < words.length; i++) {
                    String[] role = words[i].split(":");
                    roles.add(new Role(role[0], role[1]));
                }
                discord.links.put(uuid, words[2]);
                discord.guild.members().put(words[2], new Member(roles));
            }
            Set<String> nodes = LuckPermsStandIn.users.computeIfAbsent(uuid, key -> new TreeSet<>());
            PlayerLoginEvent event = new PlayerLoginEvent(player);
            for(Listener listener : this.listeners) {
                // Every @EventHandler method gets the login event whatever its parameter type,
                // while Bukkit only calls handlers whose parameter matches the event, in priority
                // order.
                for(Method method : listener.getClass().getMethods()) {
                    if(method.isAnnotationPresent(EventHandler.class)) {
                        method.invoke(listener, event);
                    }
                }
            }
            return String.join(" ", nodes);
        }
        if(words[0].equals("tab")) {
            Command command = this.plugin.getCommand(words[1]);
            return String.join(" ", command.completer.onTabComplete(new CommandSender(), command, words[1], Arrays.copyOfRange(words, 2, words.length)));
        }
        Command command = this.plugin.getCommand(words[0]);
        return String.valueOf(command.executor.onCommand(new CommandSender(), command, words[0], Arrays.copyOfRange(words, 1, words.length)));
    }
}
