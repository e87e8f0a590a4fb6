/*
 * Wraps the root MenuItem of a user's app menu, null until set.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.MenuItem;

public class GetSysUserMenuResult {
    private MenuItem appMenu;

    public MenuItem getAppMenu() {
        return appMenu;
    }

    public void setAppMenu(MenuItem appMenu) {
        this.appMenu = appMenu;
    }
}
