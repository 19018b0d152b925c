/*
 * Finds the spot just above the highest block in a column that is not ignorable.
 */
package net.talsavel.pegasus.util;

import java.util.Arrays;

import org.bukkit.Location;

public class WorldUtils {

    public static Location topFreeLocation(Location loc){
        Location returnloc = loc.clone();
        // Scans from y 254 down, and a solid block at y sets the result to y+1. If every block is
        // ignorable, y ends at 0.
        for(int i = 254; i>= 0; i--){
            returnloc.setY(i);
            if(!Arrays.asList(Statics.ignorableBlocks).contains(loc.getWorld().getBlockAt(returnloc).getType())){
                    returnloc.setY(i+1);
                break;
            }
        }
        return returnloc;
    }
}
