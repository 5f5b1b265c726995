// Replacement for SoulPermission (com.qw.soul.permission), which no registry serves: the members this
// app calls, written for it. It asks for a permission from the activity in front.
package com.qw.soul.permission.bean;

public class Permission {
    public final String permissionName;
    private final boolean shouldRationale;

    public Permission(String permissionName, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.shouldRationale = shouldRationale;
    }

    /** True while the system still shows its own explanation for this permission. */
    public boolean shouldRationale() {
        return shouldRationale;
    }
}
