package net.talsavel.pegasus.permissions;

import org.bukkit.entity.Player;

public class PermissionHandler {

    public static final String nodeID = "tpp";

    /**
     * A grant on any ancestor counts, so "tppadmin" passes every check. The loop always ends
     * because every chain reaches ADMIN, whose parent is null.
     */
    public static boolean hasPermission(Player p, Permission perm) {

        // Walk up the parent chain until a granted node is found
        while(perm != null) {
            if(p.hasPermission(perm.getNode()))
                return true;
            if (perm.getParent() != null) {
                perm = perm.getParent();
            } else {
                perm = null;
            }
        }
        return false;
    }
}
