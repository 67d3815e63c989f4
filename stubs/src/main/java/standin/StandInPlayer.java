// Stand-in server (see README): a player typed for on the console with "as NAME ...".
package standin;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private final String name;
    private boolean op;

    StandInPlayer(StandInServer server, String name, Location spawn) {
        super(EntityType.PLAYER, spawn);
        this.server = server;
        this.name = name;
        ((StandInWorld) spawn.getWorld()).loadAround(spawn);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** The default of the permission registered under that name; an unregistered one counts as OP. */
    @Override
    public boolean hasPermission(String name) {
        Permission permission = server.getPermission(name);
        return (permission == null ? PermissionDefault.OP : permission.getDefault()).getValue(op);
    }

    /** Moves to the location, loads the chunks around it and tells where the player now stands. */
    @Override
    public boolean teleport(Location location) {
        super.teleport(location);
        ((StandInWorld) location.getWorld()).loadAround(location);
        server.print(String.format("%s is now in %s at %d %d %d", name, location.getWorld().getName(),
                location.getBlockX(), location.getBlockY(), location.getBlockZ()));
        return true;
    }
}
