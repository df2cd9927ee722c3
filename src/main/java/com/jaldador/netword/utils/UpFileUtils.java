/*
 * Uploads local files and hands server URLs back through listener callbacks. A single file first
 * fetches an upload ticket, then posts the file either to the ticket's URL or to the app's own
 * endpoint, and parses each reply with UploadResponseParser. upListFile runs many such uploads at
 * once and joins their results while the BaseActivity's dialog is shown. Paths that already start
 * with http skip uploading, and video goes straight to the upload endpoint.
 */
package com.jaldador.netword.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.android.commonui.baseui.BaseActivity;
import com.jaldador.netword.modules.RetrofitUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpFileUtils {
    public static final String FILE_REL_TYPE_CASE = "1";
    public static final String FILE_REL_TYPE_TASK = "2";
    public static final String FILE_REL_TYPE_APPROVAL = "3";
    public static final String FILE_REL_TYPE_NOTICE = "4";


    //将file转成partList
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Each file becomes a part named files typed image/png whatever its content; an empty list
        // gives an empty list.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Uploads every path in parallel and reports once. Each success fills its own slot in
     * arrayString, and only when no slot is empty are the results copied in order and passed on.
     * An empty list succeeds at once with no dialog.
     */
    public static void upListFile(BaseActivity activity, List<String> path, UpListLoadListance upListLoadListance, int type) {
        if (path.isEmpty()) {
            upListLoadListance.upFileSuccess(new ArrayList<String>());
            return;
        }
        activity.alertDialog.show();
        ArrayList<String> arrayList = new ArrayList<String>();
        String[] arrayString = new String[path.size()];
        for (int i = 0; i < path.size(); i++) {
            upSingleFile(activity, path.get(i), new UpSingleListance() {
                @Override
                public void upSingleFileSuccess(String result, int position) {
                    // position is the loop index, so order follows the input even when uploads
                    // finish out of order; e.g. three paths finishing 2, 0, 1 are reported after
                    // the third finish as [0, 1, 2].
                    arrayString[position] = result;
                    // A slot that is still empty means another upload is outstanding, so this
                    // callback returns without reporting.
                    for (String aa : arrayString) {
                        if (TextUtils.isEmpty(aa)) {
                            return;
                        }
                    }
                    for (String aa : arrayString) {
                        arrayList.add(aa);
                    }
                    upListLoadListance.upFileSuccess(arrayList);
                    activity.alertDialog.hide();
                }

                @Override
                public void upSingleFileFail() {
                    // Each failing upload reports failure and dismisses the dialog, while the
                    // other uploads already enqueued keep running.
                    upListLoadListance.upFileFail();
                    activity.showToast("上传失败请重试");
                    activity.alertDialog.dismiss();
                }
            }, i, type);
        }
    }

    public static void upSingleFile(Activity activity, String path, UpSingleListance upSingleListance, int position, int type) {
        // Paths starting with http count as already uploaded and are returned unchanged with their
        // position, synchronously.
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            upSingleListance.upSingleFileSuccess(path, position);
            return;
        }
        File file = new File(path);
        if (isImageFile(path)) {
            upload(file, upSingleListance, position, type);
        } else {
            upload(file, upSingleListance, position, type);
        }
    }

    /**
     * Wraps the file as a part named file, then asks for an upload ticket, from the avatar
     * endpoint when type is 1.
     */
    private static void upload(File file, UpSingleListance upSingleListance, int position, int type) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpg"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<ResponseBody> responseCall = null;
        //1 头像
        if (type == 1) {
            responseCall = RetrofitUtils.getInstance().avatarUploadImgTicket();
        } else {
            responseCall = RetrofitUtils.getInstance().uploadImgTicket();
        }
        enqueueTicketAndUpload(responseCall, body, type, upSingleListance, position);
    }

    private static void enqueueTicketAndUpload(Call<ResponseBody> responseCall, MultipartBody.Part body,
            int type, UpSingleListance upSingleListance, int position) {
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is read only on success, but whichever body exists is kept so the
                // finally block can close it.
                ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
                UploadResponseParser.TicketResult result = null;
                try {
                    if (response.isSuccessful() && responseBody != null) {
                        result = UploadResponseParser.ticket(responseBody.string());
                    }
                } catch (IOException | RuntimeException e) {
                    Log.w("UpFileUtils", "Invalid upload ticket response (HTTP " + response.code() + ")", e);
                } finally {
                    if (responseBody != null) {
                        responseBody.close();
                    }
                }
                // Ticket outcomes: no ticket fails; an uploadUrl sends the same part straight to
                // that URL through the direct-media client; localMode posts it to the app's own
                // endpoint chosen by type; anything else fails.
                if (result == null) {
                    upSingleListance.upSingleFileFail();
                } else if (result.uploadUrl != null) {
                    enqueueUpload(RetrofitUtils.getDirectMediaInstance()
                            .uploadDirect(result.uploadUrl, body), upSingleListance, position, false);
                } else if (result.localMode) {
                    Call<ResponseBody> upload = type == 1
                            ? RetrofitUtils.getInstance().avatarUploadImg(body)
                            : RetrofitUtils.getInstance().uploadImg(body);
                    enqueueUpload(upload, upSingleListance, position, false);
                } else {
                    upSingleListance.upSingleFileFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.w("UpFileUtils", "Upload ticket failed", t);
                upSingleListance.upSingleFileFail();
            }
        });
    }

    /**
     * Posts a video as a part named photos to the regular upload endpoint without a ticket,
     * reporting position 0 and passing videoOnly to the parser.
     */
    public static void uploadVidep(File file, UpSingleListance upSingleListance) {

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("photos", file.getName(), requestFile);

        enqueueUpload(RetrofitUtils.getInstance().uploadImg(body), upSingleListance, 0, true);
    }

    private static void enqueueUpload(Call<ResponseBody> responseCall, UpSingleListance upSingleListance,
            int position, boolean videoOnly) {
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
                String url = null;
                try {
                    if (response.isSuccessful() && responseBody != null) {
                        url = UploadResponseParser.url(responseBody.string(), videoOnly);
                    }
                } catch (IOException | RuntimeException e) {
                    Log.w("UpFileUtils", "Invalid upload response (HTTP " + response.code() + ")", e);
                } finally {
                    if (responseBody != null) {
                        responseBody.close();
                    }
                }
                // A non-2xx reply, a read or parse error, or a null from the parser all end in
                // upSingleFileFail.
                if (url == null) {
                    upSingleListance.upSingleFileFail();
                } else {
                    upSingleListance.upSingleFileSuccess(url, position);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.w("UpFileUtils", "Upload failed", t);
                upSingleListance.upSingleFileFail();
            }
        });
    }


    public static boolean isImageFile(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取尺寸，不解码像素
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outWidth stays -1 when the file is missing or cannot be decoded as an image, so any
        // readable image returns true.
        return options.outWidth != -1;
    }


    /**
     * Batch listener; success receives the URLs in input order.
     */
    public interface UpListLoadListance {
        void upFileSuccess(ArrayList<String> result);

        void upFileFail();
    }

    /**
     * Single-file listener; position echoes the index passed in, so batch callers can place the
     * result.
     */
    public interface UpSingleListance {
        void upSingleFileSuccess(String result, int position);

        void upSingleFileFail();
    }
}
