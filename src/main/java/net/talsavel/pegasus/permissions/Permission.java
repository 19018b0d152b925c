/*
 * Permission nodes linked by parent into a tree rooted at ADMIN, whose parent is null;
 * PermissionHandler grants a node to anyone holding it or any ancestor.
 */
package net.talsavel.pegasus.permissions;

public enum Permission {

    ADMIN("admin", null),
    USER("user", ADMIN),
    CALL_PEGASUS("callpegasus", USER),
    RIDE_PEGASUS("ridepegasus", USER),
    RIDE_ALL_PEGASI("rideallpegasi", ADMIN),
    NAME_PEGASUS("namepegasus", USER),
    NAME_ALL_PEGASU("nameallpegasi", ADMIN);

    private String node;
    private Permission parent;

    Permission(String node, Permission parent){
        this.node = node;
        this.parent = parent;
    }

    public String getNode(){
        // No separator is added, so CALL_PEGASUS yields "tppcallpegasus".
        return PermissionHandler.nodeID + node;
    }

    public Permission getParent() {
        return parent;
    }
}
