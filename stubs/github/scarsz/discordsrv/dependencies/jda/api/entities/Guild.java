// Stand-in for DiscordSRV's JDA Guild.
package github.scarsz.discordsrv.dependencies.jda.api.entities;

import java.util.Map;

public record Guild(Map<String, Member> members) {

    public Member getMemberById(String id) {
        return this.members.get(id);
    }
}
