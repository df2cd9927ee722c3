package com.jaldador.netword.competition;

import com.jaldador.netword.Data;
import com.jaldador.netword.queries.CustomObserver;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Competition calls: the request runs on io, the callbacks on the main thread. Success gets the
 * envelope's data. A 401 still leads to login (as with CustomObserver).
 */
public class CompetitionHttp {

    public interface Success<T> {
        void accept(T value);
    }

    /**
     * Why a mutation failed. uncertain: the server may have applied it (no answer, a timeout, a
     * 5xx), so its request_id must be kept for a retry. silent: nothing to show the user (the
     * session ended and login opens).
     */
    public static class Failure {
        public final String message;
        public final boolean uncertain;
        public final boolean silent;

        Failure(String message, boolean uncertain, boolean silent) {
            this.message = message;
            this.uncertain = uncertain;
            this.silent = silent;
        }
    }

    /** A read; failure gets the message to show. */
    public static <T> Subscription get(Observable<Data<T>> call, Success<T> success, Success<String> failure) {
        return mutate(call, success, rejection -> {
            if (!rejection.silent) {
                failure.accept(rejection.message);
            }
        });
    }

    /** A change on the server; failure tells a definite rejection from an uncertain outcome. */
    public static <T> Subscription mutate(Observable<Data<T>> call, Success<T> success, Success<Failure> failure) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<T>>() {
                    @Override
                    protected void onCustomNext(Data<T> data) {
                        success.accept(data.data);
                    }

                    @Override
                    protected void onDefeated(String message) {
                        failure.accept(new Failure(message == null || message.isEmpty() ? "请求失败" : message, false, false));
                    }

                    @Override
                    protected void onErrorCustom(Throwable e) {
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            gotoLoginBy401();
                            return;
                        }
                        failure.accept(new Failure(e instanceof IOException ? "网络异常，请稍后重试" : "服务器繁忙，请稍后重试",
                                uncertain(e), false));
                    }

                    @Override
                    protected void gotoLoginBy401() {
                        super.gotoLoginBy401();
                        failure.accept(new Failure("登录已失效，请重新登录", false, true));
                    }
                });
    }

    /** Only a 4xx answer (other than a timeout) says for sure that nothing was done. */
    private static boolean uncertain(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return code < 400 || code >= 500 || code == 408;
        }
        return true;
    }
}
