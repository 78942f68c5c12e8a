/*
 * Runs the plugin inside the stub server: each test writes plugins/RoleTied/config.yml, starts a
 * Server that enables the plugin, then sends console lines and compares their string results. A
 * login result lists the player's permission node keys in sorted order.
 */
package net.fg83.roletied;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;
import org.bukkit.Server;
import org.junit.Test;

public class RoleTiedTest {

    static final Path CONFIG = Path.of("plugins/RoleTied/config.yml");

    static Server start(String mapping) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "fingy-debug: false\n" + mapping);
        return new Server();
    }

    @Test
    public void login() throws Exception {
        Server server = start("'111': vip\n'222': member\n");
        assertEquals("group.member group.vip", server.run("login Ann 9001 111:VIP 222:Member"));
        // Losing the 111 role removes group.vip, and a later login with no Discord link keeps the
        // remaining group.
        assertEquals("group.member", server.run("login Ann 9001 222:Member"));
        assertEquals("group.member", server.run("login Ann"));
    }

    @Test
    public void rtdebug() throws Exception {
        Server server = start("");
        assertEquals("true", server.run("rtdebug true"));
        assertEquals("fingy-debug: true", Files.readString(CONFIG).trim());
        // With no argument the command returns false.
        assertEquals("false", server.run("rtdebug"));
    }

    @Test
    public void rtreload() throws Exception {
        Server server = start("");
        // Written after startup, so the first login still uses the config read at enable and
        // grants nothing until rtreload.
        Files.writeString(CONFIG, "'333': builder\n");
        assertEquals("", server.run("login Ann 9001 333:Builder"));
        assertEquals("true", server.run("rtreload"));
        assertEquals("group.builder", server.run("login Ann 9001 333:Builder"));
    }

    @Test
    public void tabCompletion() throws Exception {
        Server server = start("");
        assertEquals("false", server.run("tab rtdebug f"));
        assertEquals("", server.run("tab rtreload "));
    }
}
