// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.item;

import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

// A filled map: its tag holds the map id and (here, instead of the level's map data) its center and scale.
public class MapItem extends Item {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public MapItem(Item.Properties properties) {
        super(properties);
    }

    /** create: a new filled map centred on the 128*2^scale-block grid cell holding (x, z) */
    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.f_42573_);
        int size = 128 << scale;
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("map", NEXT_ID.getAndIncrement());
        tag.m_128405_("xCenter", Math.floorDiv(x + 64, size) * size + size / 2 - 64);
        tag.m_128405_("zCenter", Math.floorDiv(z + 64, size) * size + size / 2 - 64);
        tag.m_128344_("scale", scale);
        return stack;
    }

    /** renderBiomePreviewMap: paints the map's pixels, which only the client shows; nothing to keep here */
    public static void m_42850_(ServerLevel level, ItemStack stack) {
    }
}
