/*
 * Wraps a single UpdateConfig as the outer layer of the upgrade configuration; it stays null until
 * set.
 */
package com.velratix.schoolu.model.dto.response.upg;

/**
 * 升级配置
 */
public class UpgConifg {
    private UpdateConfig updateConfig;// 升级配置

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }
}
