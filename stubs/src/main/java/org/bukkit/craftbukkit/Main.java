/*
 * Stand-in for the Minecraft server program: it makes a flat world, loads the plug-in named on
 * its command line, enables it, and takes console lines from standard input until "stop" or the
 * end of input. A line that is none of its verbs is a console command. Not the real server.
 */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Console lines run one at a time on the thread that reads standard input, and the world moves
 * only when a tick line asks, not twenty times a second as on a game server.
 */
public class Main {
    private final Server server;
    private final PluginManager plugins;
    private final File pluginFile;
    private final CommandSender console;
    private JavaPlugin plugin;

    /** Starts a server in the folder root with the plug-in enabled. */
    public Main(File root, File pluginFile, PrintStream out) throws Exception {
        server = new Server(root, out);
        Bukkit.setServer(server);
        plugins = server.getPluginManager();
        console = message -> server.print("[console] " + message);
        this.pluginFile = pluginFile;
        enable();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar stubs/target/stubs.jar <plug-in jar or classes folder>");
            System.exit(2);
        }
        Main main = new Main(new File("."), new File(args[0]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && main.run(line)) {
        }
        if (line == null)
            main.run("stop");
        System.exit(0);
    }

    public Server getServer() {
        return server;
    }

    private void enable() throws Exception {
        plugin = plugins.loadPlugin(pluginFile);
        plugins.enablePlugin(plugin);
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "":
                    break;
                case "stop":
                    plugins.disablePlugin(plugin);
                    server.print("Server stopped");
                    return false;
                case "reload":
                    // Only the one plug-in is disabled and loaded again from the same file, where
                    // the server's reload does this for every plug-in.
                    plugins.disablePlugin(plugin);
                    enable();
                    server.print("Reload complete.");
                    break;
                case "join":
                    join(a[1], Arrays.copyOfRange(a, 2, a.length));
                    break;
                case "quit":
                    Player quitting = player(a[1]);
                    plugins.callEvent(new PlayerQuitEvent(quitting));
                    server.getPlayers().remove(quitting);
                    quitting.remove();
                    server.print(a[1] + " left the game");
                    break;
                case "chat":
                    chat(player(a[1]), rest(line, 2));
                    break;
                case "tick":
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                        server.getScheduler().tick();
                        world().tick();
                    }
                    break;
                case "list":
                    for (Entity e : world().getEntities())
                        server.print(e.toString());
                    break;
                case "give":
                    player(a[1]).getInventory().addItem(item(Material.valueOf(a[2]), rest(line, 3)));
                    break;
                case "hold":
                    player(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
                    break;
                case "inv":
                    inv(player(a[1]));
                    break;
                case "use":
                    plugins.callEvent(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_AIR));
                    break;
                case "click":
                    click(player(a[1]), entity(a[2]));
                    break;
                case "dismount":
                    if (player(a[1]).getVehicle() != null)
                        player(a[1]).getVehicle().eject();
                    break;
                case "look":
                    Location facing = player(a[1]).getLocation();
                    facing.setPitch(Float.parseFloat(a[2]));
                    player(a[1]).teleport(facing);
                    break;
                case "tp":
                    player(a[1]).teleport(new Location(world(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
                    break;
                case "open":
                    open(player(a[1]));
                    break;
                case "damage":
                    damage((LivingEntity) entity(a[1]), EntityDamageEvent.DamageCause.valueOf(a[2]), Double.parseDouble(a[3]));
                    break;
                case "setblock":
                    world().setType(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Material.valueOf(a[4]));
                    break;
                case "drop":
                    Location at = new Location(world(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                    world().dropItem(at, item(Material.valueOf(a[1]), rest(line, 5)));
                    break;
                default:
                    if (!plugins.dispatchCommand(console, line))
                        server.print("Unknown command: " + a[0]);
            }
        } catch (Exception e) {
            server.print("Cannot run '" + line + "': " + e);
        }
        return true;
    }

    private World world() {
        return server.getWorlds().get(0);
    }

    private Player player(String name) {
        Player p = server.getPlayer(name);
        if (p == null)
            throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    /** An entity by its id, or a player by name. */
    private Entity entity(String idOrName) {
        if (!idOrName.matches("\\d+"))
            return player(idOrName);
        for (Entity e : world().getEntities())
            if (e.getEntityId() == Integer.parseInt(idOrName))
                return e;
        throw new IllegalArgumentException("no entity #" + idOrName);
    }

    /** What follows the first words of the line, or null. */
    private static String rest(String line, int words) {
        String[] parts = line.trim().split(" +", words + 1);
        return parts.length > words ? parts[words] : null;
    }

    private static ItemStack item(Material type, String displayName) {
        ItemStack item = new ItemStack(type);
        if (displayName != null) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(displayName);
            item.setItemMeta(meta);
        }
        return item;
    }

    private void join(String name, String[] nodes) {
        // Every player joins at the same spot and holds only the permission nodes written after
        // its name, with no defaults or operator status.
        Player p = world().addEntity(new Player(new Location(world(), 0.5, 64, 0.5), name, Arrays.asList(nodes)));
        server.getPlayers().add(p);
        PlayerJoinEvent e = plugins.callEvent(new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game"));
        if (e.getJoinMessage() != null)
            server.print(e.getJoinMessage());
    }

    /** Text that begins with / is the player's command; other text is said in the chat. */
    private void chat(Player p, String text) {
        if (text.startsWith("/")) {
            if (!plugins.dispatchCommand(p, text.substring(1)))
                p.sendMessage("Unknown command.");
        } else if (!plugins.callEvent(new PlayerChatEvent(p, text)).isCancelled()) {
            server.print("<" + p.getName() + "> " + text);
        }
    }

    private void inv(Player p) {
        PlayerInventory inv = p.getInventory();
        for (int i = 0; i < inv.getSize(); i++)
            if (inv.getItem(i) != null)
                server.print("slot " + i + ": " + inv.getItem(i));
        server.print("held slot " + inv.getHeldItemSlot() + ", open: " + p.getOpenInventory());
    }

    /** Unless the event is cancelled, or a name tag is held, the player mounts the entity. */
    private void click(Player p, Entity target) {
        if (plugins.callEvent(new PlayerInteractEntityEvent(p, target)).isCancelled() || p.getItemInHand().getType() == Material.NAME_TAG)
            return;
        // Any entity can be mounted here, not only those the game lets a player ride.
        target.setPassenger(p);
        server.print(p.getName() + " mounts #" + target.getEntityId());
    }

    private void open(Player p) {
        if (!(p.getVehicle() instanceof Horse)) {
            server.print(p.getName() + " rides no horse");
            return;
        }
        p.openInventory(((Horse) p.getVehicle()).getInventory());
        server.print(p.getName() + " has open: " + p.getOpenInventory());
    }

    /** Unless cancelled, health falls; at 0 the entity dies, drops what is left and is removed. */
    private void damage(LivingEntity target, EntityDamageEvent.DamageCause cause, double amount) {
        EntityDamageEvent e = plugins.callEvent(new EntityDamageEvent(target, cause, amount));
        if (e.isCancelled()) {
            server.print("#" + target.getEntityId() + " takes no damage");
            return;
        }
        // The damage is taken off as it is, with no reduction for armour, and health is held at
        // zero or above.
        target.setHealth(Math.max(0, target.getHealth() - e.getDamage()));
        server.print("#" + target.getEntityId() + " health " + target.getHealth());
        if (target.getHealth() > 0)
            return;
        // The experience offered to handlers is always 3, whatever the entity.
        EntityDeathEvent death = plugins.callEvent(new EntityDeathEvent(target, target.getDrops(), 3));
        for (ItemStack drop : death.getDrops()) {
            world().dropItem(target.getLocation(), drop);
            server.print("[drop] " + drop + " at " + target.getLocation());
        }
        server.print("[experience] " + death.getDroppedExp());
        target.remove();
    }
}
