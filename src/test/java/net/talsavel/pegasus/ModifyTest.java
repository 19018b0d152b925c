/*
 * Checks the modify and modifyall commands against the saved record in pdata/<owner>.dat, read
 * back after each command. It also covers what a killed pegasus leaves in the record and which bad
 * values are refused without writing.
 */
package net.talsavel.pegasus;

import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

public class ModifyTest extends StandIn {

    @Test
    public void flyspeedChangesTheFlySpeedAndNotTheWalkSpeed() throws Exception {
        start();
        // A player with tppadmin can run the command through chat with a leading slash.
        run("join Steve tppadmin", "chat Steve /pegasus modify Steve flyspeed 2.5");
        assertEquals(2.5, record("Steve").getDouble("flyspeed"), 0);
        assertEquals(0.3, record("Steve").getDouble("walkspeed"), 0);
    }

    @Test
    public void modifyallChangesEverySavedRecordWithOneMessage() throws Exception {
        start();
        run("join Steve", "join Alex");
        String out = run("pegasus modifyall flyspeed 2.5");
        // Splitting on the message and subtracting one counts how often it appears, since the
        // output ends with a newline: one message gives two parts, so 1.
        assertEquals(1, out.split("set the flying speed of all pegasi to 2.5").length - 1);
        assertFalse(out.contains("Pegasus Modification Help"));
        for (String owner : new String[]{"Steve", "Alex"}) {
            assertEquals(2.5, record(owner).getDouble("flyspeed"), 0);
            assertEquals(0.3, record(owner).getDouble("walkspeed"), 0);
        }
    }

    @Test
    public void modifyallAvailableFalseMakesEveryRecordUnavailable() throws Exception {
        start();
        run("join Steve", "join Alex", "pegasus modifyall available false");
        assertFalse(record("Steve").getBoolean("available"));
        assertFalse(record("Alex").getBoolean("available"));
    }

    @Test
    public void modifyFromTheConsoleSavesItsChange() throws Exception {
        start();
        run("join Steve");
        assertTrue(run("pegasus modify Steve available false").contains("[console] [Pegasus] Made Steve's pegasus unavailable."));
        assertFalse(record("Steve").getBoolean("available"));
    }

    @Test
    public void killingASummonedPegasusDropsNothingAndResetsItsRecord() throws Exception {
        start();
        run("join Steve tppadmin", "pegasus modify Steve armor 2");
        run("chat Steve /pegasus summon", "tick 300");
        // Death must drop no items and 0 experience and reset the armor level from 2 to 0;
        // afterwards the feather gets the quiet-skies answer.
        String out = run("damage " + horse().getEntityId() + " ENTITY_ATTACK 100");
        assertFalse(out.contains("[drop]"));
        assertTrue(out.contains("[experience] 0"));
        assertNull(horse());
        assertEquals(0, record("Steve").getInt("armorlevel"));
        run("pegasus summonitem Steve");
        assertTrue(run("use Steve").contains("The skies remain quiet..."));
    }

    @Test
    public void modifyRefusesBadValuesAndLeavesTheRecordAsItWas() throws Exception {
        start();
        run("join Steve");
        // The record's text is kept to prove that none of the refused changes writes the file.
        String before = Files.readString(file("pdata/Steve.dat").toPath());
        assertTrue(run("pegasus modify Steve armor 4").contains("Incorrect armor id supplied"));
        assertTrue(run("pegasus modify Steve armor iron").contains("Incorrect armor id supplied"));
        assertTrue(run("pegasus modify Steve walkspeed -1").contains("Incorrect speed supplied"));
        assertTrue(run("pegasus modify Steve type UNICORN").contains("Incorrect type supplied"));
        // A value other than true or false lists the allowed values, while 'Name' with a capital
        // is an unknown setting and gets the help.
        assertTrue(run("pegasus modify Steve available yes").contains("Setting: available - Value: true, false"));
        assertTrue(run("pegasus modify Steve Name Bolt").contains("Pegasus Modification Help"));
        assertEquals(before, Files.readString(file("pdata/Steve.dat").toPath()));
    }
}
