/*
 * Checks the plug-in's life cycle and its commands from the console and from chat. It covers the
 * files written on enable, landing riders and removing horses on disable, the help, the feather,
 * summoning and the update check. The update test points the check at a local listing through the
 * pegasus.updater.url property and waits for lines printed from the check's own thread.
 */
package net.talsavel.pegasus;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class PluginTest extends StandIn {

    @Test
    public void enablingWritesConfigPdataAndTheRecordOfAPlayerOnlineAtAReload() throws Exception {
        start();
        assertTrue(file("config.yml").exists());
        assertTrue(file("pdata").isDirectory());
        run("join Steve");
        // Deleting Steve's record while he stays online shows that a reload writes it again for
        // players already on the server.
        assertTrue(file("pdata/Steve.dat").delete());
        run("reload");
        assertTrue(file("pdata/Steve.dat").exists());
    }

    @Test
    public void disablingLandsARiderMoreThanTwoUpAndRemovesTheHorses() throws Exception {
        start();
        run("click Steve " + summoned().getEntityId(), "chat Steve fly", "tick 10");
        assertTrue(player("Steve").getLocation().getY() > 70);
        run("stop");
        assertEquals(64, player("Steve").getLocation().getY(), 0);
        assertNull(horse());
    }

    @Test
    public void pegasusAloneListsTheHelpToTheConsole() throws Exception {
        start();
        String out = run("pegasus");
        assertTrue(out.contains("[console] -------------[ThePegasusProject v1.0.0 Help]-------------"));
        assertTrue(out.contains("[console] /tpp summon [owner] [destination-player] - summon your, or someone elses pegasus"));
    }

    @Test
    public void summonitemGivesTheFeather() throws Exception {
        start();
        run("join Steve tppadmin");
        assertTrue(run("chat Steve /pegasus summonitem").contains("[to Steve] [Pegasus] Here you go!"));
        ItemStack item = player("Steve").getInventory().getItem(0);
        assertEquals(Material.FEATHER, item.getType());
        assertEquals(ChatColor.AQUA + "Pegasus Feather", item.getItemMeta().getDisplayName());
    }

    @Test
    public void summonBringsTheHorseDownAndHandsItToTheManualMode() throws Exception {
        start();
        run("join Steve tppadmin", "chat Steve /pegasus summon");
        Horse sent = horse();
        // A summoned horse first appears at 254. After 300 ticks a different Horse object stands
        // at 64, so the descending one is replaced.
        assertEquals(254, sent.getLocation().getY(), 0);
        run("tick 300");
        assertNotSame(sent, horse());
        assertEquals(64, horse().getLocation().getY(), 0);
        assertTrue(run("list").contains("HORSE \"Steve's pegasus\" at 0.50 64.00 0.50 velocity (0.00 0.00 0.00) color WHITE variant HORSE saddle SADDLE x1 armor null speed 0.3"));
        // An offline owner's pegasus is summoned to another player
        run("join Alex", "quit Alex");
        assertTrue(run("pegasus summon Alex Steve").contains("You made Alex's pegasus be summoned by Steve."));
        // The offline owner's horse starts high above Steve, the player it is sent to.
        assertTrue(run("list").contains("HORSE \"Alex's pegasus\" at 0.50 254.00"));
    }

    @Test
    public void modifyWritesTheSettingToTheOwnersRecord() throws Exception {
        start();
        run("join Steve tppadmin", "chat Steve /pegasus modify Steve name Bolt");
        assertEquals("Bolt", record("Steve").getString("name"));
    }

    @Test
    public void updateCheckTellsOfANewerFileDownloadsItOrWarns() throws Exception {
        File jar = folder.newFile("new.jar");
        Files.writeString(jar.toPath(), "new build");
        File listing = folder.newFile("files.json");
        // The listing is oldest first and only its last entry is read, so the first entry's empty
        // downloadUrl is never opened. 1.10.0 counts as newer than 1.0.0 because 10 beats 0 in the
        // second part.
        Files.writeString(listing.toPath(), "[{\"name\": \"Pegasus v1.0.0\", \"downloadUrl\": \"\"},"
                + " {\"name\": \"Pegasus v1.10.0\", \"downloadUrl\": \"" + jar.toURI() + "\"}]");
        // Loaded from target/classes, the plug-in's file is named "classes"
        File update = new File(folder.getRoot(), "plugins/update/classes");
        String url = System.getProperty("pegasus.updater.url");
        try {
            System.setProperty("pegasus.updater.url", listing.toURI().toString());
            start("update_level: 1");
            // The check runs on its own thread, so await polls for its line. With update_level 1
            // the check only reports, and no file lands in the update folder.
            await("[INFO] [Pegasus] An update is available: Pegasus v1.10.0");
            run("stop");
            assertFalse(update.exists());
            start("update_level: 2");
            await("[INFO] [Pegasus] Downloaded Pegasus v1.10.0");
            assertEquals("new build", Files.readString(update.toPath()));
            run("stop");
            // A listing that doesn't exist makes the check end in a warning.
            System.setProperty("pegasus.updater.url", new File(folder.getRoot(), "none.json").toURI().toString());
            start("update_level: 1");
            await("[WARNING] [Pegasus] The update check failed");
        } finally {
            System.setProperty("pegasus.updater.url", url);
        }
    }
}
