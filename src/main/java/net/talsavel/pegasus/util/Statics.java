/*
 * Holds block types that count as empty space when searching for ground.
 */
package net.talsavel.pegasus.util;

import org.bukkit.Material;

public class Statics {

    /**
     * WorldUtils.topFreeLocation scans down through these materials, so adding one lets the search
     * pass through it.
     */
    public static final Material[] ignorableBlocks = new Material[]{
            Material.AIR,
            Material.LONG_GRASS,
            Material.YELLOW_FLOWER,
            Material.RED_ROSE,
            Material.SAPLING,
            Material.RED_MUSHROOM,
            Material.BROWN_MUSHROOM,
            Material.TORCH,
            Material.PAINTING,
            Material.REDSTONE_WIRE
    };

}
