/*
 * Turns one empty container into a filled item when the player targets water. m_7203_ casts a ray
 * that can stop at fluids. If the hit block's fluid is in tag f_13131_, it plays a sound, builds a
 * new stack of the item named by filledItemId with "Purity" set to 2, and takes one empty
 * container. Otherwise it hands the held stack back unchanged.
 */
package com.pritanex.zombieapocalypse.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Empty container that can be filled. Right-clicking water turns one of
 * them into the configured filled item, tagged with Purity 2.
 */
public class FillableContainerItem extends Item {
    /**
     * A registry id string; it is resolved anew through getFilledItem on each fill rather than
     * once in the constructor.
     */
    private final String filledItemId;

    public FillableContainerItem(Properties properties, String filledItemId) {
        super(properties);
        this.filledItemId = filledItemId;
    }

    private Item getFilledItem() {
        // new ResourceLocation throws on a malformed id string, so a bad filledItemId only fails
        // when a fill is attempted.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(filledItemId));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // ClipContext.Fluid.ANY lets the trace end on fluid blocks. The hit must be a BLOCK hit,
        // and the fluid state at that position must be in tag f_13131_.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        if (hit.m_6662_() == HitResult.Type.BLOCK
                && level.m_6425_(hit.m_82425_()).m_205070_(FluidTags.f_13131_)) {
            // The sound plays before any stack is changed; the player is passed as the first
            // argument.
            level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11770_, SoundSource.PLAYERS, 1.0F, 1.0F);

            ItemStack held = player.m_21120_(hand);
            ItemStack filled = new ItemStack(getFilledItem());
            filled.m_41784_().m_128405_("Purity", 2);

            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            // If the last container was used, the filled stack is returned as the result and so
            // takes its place in the hand. For example, holding 1 puts the filled item in hand,
            // while holding 3 leaves 2 in hand and sends the filled item to the inventory.
            if (held.m_41619_()) {
                return InteractionResultHolder.m_19092_(filled, level.m_5776_());
            }
            // If m_36054_ reports that the filled stack could not be added, it is passed to
            // m_36176_ instead.
            if (!player.m_150109_().m_36054_(filled)) {
                player.m_36176_(filled, false);
            }
            return InteractionResultHolder.m_19092_(held, level.m_5776_());
        }
        // A ray miss, or any non-water hit, leaves the held stack untouched.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
}
