// Stand-in for Bukkit's Player: a name and its offline-mode UUID.
package org.bukkit.entity;

import java.util.UUID;

public record Player(String getName) {

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + this.getName).getBytes());
    }
}
