/*
 * Holds one player's pegasus: its settings, persisted as YAML under the plugin's pdata folder and
 * keyed by owner name, plus the live horse and whichever controller currently drives it. A static
 * list registers loaded pegasi and backs lookup by owner or entity. summon clears world state and
 * starts a SummonedPegasus that spawns the horse high above the player and lowers it. SPLanded
 * then swaps it for a ManualPegasus at the landing spot. removeFromWorld and unload tear down the
 * controllers and entity, and save writes the settings back to disk.
 */
package net.talsavel.pegasus.mob;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.talsavel.pegasus.MainClass;
import net.talsavel.pegasus.config.Config;
import net.talsavel.pegasus.util.MsgUtils;
import net.talsavel.pegasus.util.WorldUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Pegasus {

    /**
     * Registry of loaded pegasi. Constructors add to it only when AddToSystem is true, and unload
     * removes from it.
     */
    public static ArrayList<Pegasus> pegasi = new ArrayList<Pegasus>();


    /**
     * Loads and registers the owner's saved file. If none exists, it creates, saves and registers
     * defaults: a light pegasus named after the player, armor 0, fly speed 1.5, walk speed 0.3,
     * with immortality taken from the config. One reserved player name gets a preset dark pegasus
     * instead.
     */
    public static Pegasus loadPlayer(String playername) {
        File f = new File(MainClass.plugin.getDataFolder() + "/pdata/" + playername + ".dat");
        if (f.exists()) {
            return new Pegasus(f, true);
        } else {
            if ("pegasus_rider".equals(playername)) {
                Pegasus p2 = new Pegasus(playername, Type.DARK, "Sparkeh", 2, 2, 0.5, true, true);
                p2.save();
                return p2;
            }
            Pegasus p = new Pegasus(playername, Type.LIGHT, playername + "'s pegasus", 0, 1.5, 0.3, Config.isImmortal_by_default(), true);
            p.save();
            return p;
        }
    }

    /**
     * Matches by entity id and skips pegasi with no spawned entity. Returns null for a null entity
     * or when nothing matches.
     */
    public static Pegasus getByEntity(Entity e) {
        if (e == null) {
            return null;
        }
        for (Pegasus p : pegasi) {
            if (p.getEntity() != null) {
                if (p.getEntity().getEntityId() == e.getEntityId()) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Case-sensitive match on owner name; returns the first registered entry.
     */
    public static Pegasus getByOwner(String playername) {
        for (Pegasus p : pegasi) {
            if (p.getPlayerName().equals(playername)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Reads every file in pdata into new, unregistered objects, so listing neither changes the
     * registry nor spawns anything.
     */
    public static ArrayList<Pegasus> getAllPegasi() {
        ArrayList<Pegasus> returnlist = new ArrayList<Pegasus>();
        File dir = new File(MainClass.plugin.getDataFolder() + "/pdata/");
        for (File child : dir.listFiles()) {
            if (!child.isDirectory()) {
                returnlist.add(new Pegasus(child, false));
            }
        }
        return returnlist;
    }


    public enum Type {

        /**
         * Each constant's id equals its name, and this id is what save writes under "type".
         */
        DARK("DARK"), LIGHT("LIGHT"), SKELETON("SKELETON"), ZOMBIE("ZOMBIE");
        private String id;

        public String getID() {
            return id;
        }

        Type(String id) {
            this.id = id;
        }

        /**
         * Returns null when no constant has the given id.
         */
        public static Type fromId(String id) {
            for (Type t : values()) {
                if (t.getID().equals(id)) {
                    return t;
                }
            }
            return null;
        }
    }

    private boolean available;
    private String playername;
    private Type type;
    private String MobName;
    private int armorlevel;
    private double flyspeed;
    private double walkspeed;
    private boolean immortal;

    //-- Temp vars
    private Entity entity = null;
    private ManualPegasus manual = null;
    private SummonedPegasus summoned = null;

    /**
     * Missing keys read as the configuration getters' defaults. type is null if the stored id
     * matches no constant.
     */
    private Pegasus(File file, boolean AddToSystem) {
        FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
        this.playername = fc.getString("owner");
        this.type = Type.fromId(fc.getString("type"));
        this.MobName = fc.getString("name");
        this.armorlevel = fc.getInt("armorlevel");
        this.immortal = fc.getBoolean("immortal");
        this.flyspeed = fc.getDouble("flyspeed");
        this.walkspeed = fc.getDouble("walkspeed");
        this.available = fc.getBoolean("available");
        if (AddToSystem) {
            pegasi.add(this);
        }
    }

    private Pegasus(String playername, Type type, String MobName, int armorlevel, double flyspeed, double walkspeed, boolean immortal, boolean AddToSystem) {
        this.playername = playername;
        this.type = type;
        this.MobName = MobName;
        this.armorlevel = armorlevel;
        this.flyspeed = flyspeed;
        this.walkspeed = walkspeed;
        this.immortal = immortal;
        // Availability is not a parameter; it always starts from the config default.
        this.available = Config.isAvailable_by_default();
        if (AddToSystem) {
            pegasi.add(this);
        }
    }


    public String getPlayerName() {
        return this.playername;
    }

    /**
     * Loads any existing file before setting keys, so entries other than these eight are kept. I/O
     * failures are only logged.
     */
    public void save() {
        File f = new File(MainClass.plugin.getDataFolder() + "/pdata/" + this.playername + ".dat");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(Pegasus.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
        fc.set("owner", this.playername);
        fc.set("name", this.MobName);
        fc.set("armorlevel", this.armorlevel);
        fc.set("flyspeed", this.flyspeed);
        fc.set("walkspeed", this.walkspeed);
        fc.set("immortal", this.immortal);
        fc.set("type", this.type.getID());
        fc.set("available", this.available);
        try {
            fc.save(f);
        } catch (IOException ex) {
            Logger.getLogger(Pegasus.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getMobName() {
        return MobName;
    }

    public void setMobName(String MobName) {
        this.MobName = MobName;
    }

    public int getArmorlevel() {
        return armorlevel;
    }

    public void setArmorlevel(int armorlevel) {
        this.armorlevel = armorlevel;
    }

    public double getFlyspeed() {
        return flyspeed;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setImmortal(boolean immortal) {
        this.immortal = immortal;
    }

    public void setFlyspeed(double flyspeed) {
        this.flyspeed = flyspeed;
    }

    public double getWalkspeed() {
        return walkspeed;
    }

    public void setWalkspeed(double walkspeed) {
        this.walkspeed = walkspeed;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean value) {
        this.available = value;
    }

    /**
     * Drops this object from the registry, then removes its controllers and entity.
     */
    public void unload() {
        pegasi.remove(this);
        removeFromWorld();
    }

    public void setManual(ManualPegasus value) {
        manual = value;
    }

    public void setSummoned(SummonedPegasus value) {
        summoned = value;
    }

    /**
     * Controllers are removed before the entity, so ManualPegasus.remove can still read the
     * entity's location for its effect.
     */
    public void removeFromWorld() {
        if (summoned != null) {
            summoned.remove();
        }
        if (manual != null) {
            manual.remove();
        }
        if (entity != null) {
            entity.remove();
        }
    }

    /**
     * Unregisters this object, deletes its file and loads a fresh default pegasus for the same
     * owner. That new object, not this one, is the one registered. Its false availability is set
     * after loadPlayer has already saved, so it reaches disk only on the next save.
     */
    public void reset() {
        unload();
        File f = new File(MainClass.plugin.getDataFolder() + "/pdata/" + this.playername + ".dat");
        if (f.exists()) f.delete();
        Pegasus p = loadPlayer(this.playername);
        p.setAvailable(false);
    }


    /**
     * A free spot more than 2 blocks above the player means something covers them, and the summon
     * is refused after world state has already been cleared. Otherwise the horse spawns at Y 254
     * over that spot, and the SummonedPegasus tick lowers it.
     */
    public void summon(Player p) {
        removeFromWorld();
        Location loc = WorldUtils.topFreeLocation(p.getLocation());
        if (loc.getY() > p.getLocation().getY() + 2) {
            MsgUtils.ErrorPlayerMessage(p, "Please make sure you're in an open area where you can see the sky!");
            return;
        }
        summoned = new SummonedPegasus(this, loc);
        Location spawnloc = loc.clone();
        spawnloc.setY(254);
        entity = summoned.spawnPegasus(spawnloc);
        MsgUtils.NormalPlayerMessage(p, this.MobName + " is coming!");
    }

    /**
     * Replaces any existing entity with a fresh horse driven by a new ManualPegasus.
     */
    public void spawnManual(Location loc) {
        if (entity != null) {
            entity.remove();
        }
        manual = new ManualPegasus(this);
        entity = manual.spawnPegasus(loc);
    }

    public ManualPegasus getManualPegasus() {
        return this.manual;
    }

    /**
     * Side effect: when the owner is offline, this pegasus is unloaded and null is returned.
     */
    public Player getPlayer() {
        Player p = Bukkit.getPlayer(this.playername);
        if (p == null) {
            unload();
        }
        return p;
    }

    public Type getType() {
        return this.type;
    }

    public String getName() {
        return this.MobName;
    }

    public int getArmor() {
        return this.armorlevel;
    }

    public double getFlySpeed() {
        return this.flyspeed;
    }

    public double getWalkSpeed() {
        return this.walkspeed;
    }

    public boolean isImmortal() {
        return this.immortal;
    }

    public Entity getEntity() {
        return this.entity;
    }

    /**
     * Called by the SummonedPegasus tick once the horse is within 1 block of the target height.
     * The location is cloned before the entity is removed. Removing the summoned controller
     * cancels its task, so the tick stops calling this.
     */
    public void SPLanded() {
        Location loc = this.entity.getLocation().clone();
        this.summoned.remove();
        this.entity.remove();
        this.spawnManual(loc);
    }

    public boolean getImmortal() {
        return immortal;
    }

}
