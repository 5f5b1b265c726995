// Replacement for SoulPermission (com.qw.soul.permission), which no registry serves: the members this
// app calls, written for it. It asks for a permission from the activity in front.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {
    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
