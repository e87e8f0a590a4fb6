/*
 * Runnable that clears all local caches through DataCleanService and passes each progress text to
 * listener. When cleaning finishes, it posts message 0 to the handler of service, which starts
 * that service's server-loading chain from its first step. Both listener and service must be set
 * before run is called.
 */
package com.velratix.schoolu.service;

/**
 * 清除本地缓存后，从第一步重新开始加载数据
 */
class CleanAndLoadTask implements Runnable {
    LoadDataService.OnloadDataListener listener;
    LoadDataService service;

    @Override
    public void run() {
        DataCleanService.getInstance().cleanAll(new DataCleanService.OnCleanDataResListener() {
            @Override
            public void onCleanFinished() {
                listener.onMessage("本地缓存清除完毕");
                service.handler.obtainMessage(0).sendToTarget();
            }

            @Override
            public void onCleanProgress(String msg) {
                listener.onMessage(msg);
            }
        });
    }
}
