/*
 * Sets up process-wide services when the application starts. onCreate first initialises the
 * permission helper and the app's shared XYContext, then stores the application context for static
 * access and installs the crash handler. After that it starts the IM SDK only in the main process
 * or the SDK's push process. The speech SDK is set up in every process, while IM event handling
 * and custom message registration run only in the main process. Image loading is configured last.
 * getCurrentProcessName decides which branches run by matching this process's pid.
 */
package com.velratix.schoolu;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.iflytek.cloud.SpeechUtility;
import com.karumi.dexter.Dexter;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velratix.schoolu.message.AddFriendRequestMessage;
import com.velratix.schoolu.message.AddFriendRequestMessageProvider;
import com.velratix.schoolu.message.AddFriendRequestResultMessage;
import com.velratix.schoolu.message.AddFriendRequestResultMessageProvider;
import com.velratix.schoolu.message.BundleEmailMessage;
import com.velratix.schoolu.message.BundleEmailMessageProvider;
import com.velratix.schoolu.message.CourseSignResultMessage;
import com.velratix.schoolu.message.CourseSignResultMessageProvider;
import com.velratix.schoolu.message.FriendDeletedMessage;
import com.velratix.schoolu.message.GroupDismissedMessage;
import com.velratix.schoolu.message.GroupDismissedMessageProvider;
import com.velratix.schoolu.message.GroupInfoModifiedMessage;
import com.velratix.schoolu.message.GroupKickMemberMessage;
import com.velratix.schoolu.message.GroupKickMemberMessageProvider;
import com.velratix.schoolu.message.GroupKickMessage;
import com.velratix.schoolu.message.GroupKickMessageProvider;
import com.velratix.schoolu.message.GroupMemberAddedMessage;
import com.velratix.schoolu.message.GroupMemberQuitMessage;
import com.velratix.schoolu.message.GroupMemberQuitMessageProvider;
import com.velratix.schoolu.message.GroupMemberReducedMessage;
import com.velratix.schoolu.message.GroupSetManagersMessage;
import com.velratix.schoolu.message.GroupSetManagersMessageProvider;
import com.velratix.schoolu.message.GroupUserInfoModifiedMessage;
import com.velratix.schoolu.message.JoinGroupRequestHandledMessage;
import com.velratix.schoolu.message.JoinGroupRequestMessage;
import com.velratix.schoolu.message.JoinGroupRequestMessageProvider;
import com.velratix.schoolu.message.JoinGroupRequestResultMessage;
import com.velratix.schoolu.message.JoinGroupRequestResultMessageProvider;
import com.velratix.schoolu.message.LeaveReqDealResultMessage;
import com.velratix.schoolu.message.LeaveReqDealResultMessageProvider;
import com.velratix.schoolu.message.LeaveRequestMessage;
import com.velratix.schoolu.message.LeaveRequestMessageProvider;
import com.velratix.schoolu.message.ModifySignStatusMessage;
import com.velratix.schoolu.message.ModifySignStatusMessageProvider;
import com.velratix.schoolu.message.RetroactiveCourseMessage;
import com.velratix.schoolu.message.RetroactiveCourseMessageProvider;
import com.velratix.schoolu.message.RetroactiveDormMessage;
import com.velratix.schoolu.message.RetroactiveDormMessageProvider;
import com.velratix.schoolu.message.SchoolNoticeMessage;
import com.velratix.schoolu.message.SchoolNoticeMessageProvider;
import com.velratix.schoolu.message.ServerBroadcastMessage;
import com.velratix.schoolu.message.ServerBroadcastMessageProvider;
import com.velratix.schoolu.message.ServerCommandMessage;
import com.velratix.schoolu.message.UpdateAppMessage;
import com.velratix.schoolu.message.UserInfoModifiedMessage;
import com.velratix.schoolu.message.abalog.AnaLogMessage;
import com.velratix.schoolu.message.abalog.AnaLogMessageProvider;
import com.velratix.schoolu.message.activitymessage.ActivityAddMessage;
import com.velratix.schoolu.message.activitymessage.ActivityAddMessageProvider;
import com.velratix.schoolu.message.activitymessage.ActivityAddStdMessage;
import com.velratix.schoolu.message.activitymessage.ActivityAddStdMessageProvider;
import com.velratix.schoolu.message.activitymessage.ActivityCancelMessage;
import com.velratix.schoolu.message.activitymessage.ActivityCancelMessageProvider;
import com.velratix.schoolu.message.activitymessage.ActivityCommonMessage;
import com.velratix.schoolu.message.activitymessage.ActivityCommonMessageProvider;
import com.velratix.schoolu.message.activitymessage.ActivityEditMessage;
import com.velratix.schoolu.message.activitymessage.ActivityEditMessageProvider;
import com.velratix.schoolu.message.activitymessage.ActivityKickStdMessage;
import com.velratix.schoolu.message.activitymessage.ActivityKickStdMessageProvider;
import com.velratix.schoolu.message.activitymessage.ActivitySignResultMessage;
import com.velratix.schoolu.message.activitymessage.ActivitySignResultMessageProvider;
import com.velratix.schoolu.message.dormitorymessage.DormSignResultMessage;
import com.velratix.schoolu.message.dormitorymessage.DormSignResultMessgeProvider;
import com.velratix.schoolu.message.dormitorymessage.DormiAddMessage;
import com.velratix.schoolu.message.dormitorymessage.DormiAddMessageProvider;
import com.velratix.schoolu.message.dormitorymessage.DormiCancelMessage;
import com.velratix.schoolu.message.dormitorymessage.DormiCancelMessageProvider;
import com.velratix.schoolu.message.dormitorymessage.DormiStatusUpdateMessage;
import com.velratix.schoolu.message.dormitorymessage.DormiStatusUpdateMessageProvider;
import com.velratix.schoolu.message.dormitorymessage.DormiUpdateMessage;
import com.velratix.schoolu.message.dormitorymessage.DormiUpdateMessageProvider;

import io.rong.imkit.RongIM;

public class App extends MultiDexApplication {
    /**
     * Set in onCreate and read through getAppContext; static callers that run before onCreate see
     * null.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Scans the running processes for the one whose pid equals the current pid and returns its
     * name, or null when none matches. The main process carries the package name, so comparing the
     * result with packageName tells whether code runs there.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialises the Dexter permission library with the application before any other startup
        // step.
        Dexter.initialize(this);

        // XYContext receives the application here. The main-process branch later reads its context
        // back through XYContext.getInstance().getAppContext(), so this call must come before that
        // branch.
        XYContext.getInstance().init(this);

        // Assigned before the crash handler is installed because
        // DefaultExceptionHandler.collectDeviceInfo reads App.getAppContext() when building a
        // report.
        appContext = getApplicationContext();

        // Replaces the thread-wide default uncaught-exception handler and keeps the previous one
        // to chain to; it should be installed only once.
        DefaultExceptionHandler.getInstance().init(this);

        // start has an empty body, so this call has no effect.
        Jacoco.start();

        /**
         * IMKit SDK调用第一步 初始化
         *
         */

        if (getApplicationInfo().packageName.equals(getCurrentProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurrentProcessName(getApplicationContext()))) {
            // An app can run several processes, and each one runs Application.onCreate. The IM SDK
            // is started only in the main process, whose name equals the package name, or in the
            // process named io.rong.push; any other process skips it. A null process name fails
            // both equals checks.
            RongIM.init(this);
        }

        // Runs in every process, unlike the IM setup; the speech SDK app id comes from the string
        // resource app_id.
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
        // Event listeners and custom message types are set up only in the main process. The
        // RongCloudEvent setup inside relies on XYContext having been initialised above.
        if (getApplicationInfo().packageName.equals(getCurrentProcessName(getApplicationContext()))) {

            /**
             * 融云SDK事件监听处理
             */
            RongCloudEvent.initInstance(XYContext.getInstance().getAppContext());

            // All registrations share one try. If any call throws, every later registration is
            // skipped and the trace is printed, and startup goes on with only the earlier types
            // registered.
            try {
                RongIM.registerMessageType(UserInfoModifiedMessage.class);
                RongIM.registerMessageType(GroupUserInfoModifiedMessage.class);
                RongIM.registerMessageType(GroupInfoModifiedMessage.class);
                RongIM.registerMessageType(FriendDeletedMessage.class);
                RongIM.registerMessageType(GroupDismissedMessage.class);
                // Most types are paired with a provider. registerMessageType makes the class known
                // to the SDK, and registerMessageTemplate adds the provider IMKit uses to show
                // that type in a conversation.
                RongIM.registerMessageTemplate(new GroupDismissedMessageProvider());
                RongIM.registerMessageType(AddFriendRequestMessage.class);
                RongIM.registerMessageTemplate(new AddFriendRequestMessageProvider());
                RongIM.registerMessageType(AddFriendRequestResultMessage.class);
                RongIM.registerMessageTemplate(new AddFriendRequestResultMessageProvider());
                RongIM.registerMessageType(JoinGroupRequestMessage.class);
                RongIM.registerMessageTemplate(new JoinGroupRequestMessageProvider());
                RongIM.registerMessageType(JoinGroupRequestResultMessage.class);
                RongIM.registerMessageTemplate(new JoinGroupRequestResultMessageProvider());
                // Some types, such as this one, get no provider and are registered without a
                // display template.
                RongIM.registerMessageType(JoinGroupRequestHandledMessage.class);
                RongIM.registerMessageType(GroupKickMessage.class);
                RongIM.registerMessageTemplate(new GroupKickMessageProvider());
                RongIM.registerMessageType(GroupKickMemberMessage.class);
                RongIM.registerMessageTemplate(new GroupKickMemberMessageProvider());
                RongIM.registerMessageType(GroupSetManagersMessage.class);
                RongIM.registerMessageTemplate(new GroupSetManagersMessageProvider());
                RongIM.registerMessageType(GroupMemberQuitMessage.class);
                RongIM.registerMessageTemplate(new GroupMemberQuitMessageProvider());
                RongIM.registerMessageType(GroupMemberAddedMessage.class);
                RongIM.registerMessageType(GroupMemberReducedMessage.class);
                RongIM.registerMessageType(SchoolNoticeMessage.class);
                RongIM.registerMessageTemplate(new SchoolNoticeMessageProvider());
                RongIM.registerMessageType(RetroactiveCourseMessage.class);
                RongIM.registerMessageTemplate(new RetroactiveCourseMessageProvider());
                RongIM.registerMessageType(RetroactiveDormMessage.class);
                RongIM.registerMessageTemplate(new RetroactiveDormMessageProvider());
                // Registered without a template, like the other types that have no provider.
                RongIM.registerMessageType(ServerCommandMessage.class);
                RongIM.registerMessageType(ServerBroadcastMessage.class);
                RongIM.registerMessageTemplate(new ServerBroadcastMessageProvider());
                RongIM.registerMessageType(CourseSignResultMessage.class);
                RongIM.registerMessageTemplate(new CourseSignResultMessageProvider());
                RongIM.registerMessageType(LeaveRequestMessage.class);
                RongIM.registerMessageTemplate(new LeaveRequestMessageProvider());
                RongIM.registerMessageType(LeaveReqDealResultMessage.class);
                RongIM.registerMessageTemplate(new LeaveReqDealResultMessageProvider());
                RongIM.registerMessageType(ModifySignStatusMessage.class);
                RongIM.registerMessageTemplate(new ModifySignStatusMessageProvider());
                RongIM.registerMessageType(BundleEmailMessage.class);
                RongIM.registerMessageTemplate(new BundleEmailMessageProvider());
                RongIM.registerMessageType(ActivityAddMessage.class);
                RongIM.registerMessageTemplate(new ActivityAddMessageProvider());
                RongIM.registerMessageType(ActivityEditMessage.class);
                RongIM.registerMessageTemplate(new ActivityEditMessageProvider());
                RongIM.registerMessageType(ActivityCancelMessage.class);
                RongIM.registerMessageTemplate(new ActivityCancelMessageProvider());
                RongIM.registerMessageType(ActivityAddStdMessage.class);
                RongIM.registerMessageTemplate(new ActivityAddStdMessageProvider());
                RongIM.registerMessageType(ActivityKickStdMessage.class);
                RongIM.registerMessageTemplate(new ActivityKickStdMessageProvider());
                RongIM.registerMessageType(ActivityCommonMessage.class);
                RongIM.registerMessageTemplate(new ActivityCommonMessageProvider());
                RongIM.registerMessageType(DormiAddMessage.class);
                RongIM.registerMessageTemplate(new DormiAddMessageProvider());
                RongIM.registerMessageType(DormiStatusUpdateMessage.class);
                RongIM.registerMessageTemplate(new DormiStatusUpdateMessageProvider());
                RongIM.registerMessageType(DormiCancelMessage.class);
                RongIM.registerMessageTemplate(new DormiCancelMessageProvider());
                RongIM.registerMessageType(DormiUpdateMessage.class);
                RongIM.registerMessageTemplate(new DormiUpdateMessageProvider());
                RongIM.registerMessageType(AnaLogMessage.class);
                RongIM.registerMessageTemplate(new AnaLogMessageProvider());
                RongIM.registerMessageType(DormSignResultMessage.class);
                RongIM.registerMessageTemplate(new DormSignResultMessgeProvider());
                RongIM.registerMessageType(ActivitySignResultMessage.class);
                RongIM.registerMessageTemplate(new ActivitySignResultMessageProvider());
                // Last registration in the try. A new message type goes inside this block and, if
                // it needs display, gets its own registerMessageTemplate call.
                RongIM.registerMessageType(UpdateAppMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 通用图片加载config
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // Priority 3 is below Thread.NORM_PRIORITY (5), so image loading threads yield to
        // higher-priority work.
        config.threadPriority(3);
        // Keeps one decoded size per image URI in the memory cache rather than one per requested
        // view size.
        config.denyCacheImageMultipleSizesInMemory();
        // 用URI的MD5作为缓存文件名
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 缓存大小上限 50MB
        config.diskCacheSize(50 * 1024 * 1024);

        // LIFO runs the most recently queued load first, so images for views just shown come
        // before older requests that may no longer be on screen.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Debug logging is enabled here without any build-type check.
        config.writeDebugLogs();
        // ImageLoader is a singleton, and it must be initialised before any display call; doing it
        // at application start guarantees that order.
        ImageLoader.getInstance().init(config.build());
    }
}
