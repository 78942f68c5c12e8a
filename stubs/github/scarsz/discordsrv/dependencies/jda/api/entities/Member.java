// Stand-in for DiscordSRV's JDA Member.
package github.scarsz.discordsrv.dependencies.jda.api.entities;

import java.util.List;

public record Member(List<Role> getRoles) {
}
