/*
 * Callback for a device list: refresh, select a device, or report a device update with text.
 */
package com.velratix.schoolu.listener;

import com.velratix.schoolu.model.dto.BundleInfo;

public interface BundleDeviceListener {
    void onRefresh();

    void onDeviceSelected(BundleInfo.DeviceInfo deviceInfo);

    void onDeviceUpdated(BundleInfo.DeviceInfo deviceInfo, String s);
}
