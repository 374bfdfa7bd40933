/*
 * Receives the granted or denied permission lists forwarded by BaseActivity.checkPermissions.
 */
package com.cc.common.ui;

import java.util.List;

public interface CheckPermissionImp {
    void onGranted(List<String> permissions, boolean all);
    void onDenied(List<String> permissions, boolean never);
}
