// Stand-in for the LuckPerms plugin behind the real API: users' node keys, in memory.
package net.luckperms.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.luckperms.api.model.data.*;
import net.luckperms.api.model.user.*;
import net.luckperms.api.node.*;
import net.luckperms.api.util.Tristate;

public class LuckPermsStandIn implements InvocationHandler {

    public static final Map<UUID, Set<String>> users = new HashMap<>();
    final Object state; // a user's node keys, or a node's key

    LuckPermsStandIn(Object state) {
        this.state = state;
    }

    public static void register() {
        users.clear();
        LuckPermsProvider.register((LuckPerms) proxy(null, LuckPerms.class, UserManager.class, NodeBuilderRegistry.class));
    }

    static Object proxy(Object state, Class<?>... types) {
        return Proxy.newProxyInstance(LuckPerms.class.getClassLoader(), types, new LuckPermsStandIn(state));
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
        switch(method.getName()) {
            case "getUserManager": case "getNodeBuilderRegistry": case "value": return proxy;
            case "getUser": return users.containsKey(args[0]) ? proxy(users.get(args[0]), User.class) : null;
            // Completes at once and stores nothing, where LuckPerms writes the user to its
            // storage.
            case "saveUser": return CompletableFuture.completedFuture(null);
            case "forKey": return proxy(args[0], NodeBuilder.class);
            case "build": return proxy(this.state, ScopedNode.class);
            case "getKey": return this.state;
            case "data": return proxy(this.state, NodeMap.class);
        }
        Set<String> keys = (Set<String>) this.state;
        String key = ((Node) args[0]).getKey();
        switch(method.getName()) {
            case "contains": return Tristate.of(keys.contains(key));
            case "add": return keys.add(key) ? DataMutateResult.SUCCESS : DataMutateResult.FAIL;
            case "remove": return keys.remove(key) ? DataMutateResult.SUCCESS : DataMutateResult.FAIL;
        }
        // Any other API call throws here, where LuckPerms implements it.
        throw new UnsupportedOperationException(method.getName());
    }
}
