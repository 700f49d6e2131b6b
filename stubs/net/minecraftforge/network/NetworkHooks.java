// Stand-in for Forge 47, not Forge: network helpers; no client connects to this stand-in, so its packets carry nothing.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // Empty packet here, unlike Forge's real spawn packet.
        return new Packet<>() {
        };
    }
}
