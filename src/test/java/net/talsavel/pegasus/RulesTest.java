/*
 * Checks, without a server, how permission nodes inherit from their parents and how the look pitch
 * becomes a vertical flying speed.
 */
package net.talsavel.pegasus;

import static org.junit.Assert.*;
import static net.talsavel.pegasus.permissions.Permission.*;
import static net.talsavel.pegasus.permissions.PermissionHandler.hasPermission;
import static net.talsavel.pegasus.util.PegasiUtils.getVerticalSpeed;

import java.util.Arrays;

import net.talsavel.pegasus.permissions.Permission;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;

public class RulesTest {

    /**
     * A player at 0 64 0 holding exactly the given nodes.
     */
    private static Player holding(String... nodes) {
        return new Player(new Location(new World(), 0, 64, 0), "Steve", Arrays.asList(nodes));
    }

    @Test
    public void aPermissionIsHeldThroughItsParents() {
        for (Permission p : Permission.values())
            assertTrue(hasPermission(holding("tppadmin"), p));
        Player user = holding("tppuser");
        assertTrue(hasPermission(user, CALL_PEGASUS) && hasPermission(user, RIDE_PEGASUS) && hasPermission(user, NAME_PEGASUS));
        // tppuser brings call, ride and name but none of the wider grants; a child node never
        // gives its parent, and no nodes give nothing.
        assertFalse(hasPermission(user, RIDE_ALL_PEGASI) || hasPermission(user, NAME_ALL_PEGASU) || hasPermission(user, ADMIN));
        assertFalse(hasPermission(holding("tppcallpegasus"), USER));
        assertFalse(hasPermission(holding(), CALL_PEGASUS));
    }

    @Test
    public void pitchGivesTheVerticalSpeed() {
        // The dead zone runs from -6.5 to 19.5
        assertEquals(0, getVerticalSpeed(-6.5f), 0);
        assertEquals(0, getVerticalSpeed(19.5f), 0);
        // Just outside it the speed is the minimum, up when looking up
        assertEquals(0.3, getVerticalSpeed(-6.6f), 0.01);
        assertEquals(-0.3, getVerticalSpeed(19.6f), 0.01);
        // 32 degrees past the zone gives the maximum
        assertEquals(1.0, getVerticalSpeed(-38.5f), 1e-9);
        // 45 lies 25.5 degrees past the zone's edge at 19.5, short of the 32 degrees that give
        // full speed, so the descent is about 0.858.
        assertEquals(-0.858, getVerticalSpeed(45f), 0.001);
    }
}
