/*
 * Runs the app end to end against a GameServer started for the class, whose origin and relay URL
 * are published as the msh.server and msh.relay system properties before any activity is built.
 * The single test goes through the launcher, the login screen and phone sign-in with the SMS code
 * read back from the server, then clicks each main tab in turn. show prints the visible texts of
 * each screen and draws it into a PNG. Unlike the rule-based tests, it waits in real time: idle
 * runs the main looper and then sleeps 20 ms, and settle, await and the main-screen loop repeat
 * that until a deadline.
 */
package com.cytemex.msh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytemex.msh.ui.activit.SplAct;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.GameServer;
import stub.server.UserEndpoints;

/**
 * The program's start: the game server stand-in on 127.0.0.1, then the launcher under Robolectric.
 * It signs in by phone, prints what each screen shows and saves a screenshot of each in
 * target/screens. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Shared by the whole class: started before the tests run and stopped after them.
     */
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GameServer().start();
        System.setProperty("msh.server", server.origin());
        System.setProperty("msh.relay", server.relayUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(SplAct.class).setup().get();
        Activity login = next(launcher);
        show("login", login);
        login.findViewById(R.id.iv_phone).performClick();
        Activity phone = next(login);
        String mobile = "13800000001";
        ((EditText) phone.findViewById(R.id.ed_phone)).setText(mobile);
        phone.findViewById(R.id.tv_send_sms).performClick();
        await(() -> UserEndpoints.smsCode(server, mobile) != null);
        ((EditText) phone.findViewById(R.id.ed_sms)).setText(UserEndpoints.smsCode(server, mobile));
        show("phone_login", phone);
        phone.findViewById(R.id.tv_next).performClick();
        // Polls for up to 10 s for the phone screen to start an activity; if none starts, main
        // stays null and the tab lookup below throws.
        Activity main = null;
        long end = System.currentTimeMillis() + 10_000;
        while (main == null && System.currentTimeMillis() < end) {
            idle();
            // peek leaves the intent queued so next can consume it.
            Intent intent = shadowOf(phone).peekNextStartedActivity();
            if (intent != null) main = next(phone);
        }
        ViewGroup tabs = main.findViewById(R.id.lin_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            settle();
            // Names each screenshot after the tab's second child, cast to TextView, which holds
            // the tab's label.
            show("tab" + i + "_" + ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText(), main);
        }
    }

    private static Activity next(Activity from) throws InterruptedException {
        // Consumes the intent from this activity's own shadow, not from the application's.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 1.5 s of idling gives network answers time to post and draw before the screen is used.
        settle();
        return activity;
    }

    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The sleep hands time to background threads so their results can reach the looper.
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) idle();
    }

    /** Prints the texts the screen shows and saves it as target/screens/NAME.png. */
    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        // Exact 1080×1920 measure and layout give every screenshot the same size, whatever the
        // window's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; each non-empty text is appended in brackets, in depth-first
        // view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
