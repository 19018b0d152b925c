package net.talsavel.pegasus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.server.v1_7_R1.GenericAttributes;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the stand-in server on the built plug-in (target/classes) in a folder of its own.
 */
public abstract class StandIn {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected Main server;

    /** Starts the server; config lines, if given, are the whole config.yml. */
    protected void start(String... config) throws Exception {
        if (config.length > 0) {
            file("").mkdirs();
            Files.write(file("config.yml").toPath(), Arrays.asList(config));
        }
        server = new Main(folder.getRoot(), new File("target/classes"), new PrintStream(out, true, "UTF-8"));
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) {
        int from = out().length();
        for (String line : lines)
            server.run(line);
        return out().substring(from);
    }

    protected String out() {
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Waits for a line that another thread prints. */
    protected void await(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !out().contains(text); i++)
            Thread.sleep(50);
        if (!out().contains(text))
            throw new AssertionError("never printed: " + text + "\n" + out());
    }

    protected File file(String path) {
        return new File(folder.getRoot(), "plugins/Pegasus/" + path);
    }

    protected FileConfiguration record(String owner) {
        return YamlConfiguration.loadConfiguration(file("pdata/" + owner + ".dat"));
    }

    protected Player player(String name) {
        return server.getServer().getPlayer(name);
    }

    protected Horse horse() {
        for (Entity e : server.getServer().getWorlds().get(0).getEntities())
            if (e instanceof Horse)
                return (Horse) e;
        return null;
    }

    protected double speed(Horse h) {
        return h.getHandle().getAttributeInstance(GenericAttributes.d).getValue();
    }

    /** Steve, an admin, joins and his pegasus comes down to him. */
    protected Horse summoned() {
        run("join Steve tppadmin", "chat Steve /pegasus summon", "tick 300");
        return horse();
    }
}
