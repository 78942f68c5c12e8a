// Stand-in for DiscordSRV and its Discord bot: links and one guild.
package github.scarsz.discordsrv;

import github.scarsz.discordsrv.dependencies.jda.api.entities.Guild;
import java.util.*;

public class DiscordSRV {

    static final DiscordSRV plugin = new DiscordSRV();
    public final Map<UUID, String> links = new HashMap<>();
    public final Guild guild = new Guild(new HashMap<>());

    public static DiscordSRV getPlugin() {
        return plugin;
    }

    public DiscordSRV getAccountLinkManager() {
        return this;
    }

    public String getDiscordId(UUID uuid) {
        return this.links.get(uuid);
    }

    public DiscordSRV getJda() {
        return this;
    }

    /**
     * Always one guild; JDA's getGuilds lists every joined guild.
     */
    public List<Guild> getGuilds() {
        return List.of(this.guild);
    }
}
