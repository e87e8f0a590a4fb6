package com.velratix.schoolu.service;

/**
 * Loads relations for userId. On any exception it falls back to a full network load with the same
 * listener.
 */
class IMInfoService$2 implements Runnable {
   long userId;
   IMInfoService.OnIMInfoLoadedListener listener;
   IMInfoService service;

   @Override
   public void run() {
      try {
         UserInfoService.getInstance().loadRelations(this.userId);
         this.listener.onLoaded();
      } catch (Exception e) {
         e.printStackTrace();
         this.service.loadInfo(this.userId, this.listener);
      }

   }
}
