// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * Fired when bone meal is used on a block. Cancelled: nothing happens. Result ALLOW: the bone meal is used up
 * without growing anything (done by the listener); DEFAULT: the block grows as usual. (The mod reads none of the
 * block data, so it is not kept.)
 */
@Cancelable
public class BonemealEvent extends PlayerEvent {
    public BonemealEvent(@Nullable Player player, Level level, BlockPos pos, BlockState block, ItemStack stack) {
        super(player);
    }
}
