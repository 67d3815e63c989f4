// Stand-in server (see README): an entity is its type and where it stands; nothing moves it but teleport.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

class StandInEntity implements Entity {
    private final EntityType type;
    private Location location;

    StandInEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }
}
