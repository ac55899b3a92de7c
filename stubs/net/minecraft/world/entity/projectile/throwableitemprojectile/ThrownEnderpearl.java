// Stand-in for the game's thrown ender pearl.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

public record ThrownEnderpearl(ServerLevel level, double x, double y, double z) {
    /**
     * Construction adds it; the game needs addFreshEntity.
     */
    public ThrownEnderpearl {
        level.pearls.add(this);
    }

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public AABB getBoundingBox() { return new AABB(x - 0.125, y, z - 0.125, x + 0.125, y + 0.25, z + 0.125); }
    public void discard() { level.pearls.remove(this); }
}
