package com.ld.sdk.active;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dormevel.yzx.ld.MainActivity;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.PrilaLorManger;
import com.ld.sdk.active.resource.ResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import testsupport.Harness;

/** Opens the activity center as the game does (start, page Login, then showActiveView) and finds views by name. */
final class ActiveCenter {
    static Activity activity;
    static Activity game;
    /** The device's external storage (downloads), at one path for every start as on a device. */
    private static Path storage;

    private ActiveCenter() {
    }

    /** In a fresh process, a new player of that name logs in from the game page's Login on the login screen, then the game opens the center; no name: before login. */
    static ActiveTaskActivity open(String name, Bundle launch) throws Exception {
        for (Class<?> c : new Class<?>[]{ActiveModel.class, DownloadManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        storage = storage == null ? Files.createTempDirectory("sdcard") : storage;
        ShadowEnvironment.setExternalStorageDirectory(storage);
        MainActivity main = Harness.startMain();
        game = main;
        if (name != null) {
            Harness.stub().account.addUser(name, "pw123456", "");
            String cb = Harness.call(main, "Login", "{}");
            shadowOf(Looper.getMainLooper()).idle();
            activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            click("first_launch_login");
            type("login_account_username", name);
            type("login_account_password", "pw123456");
            click("login_account_login");
            Harness.waitFor(() -> {
                try {
                    return Harness.result(main, cb) != null;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }
        return reopen(launch);
    }

    /** The game opens the center again. */
    static ActiveTaskActivity reopen(Bundle launch) {
        PrilaLorManger.getInstance().showActiveView(game, launch);
        ActiveTaskActivity a = Robolectric.buildActivity(ActiveTaskActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        activity = a;
        Harness.waitFor(() -> view("main_data_layout").getVisibility() == View.VISIBLE);
        return a;
    }

    /** Fills the open complete-profile dialog: nickname, phone and the code sent to it. */
    static void completeProfile(String nickname, String phone) throws Exception {
        type("user_name_tv", nickname);
        type("user_phone_number_tv", phone);
        click("verification_code_btn");
        Harness.waitFor(() -> text("verification_code_btn").equals("已发送60s"));
        type("verification_code_et", Harness.stub().account.lastCode("bind", phone));
        click("perfect_user_data_btn");
        Harness.waitFor(() -> view("perfect_user_data_btn") == null);
    }

    /** The shown view of that name: in the latest open dialog holding one, else in the activity. */
    static View view(String name) {
        int id = ResourceUtil.getIdentifier(activity, "id", name);
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return activity.getWindow().getDecorView().findViewById(id);
    }

    static String text(String name) {
        View v = view(name);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    static void click(String name) {
        view(name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(String name, String text) {
        ((TextView) view(name)).setText(text);
    }

    /** Waits for cond while main-looper time passes a second at a time (for delayed polls). */
    static void waitTicking(BooleanSupplier cond) {
        Harness.waitFor(() -> {
            tick(1);
            return cond.getAsBoolean();
        });
    }

    /** Lets the given seconds of main-looper time pass. */
    static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
