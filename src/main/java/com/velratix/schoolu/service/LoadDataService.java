/*
 * Runs data loading as a chain of Handler messages, in which each step's success callback posts
 * the next message and a failure calls onFailure with a stage number, stopping the chain. Messages
 * 0 to 6 fetch from the server: enums, provinces, whole user info, building locations, system
 * menu, then a course table only for some students. Messages 100 to 105 load the same data, except
 * the course table, through the services' load methods instead of fetch. cleanAndLoad clears
 * caches and then starts at 0, while loadLocalData starts directly at 100. Both entry points
 * overwrite the shared userId and listener fields, so a second call while a chain runs redirects
 * the remaining steps.
 */
package com.velratix.schoolu.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.velratix.schoolu.App;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.constants.Constants;

import java.sql.SQLException;

public class LoadDataService implements Constants {

    protected static final String TAG = LoadDataService.class.getSimpleName();

    public interface OnloadDataListener {
        void onSuccess();

        void onMessage(String msg);

        void onFailure(int stage, String msg);
    }

    /**
     * The listener of the latest entry call; every step in either chain reports to it.
     */
    OnloadDataListener listener;

    public static LoadDataService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Owner id read by steps 2, 100 and 102, and set by each entry call.
     */
    long userId;

    private static class SingletonHolder {
        private static final LoadDataService instance = new LoadDataService();
    }

    /**
     * Clears all data through DataCleanService, then clears the user cache for userId and posts
     * message 0. A SQLException from the cache clear reports stage -1 and no loading starts.
     */
    public void cleanAndLoad(final long userId, final OnloadDataListener listener) {
        this.userId = userId;
        this.listener = listener;
        DataCleanService.getInstance().cleanAll(new DataCleanService.OnCleanDataResListener() {
            @Override
            public void onCleanFinished() {
                try {
                    WholeUserInfoService.getInstance()
                            .clearUserCache(XYContext.getInstance().getAppContext(), userId);
                    handler.obtainMessage(0).sendToTarget();
                } catch (SQLException e) {
                    e.printStackTrace();
                    listener.onFailure(-1, "客户端数据库异常");
                }
            }

            @Override
            public void onCleanProgress(String msg) {
                listener.onMessage(msg);
            }
        });
    }

    /**
     * Skips DataCleanService and starts the local chain at message 100, which still clears the
     * user cache for ownerId before loading.
     */
    public void loadLocalData(long ownerId, OnloadDataListener listener) {
        this.userId = ownerId;
        this.listener = listener;
        handler.obtainMessage(100).sendToTarget();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance,
     * since the singleton and this field are created then. That thread must have a Looper, and
     * every step runs on it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //枚举资源加载
                    EnumManageService.getInstance().
                            fetchAllEnums(new EnumManageService.OnGetAllEnumsListener() {

                                @Override
                                public void onEnumsLoaded() {
                                    listener.onMessage("枚举资源加载成功，正在加载省市资源");
                                    handler.obtainMessage(1).sendToTarget();
                                }

                                @Override
                                public void onEnumsError(String msg) {
                                    listener.onFailure(1, msg);
                                }
                            });
                    break;
                case 1:
                    // Step 1 fetches province data and reports failures as stage 2.
                    ProvinceInfoService.getInstance().fetchProvinceInfo(
                            new ProvinceInfoService.OnGetProvinceInfoListener() {
                                @Override
                                public void onSuccess() {
                                    listener.onMessage("省市资源加载成功，正在加载即时通讯信息");
                                    handler.obtainMessage(2).sendToTarget();
                                }

                                @Override
                                public void onError(String msg) {
                                    listener.onFailure(2, msg);
                                }
                            });
                    break;
                case 2:
                    // Step 2 loads the user's whole info from the server. Steps 3 and 5 read the
                    // school id, user type and student info that it fills in, so this order must
                    // be kept.
                    WholeUserInfoService.getInstance()
                            .loadFromServer(userId, new WholeUserInfoService.OnIMInfoLoadedListener() {
                                @Override
                                public void onLoaded() {
                                    listener.onMessage("即时通讯资源加载成功");
                                    handler.obtainMessage(3).sendToTarget();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    listener.onFailure(3, msg);
                                }
                            });

                    break;
                case 3:
                    // Step 3 fetches building locations for the school id loaded in step 2 and
                    // reports failures as stage 4.
                    BuildingLocationService.getInstance().
                            fetchLocations(WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId(),
                                    new BuildingLocationService.OnGetLocationsListener() {

                                        @Override
                                        public void onLocationsLoaded() {
                                            listener.onMessage("学校位置信息加载成功");
                                            handler.obtainMessage(4).sendToTarget();
                                        }

                                        @Override
                                        public void onLocationsError(String msg) {
                                            listener.onFailure(4, msg);
                                        }
                                    });
                    break;
                case 4:
                    // Step 4 fetches the system menu and also reports failures as stage 4.
                    SysMenuResService.getInstance().
                            fetchSysMenu(new SysMenuResService.OnGetSysMenuResListener() {

                                @Override
                                public void onSuccess() {
                                    listener.onMessage("系统菜单资源加载成功，正在加载课程表");
                                    handler.obtainMessage(5).sendToTarget();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    listener.onFailure(4, msg);
                                }
                            });
                    break;
                case 5:
                    //课程表加载
                    if (WholeUserInfoService.getInstance().getSysUserInfo().getUserType() == 1
                            && WholeUserInfoService.getInstance().getStudentInfo().getStatus() != 0) {
                        com.velratix.schoolu.service.StudentCourseTableService.
                                loadCourseTable(App.getAppContext(),
                                        new StudentCourseTableService.loadStdCourseTableListener() {

                                            @Override
                                            public void onSuccess() {
                                                listener.onMessage("课程表加载成功");
                                                handler.obtainMessage(6).sendToTarget();
                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                // A course-table failure reports stage 6.
                                                listener.onFailure(6, msg);
                                            }
                                        });
                    } else {
                        handler.obtainMessage(6).sendToTarget();
                    }
                    break;
                case 6:
                    // End of the server chain; the listener's onSuccess is called only after every
                    // earlier step has succeeded.
                    listener.onSuccess();
                    break;
                case 100:
                    // Step 100 clears the user cache before loading enums from local storage, so
                    // no data from an earlier load remains. A SQLException here reports stage 2
                    // and stops the chain.
                    try {
                        WholeUserInfoService.getInstance()
                                .clearUserCache(XYContext.getInstance().getAppContext(), userId);
                        EnumManageService.getInstance().
                                loadAllEnums(new EnumManageService.OnGetAllEnumsListener() {
                                    @Override
                                    public void onEnumsLoaded() {
                                        listener.onMessage("枚举资源加载成功，正在加载省市资源");
                                        handler.obtainMessage(101).sendToTarget();
                                    }

                                    @Override
                                    public void onEnumsError(String msg) {
                                        listener.onFailure(1, msg);
                                    }
                                });
                    } catch (SQLException e) {
                        e.printStackTrace();
                        listener.onFailure(2, "本地数据库异常");
                    }
                    break;
                case 101:
                    // Steps 101 to 104 mirror server steps 1 to 4 but use the load methods. Step
                    // 103 again depends on the school id that step 102 sets.
                    ProvinceInfoService.getInstance().
                            loadProvinceInfo(new ProvinceInfoService.OnGetProvinceInfoListener() {
                                @Override
                                public void onSuccess() {
                                    listener.onMessage("省市资源加载成功，正在加载即时通讯信息");
                                    handler.obtainMessage(102).sendToTarget();
                                }

                                @Override
                                public void onError(String msg) {
                                    listener.onFailure(2, msg);
                                }
                            });
                    break;
                case 102:
                    WholeUserInfoService.getInstance().loadWholeInfo(userId,
                            new WholeUserInfoService.OnIMInfoLoadedListener() {
                                @Override
                                public void onLoaded() {
                                    listener.onMessage("即时通讯资源加载成功");
                                    handler.obtainMessage(103).sendToTarget();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    listener.onFailure(3, msg);
                                }
                            });
                    break;
                case 103:
                    BuildingLocationService.getInstance().
                            loadLocations(WholeUserInfoService.getInstance()
                                            .getSysUserInfo().getSchoolId(),
                                    new BuildingLocationService.OnGetLocationsListener() {

                                        @Override
                                        public void onLocationsLoaded() {
                                            listener.onMessage("学校位置信息加载成功");
                                            handler.obtainMessage(104).sendToTarget();
                                        }

                                        @Override
                                        public void onLocationsError(String msg) {
                                            listener.onFailure(4, msg);
                                        }
                                    });
                    break;
                case 104:
                    SysMenuResService.getInstance().
                            loadSysMenu(new SysMenuResService.OnGetSysMenuResListener() {
                                @Override
                                public void onSuccess() {
                                    listener.onMessage("系统菜单资源加载成功");
                                    handler.obtainMessage(105).sendToTarget();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    // The local chain reports a menu failure as stage 5, where the
                                    // server chain uses stage 4.
                                    listener.onFailure(5, msg);
                                }
                            });
                    break;
                case 105:
                    // End of the local chain; there is no course-table step here.
                    listener.onSuccess();
                    break;
                // Other message codes are ignored, so posting an unknown code does nothing.
                default:
                    break;
            }

        }

        ;
    };
}
