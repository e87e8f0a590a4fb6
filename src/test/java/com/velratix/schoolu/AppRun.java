package com.velratix.schoolu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.velratix.schoolu.activity.LoginActivity;
import com.velratix.schoolu.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.Supplier;

import schoolu.server.CampusServer;

/** Runs the app as its host does, against the stand-in server started once in this JVM. */
final class AppRun {

    static CampusServer server(String loginName) throws Exception {
        return server(loginName, data -> { });
    }

    /** Starts the server, or gives it fresh data (changed by setUp first, so no late request of the last test sees it half made). */
    static CampusServer server(String loginName, java.util.function.Consumer<com.google.gson.JsonObject> setUp) throws Exception {
        if (CampusServer.running() == null) {
            new CampusServer(data(), loginName).start(80, 9001);
        }
        CampusServer server = CampusServer.running();
        com.google.gson.JsonObject data = data();
        setUp.accept(data);
        server.reload(data);
        server.loginName = loginName;
        Field dexter = Dexter.class.getDeclaredField("instance"); // kept from the first test in this JVM, with its application and any request left open
        dexter.setAccessible(true);
        dexter.set(null, null);
        Dexter.initialize(RuntimeEnvironment.getApplication());
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance"); // also kept, with the receivers of the last tests' screens
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        return server;
    }

    /** Lets Dexter's permission screen run, as Android starts it for a pending request. */
    static void permissionScreen() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (started != null && started.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (Dexter.isRequestOngoing()) Robolectric.buildActivity(DexterActivity.class).setup();
    }

    static com.google.gson.JsonObject data() {
        try {
            return CampusServer.load(Paths.get("stubs/server/data/campus.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Idles the main thread while the app's background work runs, until the supplier gives a value. */
    static <T> T waitFor(Supplier<T> until) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
        return null;
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity from) {
        return waitFor(() -> shadowOf(from).getNextStartedActivity());
    }

    /** Taps the home grid's menu item of that name and gives the screen it starts. */
    static Intent openMenu(MainActivity main, String menuName) {
        GridView grid = waitFor(() -> (GridView) main.findViewById(R.id.main_menu_rv));
        ListAdapter items = grid.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            View cell = items.getView(i, null, grid);
            if (menuName.equals(((TextView) cell.findViewById(R.id.menu_text_title)).getText().toString())) {
                cell.performClick();
                return next(main);
            }
        }
        fail("no menu item " + menuName);
        return null;
    }

    /** Signs in through the login screen, answering the device-binding question, and opens MainActivity. */
    static MainActivity login(String loginName) throws Exception {
        return login(loginName, data -> { });
    }

    /** As login(loginName), after the test has changed the freshly loaded server data. */
    static MainActivity login(String loginName, java.util.function.Consumer<com.google.gson.JsonObject> setUp) throws Exception {
        server(loginName, setUp);
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.app_username_et)).setText(loginName + "@campus.example");
        ((EditText) login.findViewById(R.id.app_password_et)).setText("123456");
        login.findViewById(R.id.app_sign_in_bt).performClick();
        Intent main = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing()) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return shadowOf(login).getNextStartedActivity();
        });
        return start(MainActivity.class, main);
    }
}
