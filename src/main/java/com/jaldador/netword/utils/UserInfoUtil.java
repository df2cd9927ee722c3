package com.jaldador.netword.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.android.commonui.ui.WebFontAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.bean.UserVipLevelBean;
import com.jaldador.netword.bean.XyBean;
import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.eventbus.VipWeightBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user: the token every request carries, and the user info and VIP level last read
 * from the server. A refresh posts GetNewUserInfoBus (user info) and VipWeightBus (VIP level) on
 * the main thread.
 */
public class UserInfoUtil {

    private static final String TAG = "UserInfoUtil";
    /** getUserInfo() asks the server at most once in this many milliseconds. */
    private static final long USER_INFO_THROTTLE_MS = 2000;

    private static volatile String token;
    private static volatile UserInfoBean userInfoBean;
    private static volatile UserVipLevelBean userVipLevelBean;
    private static long lastUserInfoTime;
    private static boolean userInfoAsked;
    /** Changes on every clearUserInfo(), so replies asked for before it are dropped. */
    private static volatile int userGeneration;

    public interface GetXYContentListener {
        void onNext(String content);
    }

    /** The bearer token, or null when logged out. */
    public static String getToken() {
        return token;
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    /** The next getUserInfo() asks the server at once (e.g. after a login). */
    public static synchronized void resetUserInfoThrottle() {
        userInfoAsked = false;
    }

    /** Refreshes the user from the server, unless that was done moments ago. */
    public static void getUserInfo() {
        synchronized (UserInfoUtil.class) {
            long now = SystemClock.elapsedRealtime();
            if (userInfoAsked && now - lastUserInfoTime < USER_INFO_THROTTLE_MS) {
                return;
            }
            userInfoAsked = true;
            lastUserInfoTime = now;
        }
        getUserInfo2();
    }

    /** Refreshes the user (wallet included) from the server now. */
    public static void getUserInfo2() {
        final int generation = userGeneration;
        mainThread(RetrofitUtils.getInstance().getUserInfo()).subscribe(new CustomObserver<Data<UserInfoBean>>() {
            @Override
            protected void onCustomNext(Data<UserInfoBean> data) {
                if (data.data == null || generation != userGeneration) {
                    return;
                }
                userInfoBean = data.data;
                EventBus.getDefault().post(new GetNewUserInfoBus());
                getUserLevel();
            }

            @Override
            protected void onDefeated(String message) {
                Log.w(TAG, "user info: " + message);
            }
        });
    }

    private static void getUserLevel() {
        final int generation = userGeneration;
        mainThread(RetrofitUtils.getInstance().getUserLevelInfo()).subscribe(new CustomObserver<Data<UserVipLevelBean>>() {
            @Override
            protected void onCustomNext(Data<UserVipLevelBean> data) {
                if (data.data != null && generation == userGeneration) {
                    updateUserVipLevelBean(data.data);
                    EventBus.getDefault().post(new VipWeightBus());
                }
            }

            @Override
            protected void onDefeated(String message) {
                Log.w(TAG, "user level: " + message);
            }
        });
    }

    /** Null until the first refresh has answered. */
    public static UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    /** Null until the VIP level has been read. */
    public static UserVipLevelBean getUserVipLevelBean() {
        return userVipLevelBean;
    }

    public static void updateUserVipLevelBean(UserVipLevelBean bean) {
        userVipLevelBean = bean;
    }

    /** The user's id as shown to them, "" before the user is known. */
    public static String getUuid() {
        UserInfoBean bean = userInfoBean;
        return bean == null ? "" : String.valueOf(bean.getUid());
    }

    /** Forgets the token and the user (logout, account deletion, an expired session). */
    public static synchronized void clearUserInfo() {
        token = null;
        userInfoBean = null;
        userVipLevelBean = null;
        userInfoAsked = false;
        userGeneration++;
    }

    /** Reads the HTML content of article id (agreements, rules). */
    public static void getXy(int id, GetXYContentListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mainThread(RetrofitUtils.getInstance().getXy(map)).subscribe(new CustomObserver<Data<XyBean>>() {
            @Override
            protected void onCustomNext(Data<XyBean> data) {
                if (data.data != null) {
                    listener.onNext(data.data.getContent());
                }
            }

            @Override
            protected void onDefeated(String message) {
                Log.w(TAG, "article " + id + ": " + message);
            }
        });
    }

    /** Shows article id (user agreement 2, privacy policy 3) on its own page. */
    public static void getXy(Activity activity, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mainThread(RetrofitUtils.getInstance().getXy(map)).subscribe(new CustomObserver<Data<XyBean>>() {
            @Override
            protected void onCustomNext(Data<XyBean> data) {
                if (data.data != null && !activity.isFinishing()) {
                    WebFontAct.jump2WebFontAct1(activity, data.data.getTitle(), data.data.getContent());
                }
            }

            @Override
            protected void onDefeated(String message) {
                Log.w(TAG, "article " + id + ": " + message);
            }
        });
    }

    /** Shows a rules or help article (recharge 5, ranking 7, recharge agreement 8) the same way. */
    public static void getXy1(Activity activity, int id) {
        getXy(activity, id);
    }

    private static <T> Observable<T> mainThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
