/*
 * Drives the plug-in's event handling through console lines on a fresh server for each test. It
 * checks what gets printed, the entities in the world and the saved records. Players join holding
 * the permission nodes listed after their name, and tick lines advance the world so horses and
 * dropped items settle. Most tests start from summoned(), which leaves Steve, an admin, with his
 * pegasus on the ground.
 */
package net.talsavel.pegasus;

import static org.junit.Assert.*;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.Test;

public class ListenerTest extends StandIn {

    @Test
    public void rightClickingTheFeatherSummonsWithAFireworkWhenAllowed() throws Exception {
        start();
        // Only Steve holds tppcallpegasus, so Alex's use of the feather must print nothing to him
        // and spawn no horse.
        run("join Steve tppcallpegasus", "join Alex", "pegasus summonitem Steve", "pegasus summonitem Alex");
        assertFalse(run("use Alex").contains("[to Alex]"));
        assertNull(horse());
        String out = run("use Steve");
        assertTrue(out.contains("[to Steve] [Pegasus] Steve's pegasus is coming!"));
        // The summon plays a firework at 65.00 with power 0: first a BALL of the six colours, then
        // a BALL_LARGE.
        assertTrue(out.contains("[firework] at 0.50 65.00 0.50 power 0 [BALL [WHITE, AQUA, TEAL, BLUE, SILVER, NAVY], BALL_LARGE"));
        assertNotNull(horse());
        run("pegasus modify Steve available false");
        assertTrue(run("use Steve").contains("[to Steve] [Pegasus] The skies remain quiet..."));
    }

    @Test
    public void onlyTheOwnerOrARiderOfAllPegasiMountsAndOnlyWithRidePegasus() throws Exception {
        start();
        // Four cases. Alex may ride but isn't the owner. Steve owns the horse but lacks ride. Ann
        // has only ride-all, which is refused without ride. Bob's tppuser brings ride, and he also
        // has ride-all, so he alone mounts.
        run("join Steve tppcallpegasus", "join Alex tppridepegasus", "join Ann tpprideallpegasi", "join Bob tppuser tpprideallpegasi");
        run("pegasus summon Steve", "tick 300");
        String id = " " + horse().getEntityId();
        assertTrue(run("click Alex" + id).contains("This pegasus doesn't recognize you!"));
        assertTrue(run("click Steve" + id).contains("You don't seem to be able to ride pegasi!"));
        assertTrue(run("click Ann" + id).contains("You don't seem to be able to ride pegasi!"));
        assertNull(horse().getPassenger());
        run("click Bob" + id);
        assertSame(player("Bob"), horse().getPassenger());
    }

    @Test
    public void flyStartsFlightThePitchSteersAndTouchingDownEndsIt() throws Exception {
        start();
        Horse h = summoned();
        assertTrue(run("chat Steve fly").contains("<Steve> fly"));
        run("click Steve " + h.getEntityId());
        assertTrue(run("chat Steve fly").contains("[to Steve] [Pegasus] Steve's pegasus fly!"));
        // Flight lifts the movement speed from 0.3 to 1.5 and gives an upward push of 2.
        assertEquals(1.5, speed(h), 0);
        assertEquals(2, h.getVelocity().getY(), 0);
        // A pitch of -45 looks up and climbs past y 100 in 40 ticks, with the rider kept at the
        // horse's height; a pitch of 60 looks down.
        run("look Steve -45", "tick 40");
        double top = h.getLocation().getY();
        assertTrue(top > 100);
        assertEquals(top, player("Steve").getLocation().getY(), 0);
        run("look Steve 60", "tick 10");
        assertTrue(h.getLocation().getY() < top - 5);
        // After 100 more ticks the horse rests at 64 and its speed is back to 0.3, which ends the
        // flight.
        run("tick 100");
        assertEquals(64, h.getLocation().getY(), 0);
        assertEquals(0.3, speed(h), 0);
    }

    @Test
    public void aFeatherInWaterRingedByQuartzStairsBecomesThePegasusFeather() throws Exception {
        start();
        // Builds two 3x3 rings of quartz stairs, centred on 0 0 and 10 0. Each centre becomes
        // water, and the second ring gets a stone corner at 11 1, so only the first ring is whole.
        for (int x = -1; x < 2; x++)
            for (int z = -1; z < 2; z++)
                run("setblock " + x + " 64 " + z + " QUARTZ_STAIRS", "setblock " + (x + 10) + " 64 " + z + " QUARTZ_STAIRS");
        run("setblock 0 64 0 WATER", "setblock 10 64 0 WATER", "setblock 11 64 1 STONE");
        run("drop FEATHER 0.5 70 0.5", "drop FEATHER 10.5 70 0.5", "tick 30");
        World w = server.getServer().getWorlds().get(0);
        assertEquals(Material.ICE, w.getType(0, 64, 0));
        assertEquals(Material.WATER, w.getType(10, 64, 0));
        // With no horse in the world, every entity is one of the two feathers; only the one left
        // of x 5 may carry the feather name.
        for (Entity e : w.getEntities()) {
            String name = ((Item) e).getItemStack().getItemMeta().getDisplayName();
            assertEquals(e.getLocation().getX() < 5 ? ChatColor.AQUA + "Pegasus Feather" : null, name);
        }
        assertTrue(out().contains("[lightning] at 0.50 65.50 0.50"));
    }

    @Test
    public void aNamedNameTagRenamesThePegasusOnlyForThoseAllowed() throws Exception {
        start();
        run("join Bob", "join Alex tppnamepegasus");
        String id = " " + summoned().getEntityId();
        run("give Bob NAME_TAG Bolt", "give Alex NAME_TAG Bolt", "give Steve NAME_TAG", "give Steve NAME_TAG Bolt");
        assertTrue(run("click Bob" + id).contains("You can't name pegasi!"));
        assertTrue(run("click Alex" + id).contains("You can't name a pegasus that is not your own!"));
        run("click Steve" + id);
        assertEquals("Steve's pegasus", horse().getCustomName());
        assertEquals("Steve's pegasus", record("Steve").getString("name"));
        // The click before 'hold Steve 1' uses the unnamed tag and keeps the default name; the tag
        // in slot 1 renames both the horse and the record.
        run("hold Steve 1", "click Steve" + id);
        assertEquals("Bolt", horse().getCustomName());
        assertEquals("Bolt", record("Steve").getString("name"));
    }

    @Test
    public void fallDamageIsCancelledForAPegasusAndItsRider() throws Exception {
        start();
        String id = " " + summoned().getEntityId();
        // Fall damage of 5 is cancelled for Steve riding and for his horse, but an attack of 5
        // still takes the horse from 20 to 15.
        run("click Steve" + id, "damage Steve FALL 5", "damage" + id + " FALL 5");
        assertEquals(20, player("Steve").getHealth(), 0);
        assertEquals(20, horse().getHealth(), 0);
        run("damage" + id + " ENTITY_ATTACK 5");
        assertEquals(15, horse().getHealth(), 0);
    }

    @Test
    public void anImmortalPegasusTakesNoDamageOfAnyCause() throws Exception {
        // These two lines replace the whole config.yml.
        start("available_by_default: true", "immortal_by_default: true");
        run("damage " + summoned().getEntityId() + " ENTITY_ATTACK 100");
        assertEquals(20, horse().getHealth(), 0);
    }

    @Test
    public void openingTheHorsesInventoryWhileRidingShowsTheRidersOwn() throws Exception {
        start();
        run("click Steve " + summoned().getEntityId(), "open Steve");
        Player steve = player("Steve");
        assertSame(steve.getInventory(), steve.getOpenInventory());
    }

    @Test
    public void quittingWhileRidingHighLandsThePlayerAndRemovesThePegasus() throws Exception {
        start();
        // Ten ticks of flight lift Steve above 70, so the landing on quit is a real drop to 64.
        run("click Steve " + summoned().getEntityId(), "chat Steve fly", "tick 10");
        Player steve = player("Steve");
        assertTrue(steve.getLocation().getY() > 70);
        run("quit Steve");
        assertEquals(64, steve.getLocation().getY(), 0);
        assertNull(horse());
    }

    @Test
    public void developerAdditionsPrefixExampleDevsJoinMessage() throws Exception {
        start("developer_additions: true");
        assertTrue(run("join example_dev").contains("[Pegasus] example_dev joined the game"));
        assertEquals("Steve joined the game", run("join Steve").trim());
    }
}
