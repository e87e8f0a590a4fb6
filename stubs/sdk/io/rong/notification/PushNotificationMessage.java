// Stand-in for RongCloud IM SDK: a push notification (no push service here; only named as a parameter type).
package io.rong.notification;

public class PushNotificationMessage {
}
