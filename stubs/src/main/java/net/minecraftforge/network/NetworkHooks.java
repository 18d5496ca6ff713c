// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** The packet that tells clients to spawn an entity: its id, type and position. */
    public record SpawnEntity(int entityId, String type, double x, double y, double z) implements Packet<ClientGamePacketListener> {}

    /**
     * Forge's packet also carries rotation and motion; this one does not.
     */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity.m_19879_(), entity.m_6095_().toString(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }
}
