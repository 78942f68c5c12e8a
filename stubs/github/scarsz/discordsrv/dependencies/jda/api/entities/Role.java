// Stand-in for DiscordSRV's JDA Role.
package github.scarsz.discordsrv.dependencies.jda.api.entities;

public record Role(String getId, String getName) {
}
