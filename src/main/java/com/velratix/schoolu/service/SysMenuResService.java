/*
 * Turns numeric menu ids from a server-supplied menu tree into actions that open screens or show
 * toasts, and loads that tree from an encrypted per-user-type cache or from the network. One
 * instance, created through a holder class, builds the id-to-action table in its constructor.
 * Callers get an action with getAction and call execute or launch with a Context; an unknown id
 * gives an action that does nothing. loadSysMenu or fetchSysMenu must have filled menuList before
 * any group entry is launched, because group actions search that tree with findMenuItem and
 * forward to their first child's action.
 */
package com.velratix.schoolu.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.activity.activitysignin.staff.StaffActivitySignActivity;
import com.velratix.schoolu.activity.activitysignin.student.StudentActivitySignActivity;
import com.velratix.schoolu.activity.analog.AnalogSigninMapActivity;
import com.velratix.schoolu.activity.askleave.staff.StaffLeaveApplicationActivity;
import com.velratix.schoolu.activity.askleave.student.AskHistoryRecordActivity;
import com.velratix.schoolu.activity.coursetable.student.StudentCourseTableActivity;
import com.velratix.schoolu.activity.courseevaluation.leader.LeadRecommendActivity;
import com.velratix.schoolu.activity.courseevaluation.student.StudentEvalutionToday;
import com.velratix.schoolu.activity.courseevaluation.teacher.TchCoursetEvaluationListActivity;
import com.velratix.schoolu.activity.dormsign.user.DormSigninStdActivity;
import com.velratix.schoolu.activity.dormsign.user.DormSigninTeacherActivity;
import com.velratix.schoolu.activity.gpsservice.CollegeMapListActivity;
import com.velratix.schoolu.activity.greetnew.staff.GreetNewLeaderMainActivity;
import com.velratix.schoolu.activity.greetnew.student.AppointActivity;
import com.velratix.schoolu.activity.greetnew.student.RegisterRouteActivity;
import com.velratix.schoolu.activity.greetnew.student.StdRegBedMain;
import com.velratix.schoolu.activity.greetnew.student.WholeRegInfoActivity;
import com.velratix.schoolu.activity.notice.NoticeListActivity;
import com.velratix.schoolu.activity.notice.NoticeListUnissueActivity;
import com.velratix.schoolu.activity.retroactive.leader.course.CourseRectroactiveListActivity;
import com.velratix.schoolu.activity.retroactive.leader.dorm.CoacherRetroactiveListActivity;
import com.velratix.schoolu.activity.retroactive.std.RetroactiveListActivity;
import com.velratix.schoolu.activity.schoolnews.SchoolNewsActivity;
import com.velratix.schoolu.activity.signin.instructor.today.TodayLessonSignActivity;
import com.velratix.schoolu.activity.signin.leader.today.AllSumActivity;
import com.velratix.schoolu.activity.signin.student.SignMainActitivity;
import com.velratix.schoolu.activity.signin.teacher.TodayClassListActivity;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.ACache;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.MenuItem;
import com.velratix.schoolu.model.dto.response.GetSysUserMenuResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class SysMenuResService implements Constants {
    private Context context;
    /**
     * Top-level menu items taken from the server root's children. It stays null until a load
     * succeeds, and it is replaced on each later successful load. Iterating it while null in
     * findMenuItem throws NullPointerException, so every group action depends on a prior load.
     */
    List<MenuItem> menuList;
    /**
     * Menu id to action table, filled only by the constructor. Each id maps to one anonymous
     * NRunnable; a later put with the same key would replace the earlier entry.
     */
    Map<Long, NRunnable> actions = new HashMap<>();
    /**
     * Each constant holds the number in its own name. Id 25 has no constant and is registered with
     * a literal further down.
     */
    private final long menuId10 = 10;
    private final long menuId11 = 11;
    private final long menuId21 = 21;
    private final long menuId22 = 22;
    private final long menuId12 = 12;

    private final long menuId16 = 16;
    private final long menuId17 = 17;
    private final long menuId18 = 18;
    private final long menuId19 = 19;
    private final long menuId20 = 20;
    private final long menuId13 = 13;
    private final long menuId14 = 14;
    private final long menuId15 = 15;


    private final long menuId23 = 23;
    private final long menuId24 = 24;

    private final long menuId26 = 26;
    private final long menuId27 = 27;
    private final long menuId28 = 28;

    private final long menuId30 = 30;
    private final long menuId29 = 29;
    private final long menuId33 = 33;
    private final long menuId34 = 34;
    private final long menuId35 = 35;
    private final long menuId36 = 36;
    private final long menuId37 = 37;
    private final long menuId38 = 38;
    private final long menuId39 = 39;
    private final long menuId40 = 40;
    private final long menuId41 = 41;
    private final long menuId42 = 42;
    private final long menuId43 = 43;
    private final long menuId44 = 44;
    private final long menuId45 = 45;
    private final long menuId46 = 46;
    private final long menuId51 = 51;

    private final long menuId47 = 47;
    private final long menuId48 = 48;
    private final long menuId49 = 49;
    private final long menuId50 = 50;

    /**
     * Disk cache for the encrypted menu JSON, keyed by "SYS_MENU_INFO" followed by the current
     * user type, so users of different types do not share a cached menu.
     */
    ACache cache;

    /**
     * Callback for both load paths. onSuccess comes only after menuList has been set; onFailure
     * carries a message either from the HTTP layer or from the failed cache write.
     */
    public interface OnGetSysMenuResListener {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * The instance is built when SingletonHolder is first initialized, which the JVM does once on
     * the first call. Construction reads XYContext's app context, so that must be available before
     * the first call.
     */
    public static SysMenuResService getInstance() {
        return SysMenuResService.SingletonHolder.instance;
    }

    /**
     * Builds a new flat id-to-item map over the whole tree on every call, then looks the id up, so
     * each lookup costs a full walk. It returns null when no item carries that id. Example:
     * top-level items 12 (children 16, 17) and 13 (child 18) give the map {12, 16, 17, 13, 18},
     * and findMenuItem(17) returns the child of 12.
     */
    public MenuItem findMenuItem(long menuId) {
        Map<Long, MenuItem> map = new HashMap<>();
        for (MenuItem item : menuList) {
            collectMenuItems(item, map);
        }
        return map.get(menuId);
    }

    /**
     * Pre-order depth-first walk: the item is stored before its children. If two items share a
     * menu sign, the one visited later replaces the earlier one in the map. A null child list ends
     * the recursion for that branch.
     */
    public void collectMenuItems(MenuItem item, Map<Long, MenuItem> map) {
        map.put(Long.valueOf(item.getMenuSign()), item);
        if (item.getNextLevelList() != null) {
            for (MenuItem item1 : item.getNextLevelList()) {
                collectMenuItems(item1, map);
            }
        }
    }

    /**
     * Registers every action up front. Each launch method takes its own Context parameter, which
     * hides the field of the same name, so screens are started from the caller's context and not
     * from the application context.
     */
    private SysMenuResService() {
        context = XYContext.getInstance().getAppContext();
        cache = ACache.get(context);
        actions.put(menuId10, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, SchoolNewsActivity.class));
            }
        });
        actions.put(menuId24, new NRunnable() {
            @Override
            public void launch(Context context) {
                // User type 1 opens the student leave history; any other value opens the staff
                // leave screen. The user type is read when the action is launched, not when it is
                // registered, so it follows whichever user is signed in at that moment.
                if (WholeUserInfoService.getInstance().getSysUserInfo().getUserType() == 1) {
                    context.startActivity(new Intent(context, AskHistoryRecordActivity.class));
                } else {
                    context.startActivity(new Intent(context, StaffLeaveApplicationActivity.class));
                }
            }
        });
        actions.put(menuId11, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, CollegeMapListActivity.class));
            }
        });

        // Id 21 opens the same campus map list as id 11.
        actions.put(menuId21, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, CollegeMapListActivity.class));
            }
        });
        actions.put(menuId22, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Id 22 opens no screen; it only shows a toast saying the welcome service has not
                // started yet.
                ToastUtils.toast(context, "未开始迎新，服务暂未开启");
            }
        });
        // Group entries forward to the action of their first sub-menu
        actions.put(menuId12, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Requires menuList to be loaded and item 12 to exist with at least one child; a
                // child id with no entry in actions does nothing. If the first child is itself a
                // group, its own entry forwards again.
                long next = Long.valueOf(findMenuItem(12).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });

        //学生签到
        actions.put(menuId16, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Ids 16 and 17 both open the same summary screen.
                context.startActivity(new Intent(context, AllSumActivity.class));
            }
        });
        actions.put(menuId17, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, AllSumActivity.class));
            }
        });
        actions.put(menuId18, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, TodayLessonSignActivity.class));
            }
        });
        actions.put(menuId19, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, TodayClassListActivity.class));
            }
        });
        actions.put(menuId20, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, SignMainActitivity.class));
            }
        });
        // Group entry for id 13, forwarding the same way as id 12.
        actions.put(menuId13, new NRunnable() {
            @Override
            public void launch(Context context) {
                long next = Long.valueOf(findMenuItem(13).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });
        actions.put(menuId33, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Group entry for id 33, forwarding the same way as id 12.
                long next = Long.valueOf(findMenuItem(33).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });

        actions.put(menuId34, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Id 34 opens the simulated sign-in map.
                context.startActivity(new Intent(context, AnalogSigninMapActivity.class));
            }
        });

        actions.put(menuId29, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, DormSigninTeacherActivity.class));
            }
        });
        actions.put(menuId30, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, DormSigninStdActivity.class));
            }
        });
        actions.put(menuId14, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Same user-type split as id 24: type 1 gets the student activity sign-in, every
                // other type gets the staff version.
                if (WholeUserInfoService.getInstance().getSysUserInfo().getUserType() == 1) {
                    context.startActivity(new Intent(context, StudentActivitySignActivity.class));
                } else {
                    context.startActivity(new Intent(context, StaffActivitySignActivity.class));
                }
            }
        });

        actions.put(menuId15, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Id 15 opens no screen; it only shows a toast.
                ToastUtils.toast(context, "还在优化呢！");
            }
        });
        actions.put(menuId23, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, StudentCourseTableActivity.class));
            }
        });


        // Group entry keyed by the literal 25l, since no field exists for 25. It forwards to its
        // first child the same way as the other groups.
        actions.put(25l, new NRunnable() {
            @Override
            public void launch(Context context) {
                long next = Long.valueOf(findMenuItem(25).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });
        actions.put(menuId28, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, StudentEvalutionToday.class));
            }
        });
        actions.put(menuId27, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, TchCoursetEvaluationListActivity.class));
            }
        });
        actions.put(menuId26, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, LeadRecommendActivity.class));
            }
        });
        //迎新
        actions.put(menuId37, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Group entry for id 37. The welcome-related groups 37, 39, 41, 35 and 43 all
                // forward to the first child of their tree node.
                long next = Long.valueOf(findMenuItem(37).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });
        actions.put(menuId38, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Id 38 opens the appointment screen.
                context.startActivity(new Intent(context, AppointActivity.class));
            }
        });
        actions.put(menuId39, new NRunnable() {
            @Override
            public void launch(Context context) {
                long next = Long.valueOf(findMenuItem(39).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });
        actions.put(menuId40, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Id 40 opens the bed registration screen.
                context.startActivity(new Intent(context, StdRegBedMain.class));
            }
        });
        actions.put(menuId41, new NRunnable() {
            @Override
            public void launch(Context context) {
                long next = Long.valueOf(findMenuItem(41).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });
        actions.put(menuId42, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Id 42 opens the registration route screen.
                context.startActivity(new Intent(context, RegisterRouteActivity.class));
            }
        });

        actions.put(menuId35, new NRunnable() {
            @Override
            public void launch(Context context) {
                long next = Long.valueOf(findMenuItem(35).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });

        actions.put(menuId36, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Id 36 opens the registration info screen for the signed-in user: isSelf is true
                // and stdId is the user's join id, both read when the action is launched.
                Intent intent1 = new Intent(context, WholeRegInfoActivity.class);
                intent1.putExtra("isSelf", true);
                intent1.putExtra("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
                context.startActivity(intent1);
            }
        });

        actions.put(menuId47, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Group entry for id 47. Example: if node 47 has children 48, 49 and 50 in that
                // order, launching 47 runs 48's action and opens the student retroactive list.
                long next = Long.valueOf(findMenuItem(47).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });

        actions.put(menuId48, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, RetroactiveListActivity.class));
            }
        });
        actions.put(menuId49, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, CourseRectroactiveListActivity.class));
            }
        });
        actions.put(menuId50, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, CoacherRetroactiveListActivity.class));
            }
        });

        actions.put(menuId45, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Group entry for id 45. Its children may include 46 (unissued notices) or 51
                // (notice list); whichever comes first is the one that opens.
                long next = Long.valueOf(findMenuItem(45).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });
        actions.put(menuId46, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, NoticeListUnissueActivity.class));
            }
        });
        actions.put(menuId51, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, NoticeListActivity.class));
            }
        });
        actions.put(menuId43, new NRunnable() {
            @Override
            public void launch(Context context) {
                // Group entry for id 43. If its first child is 44, launching it opens the welcome
                // leader main screen.
                long next = Long.valueOf(findMenuItem(43).getNextLevelList().get(0).getMenuSign());
                getAction(next).launch(context);
            }
        });
        actions.put(menuId44, new NRunnable() {
            @Override
            public void launch(Context context) {
                context.startActivity(new Intent(context, GreetNewLeaderMainActivity.class));
            }
        });


    }

    /**
     * Requests the menu from the server and reports through the listener. On success it drops the
     * server's root node and keeps only its children. It then serializes them with Gson, encrypts
     * the result and caches it for 24 * 3600 = 86400 seconds.
     */
    public void fetchSysMenu(final OnGetSysMenuResListener listener) {

        CommonHttpUtils.getSysUserMenu(new OKHttpUtils.CallSeverAPIListener<GetSysUserMenuResult>() {
            @Override
            public void onError(int erroType, String msg) {
                // The server's error message is passed through unchanged; menuList keeps its
                // previous value.
                listener.onFailure(msg);
            }

            @Override
            public void onSuccess(Response response, GetSysUserMenuResult res) {
                // menuList is assigned before the cache write. If encryption or caching throws,
                // onFailure is reported even though the new menu is already in memory.
                menuList = res.getAppMenu().getNextLevelList();
                try {
                    // Cached encrypted per user type for one day
                    cache.put("SYS_MENU_INFO" + WholeUserInfoService.getInstance().getSysUserInfo().getUserType(), AESUtils.encrypt(CommonUtils.gson.toJson(menuList)), 24 * 3600);
                    listener.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure("保存系统菜单资源失败");
                }
            }
        });

    }

    /**
     * Never returns null: an id with no registered action yields a new plain NRunnable whose
     * launch does nothing. Callers can therefore chain launch without a check, as the group
     * actions do with a child id that has no entry.
     */
    public NRunnable getAction(long menuId) {
        NRunnable runnable = new NRunnable();
        if (actions != null && actions.containsKey(menuId)) {
            runnable = actions.get(menuId);
        }
        return runnable;
    }

    /**
     * Returns the live list and not a copy, so it is null before the first successful load.
     */
    public List<MenuItem> getMenuList() {
        return menuList;
    }

    /**
     * Tries the cache first, using the key for the current user type. A missing or empty entry
     * falls back to the network. A cache hit is decrypted, parsed back into a MenuItem list and
     * reported through onSuccess within this same call.
     */
    public void loadSysMenu(OnGetSysMenuResListener listener) {
        String model = cache.getAsString("SYS_MENU_INFO" + WholeUserInfoService.getInstance().getSysUserInfo().getUserType());
        if (TextUtils.isEmpty(model)) {
            fetchSysMenu(listener);
        } else {
            try {
                model = AESUtils.decrypt(model);
                // The TypeToken keeps the generic element type, so Gson builds MenuItem objects
                // rather than generic maps.
                menuList = CommonUtils.gson.fromJson(model, new TypeToken<List<MenuItem>>() {
                }.getType());
                listener.onSuccess();
            } catch (Exception e) {
                // On a decrypt or parse failure the stack trace is printed and the menu is
                // fetched from the network again.
                e.printStackTrace();
                fetchSysMenu(listener);
            }
        }
    }

    /**
     * Lazy-holder idiom: the nested class is loaded only when getInstance reads it, so the service
     * is built on first use.
     */
    private static class SingletonHolder {
        private static final SysMenuResService instance = new SysMenuResService();
    }

    /**
     * A non-static inner class, so each instance belongs to the service. The base class serves as
     * the no-op default that getAction returns; each registered entry overrides launch.
     */
    public class NRunnable implements Runnable {
        @Override
        public void run() {
        }

        public void launch(Context context) {
        }

        /**
         * Just calls launch, so execute and launch behave the same for every entry.
         */
        public void execute(Context context) {
            launch(context);
        }
    }
}
