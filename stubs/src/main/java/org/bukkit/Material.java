/* Stand-in for Bukkit's Material: the blocks and items the plug-in and the stand-in world use. */
package org.bukkit;

public enum Material {
    AIR, STONE(true), ICE(true), QUARTZ_STAIRS(true), WATER, STATIONARY_WATER, LONG_GRASS, YELLOW_FLOWER, RED_ROSE,
    SAPLING, RED_MUSHROOM, BROWN_MUSHROOM, TORCH, PAINTING, REDSTONE_WIRE,
    FEATHER, SADDLE, IRON_BARDING, GOLD_BARDING, DIAMOND_BARDING, NAME_TAG;

    private final boolean solid;

    Material() {
        this(false);
    }

    Material(boolean solid) {
        this.solid = solid;
    }

    /** AIR is 0, as in the game. */
    public int getId() {
        return ordinal();
    }

    /** Whether an entity comes to rest on top of it. */
    public boolean isSolid() {
        return solid;
    }
}
