package com.android.commonui.baseui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open BaseActivity screens, oldest first.
 */
public class ActivityManager {
    private static final String LOGIN_ACTIVITY = "com.cytemex.msh.ui.activit.LoginAct";
    /** The one SharedPreferences file that activities and fragments share. */
    private static final String PREFERENCES = "commonui_data";
    private static final List<BaseActivity> activities = new ArrayList<>();
    private static Context appContext;

    static void addActivity(BaseActivity activity) {
        appContext = activity.getApplicationContext();
        activities.remove(activity);
        activities.add(activity);
    }

    static void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /** The screen added last and not yet destroyed, or null. */
    public static BaseActivity getLastActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every tracked screen but the top one, the caller. */
    public static void exitOtherAcivity() {
        BaseActivity last = getLastActivity();
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activity != last) {
                activity.finish();
            }
        }
    }

    /** Closes every screen and opens the login screen in a new task. */
    public static void jump2LoginActvity() {
        BaseActivity last = getLastActivity();
        Context context = last != null ? last : appContext;
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, Class.forName(LOGIN_ACTIVITY));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            return;
        }
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** EventBus refuses to register a class without @Subscribe methods. */
    static boolean hasSubscribers(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
