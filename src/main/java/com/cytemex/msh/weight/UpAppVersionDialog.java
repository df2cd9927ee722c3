/*
 * Shows an update prompt that compares the current and new version, lists release notes, and
 * offers one action button. When the download link contains ".apk", the package is downloaded
 * in-app and the system installer is launched; otherwise the link is opened in a browser. The
 * button's behaviour is driven by the state field, which moves between idle, downloading,
 * completed and error. Download callbacks update the progress views and state, success calls
 * installApk, and dismiss cancels any running download.
 */
package com.cytemex.msh.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cytemex.msh.R;
import com.cytemex.msh.utils.ApkDownloadManager;
import com.cytemex.msh.utils.BusinessUtils;
import com.jaldador.netword.bean.AppVersionCodeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpAppVersionDialog extends Dialog {

    /**
     * Request code used when the unknown-sources settings screen is opened from an Activity
     * context.
     */
    private static final int REQ_INSTALL_PERMISSION = 10011;
    /**
     * IDLE precedes any download. DOWNLOADING makes button taps do nothing. COMPLETED makes the
     * button install. ERROR, like IDLE, lets the button start a fresh download.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_COMPLETED = 2;
    private static final int STATE_ERROR = 3;

    /**
     * Upper bound for the notes scroll area, converted to pixels in capNotesHeight.
     */
    private static final int NOTES_MAX_HEIGHT_DP = 92;

    private final AppVersionCodeBean data;
    private final String currentVersionName;
    private final boolean apkMode;

    private TextView tvStatus;
    private TextView tvPercent;
    private TextView tvBytes;
    private TextView tvSpeed;
    private TextView tvError;
    private TextView tvButton;
    private ProgressBar pbDownload;
    private View panelDownload;

    private ApkDownloadManager downloadManager;
    private int state = STATE_IDLE;
    /**
     * Progress runs 0–100, but while downloading it stays at or below 99; only onSuccess sets 100.
     */
    private int progress = 0;
    private File apkFile;

    public UpAppVersionDialog(Context context, AppVersionCodeBean data, String currentVersionName) {
        super(context);
        this.data = data;
        this.currentVersionName = currentVersionName;
        this.apkMode = data != null
                && !TextUtils.isEmpty(data.getDownload())
                && data.getDownload().toLowerCase(Locale.US).contains(".apk");

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.6f);
        }
        setContentView(R.layout.dialog_upapp);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ke_fu).setOnClickListener(v -> BusinessUtils.jumpServiceAct(getContext()));

        TextView tvChipCurrent = findViewById(R.id.tv_chip_current);
        TextView tvChipNew = findViewById(R.id.tv_chip_new);
        // A missing current version shows as "V1.0.0". A missing new version shows a placeholder
        // word after the V.
        tvChipCurrent.setText("V" + (TextUtils.isEmpty(currentVersionName) ? "1.0.0" : currentVersionName));
        tvChipNew.setText("V" + ((data == null || TextUtils.isEmpty(data.getVersion())) ? "最新版" : data.getVersion()));

        buildNotes();

        tvStatus = findViewById(R.id.tv_status);
        tvPercent = findViewById(R.id.tv_percent);
        tvBytes = findViewById(R.id.tv_bytes);
        tvSpeed = findViewById(R.id.tv_speed);
        tvError = findViewById(R.id.tv_error);
        tvButton = findViewById(R.id.tv_next);
        pbDownload = findViewById(R.id.pb_download);
        panelDownload = findViewById(R.id.panel_download);

        tvButton.setText(apkMode ? "立即升级" : "立即更新");
        // The button routes by mode and state. Non-APK mode always opens the browser. Taps during
        // a download are ignored. After completion a tap retries the install, for example after
        // the install permission was granted. Idle and error start a new download.
        tvButton.setOnClickListener(v -> {
            if (!apkMode) {
                openByBrowser();
                return;
            }
            if (state == STATE_DOWNLOADING) {
                return;
            }
            if (state == STATE_COMPLETED) {
                installApk();
                return;
            }
            startDownload();
        });
    }

    private void buildNotes() {
        LinearLayout container = findViewById(R.id.ll_notes);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<String> notes = new ArrayList<>();
        String summary = data == null ? null : data.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            // Splitting on \r?\n handles both Unix and Windows line endings. Each line loses its
            // leading dashes, bullets and whitespace, so "- Fix login" becomes "Fix login", and
            // blank lines are dropped.
            String[] lines = summary.split("\\r?\\n");
            for (String line : lines) {
                String text = line.replaceFirst("^[-•\\s]+", "").trim();
                if (!TextUtils.isEmpty(text)) {
                    notes.add(text);
                }
            }
        }
        // If the summary yields no lines, one default note is used so the list below the reward
        // line is never empty.
        if (notes.isEmpty()) {
            notes.add("性能优化与体验提升");
        }
        // The reward line is always inserted at index 0, so it is numbered 01. For example, notes
        // ["A","B"] show as 01 reward, 02 A, 03 B. Missing data or a reward of 0 or less shows
        // 1000.
        notes.add(0, "更新至最新版本并登录后，邮箱可领取 " + (data == null || data.getReward_coins() <= 0 ? 1000 : data.getReward_coins()) + " 金币");

        for (int i = 0; i < notes.size(); i++) {
            // Each row's index is zero-padded to two digits.
            View item = inflater.inflate(R.layout.item_update_note, container, false);
            ((TextView) item.findViewById(R.id.tv_note_index)).setText(String.format(Locale.US, "%02d", i + 1));
            ((TextView) item.findViewById(R.id.tv_note_content)).setText(notes.get(i));
            container.addView(item);
        }
        capNotesHeight();
    }

    private void capNotesHeight() {
        ScrollView scrollView = findViewById(R.id.sv_notes);
        LinearLayout container = findViewById(R.id.ll_notes);
        // At density 3.0 the cap is 92 × 3 = 276 px.
        int maxHeightPx = (int) (NOTES_MAX_HEIGHT_DP * getContext().getResources().getDisplayMetrics().density);
        // The check is posted so it runs after layout, when the container's height is known. The
        // scroll view is only shrunk when the content is taller than the cap; shorter lists keep
        // their own height.
        scrollView.post(() -> {
            if (container.getHeight() > maxHeightPx) {
                scrollView.getLayoutParams().height = maxHeightPx;
                scrollView.requestLayout();
            }
        });
    }

    private void openByBrowser() {
        if (data == null || TextUtils.isEmpty(data.getDownload())) {
            Toast.makeText(getContext(), "下载地址无效，请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The action string is ACTION_VIEW, so the system chooses the handler for the URL. If none
        // can start it, the exception is caught and a toast is shown.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(data.getDownload()));
        try {
            getContext().startActivity(intent);
        } catch (Exception ignored) {
            Toast.makeText(getContext(), "无法打开下载页面，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void startDownload() {
        // The UI is reset before the directory check, so a retry after an error starts again from
        // 0%.
        state = STATE_DOWNLOADING;
        progress = 0;
        panelDownload.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        tvStatus.setText("正在下载升级包");
        tvPercent.setText("0%");
        tvBytes.setText("0 B / 计算中");
        tvSpeed.setText("正在连接");
        pbDownload.setProgress(0);
        tvButton.setText("升级包下载中 0%");

        // This is the app-specific external downloads directory. It is null when shared storage is
        // unavailable, which ends in the error state.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            state = STATE_ERROR;
            panelDownload.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("下载目录不可用，请检查存储空间后重试");
            tvButton.setText("重新下载");
            return;
        }
        // Any character outside letters, digits, dot, underscore and hyphen becomes "_". For
        // example, "2.1 beta/3" becomes "2.1_beta_3", and a null version becomes "latest".
        String safeVersion = data.getVersion() == null ? "latest" : data.getVersion().replaceAll("[^0-9A-Za-z._-]", "_");
        apkFile = new File(dir, "lubanbahao_v" + safeVersion + ".apk");
        // An existing non-empty file only changes the labels here; the file itself is passed
        // unchanged to the download manager.
        long existed = apkFile.exists() ? apkFile.length() : 0L;
        if (existed > 0) {
            tvStatus.setText("正在检查已下载内容");
            tvBytes.setText(formatBytes(existed) + " / 计算中");
        }
        // The manager is created once and reused across retries, so dismiss can cancel whichever
        // download is running.
        if (downloadManager == null) {
            downloadManager = new ApkDownloadManager();
        }
        downloadManager.download(data.getDownload(), apkFile, new ApkDownloadManager.Listener() {
            @Override
            public void onProgress(long loaded, long total, float bytesPerSecond) {
                // Events arriving after the dialog closed, or after the state left DOWNLOADING,
                // are dropped so they cannot overwrite a finished or failed screen.
                if (!isShowing() || state != STATE_DOWNLOADING) {
                    return;
                }
                // The multiplication is done in long arithmetic to avoid overflow, and the result
                // is capped at 99. For example, 5,242,880 of 10,485,760 bytes gives 50, and loaded
                // equal to total gives 99. An unknown total (≤ 0) shows 0.
                progress = total > 0 ? (int) Math.min(99, loaded * 100L / total) : 0;
                tvStatus.setText("正在下载升级包");
                pbDownload.setProgress(progress);
                tvPercent.setText(progress + "%");
                if (total > 0) {
                    tvBytes.setText(formatBytes(loaded) + " / " + formatBytes(total));
                } else {
                    tvBytes.setText(formatBytes(loaded) + " / 计算中");
                }
                tvSpeed.setText(bytesPerSecond > 0 ? formatBytes(bytesPerSecond) + "/s" : "正在连接");
                tvButton.setText("升级包下载中 " + progress + "%");
            }

            @Override
            public void onSuccess(File file) {
                if (!isShowing() || state != STATE_DOWNLOADING) {
                    return;
                }
                state = STATE_COMPLETED;
                progress = 100;
                pbDownload.setProgress(100);
                tvPercent.setText("100%");
                tvStatus.setText("下载完成，准备安装");
                tvSpeed.setText("");
                tvButton.setText("立即安装");
                // Install starts automatically on success. The button keeps its install label so
                // the user can retry, for instance after granting permission.
                installApk();
            }

            @Override
            public void onError(String message) {
                // Unlike the other callbacks, this checks only that the dialog is showing, not the
                // state, before switching to the error screen and showing the message as given.
                if (!isShowing()) {
                    return;
                }
                state = STATE_ERROR;
                panelDownload.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(message);
                tvButton.setText("重新下载");
            }
        });
    }

    private void installApk() {
        Context ctx = getContext();
        // A missing file moves to the error state, so the next button tap downloads again.
        if (apkFile == null || !apkFile.exists()) {
            state = STATE_ERROR;
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("安装包不存在，请重新下载");
            tvButton.setText("重新下载");
            return;
        }
        // From Android 8 the app needs per-app permission to install packages. Without it, the
        // settings screen is opened and the method returns; a later tap in the completed state
        // retries the install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !ctx.getPackageManager().canRequestPackageInstalls()) {
            Toast.makeText(ctx, "请允许本应用安装未知应用，返回后点击立即安装", Toast.LENGTH_LONG).show();
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + ctx.getPackageName()));
                // An Activity context uses startActivityForResult. A non-Activity context needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity at all.
                if (ctx instanceof Activity) {
                    ((Activity) ctx).startActivityForResult(intent, REQ_INSTALL_PERMISSION);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            } catch (Exception ignored) {
                // If the unknown-sources screen cannot be opened, the app details settings page is
                // tried instead; a failure there is swallowed.
                try {
                    Intent fallback = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + ctx.getPackageName()));
                    fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(fallback);
                } catch (Exception ignored2) {
                }
            }
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(getApkUri(apkFile), "application/vnd.android.package-archive");
            // This grants the installer read access to the content URI returned by getApkUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (Exception ignored) {
            Toast.makeText(ctx, "无法启动安装，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private Uri getApkUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Uses 1024-based units. For example, 512 gives "512 B", 1536 gives "1.5 KB", and 3,145,728
     * gives "3.0 MB". It takes a float so it can format both byte counts and speeds.
     */
    private static String formatBytes(float bytes) {
        if (bytes < 1024f) {
            return String.format(Locale.US, "%.0f B", bytes);
        }
        if (bytes < 1024f * 1024f) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", bytes / 1024f / 1024f);
    }

    @Override
    public void dismiss() {
        if (downloadManager != null) {
            downloadManager.cancel();
        }
        super.dismiss();
    }
}
