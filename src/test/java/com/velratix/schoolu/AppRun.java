package com.velratix.schoolu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velratix.schoolu.activity.LoginActivity;
import com.velratix.schoolu.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.Supplier;

import schoolu.server.CampusServer;

/** Runs the app as its host does, against the stand-in server started once in this JVM. */
final class AppRun {

    static CampusServer server(String loginName) throws Exception {
        if (CampusServer.running() == null) {
            new CampusServer(data(), loginName).start(80, 9001);
        }
        CampusServer server = CampusServer.running();
        server.data = data();
        server.loginName = loginName;
        return server;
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
        server(loginName);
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
