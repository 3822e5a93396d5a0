/*
 * Shows a non-cancelable dialog built in code from an UpdateVersionInfo and reports the user's
 * choice to an UpdateListener. create must be used because onCreate reads info and the buttons
 * call listener, both set only there. The left button closes the dialog and calls onExit or
 * onCancel, depending on the mandatory flag. The update button starts a FileDownloader task that
 * writes progress into the status line and ends in onDownloadSuccess or onDownloadFailed.
 */
package com.rg.function.version;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Offers a newer version: its title, number and notes. Updating downloads the package into the
 * app's cache and hands its path on; a later time is offered only when the update is not
 * mandatory, else the only way out is to leave the app.
 */
public class UpdateVersionDialog extends Dialog {
    /**
     * Set once by create before the dialog is shown; onCreate and both click handlers dereference
     * these.
     */
    private UpdateVersionInfo info;
    private UpdateListener listener;
    private TextView status;

    /**
     * Private, so a dialog can only come from create, which fills in info and listener.
     */
    private UpdateVersionDialog(Context context) {
        // a light dialog theme with a title bar, which shows the title set below
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
    }

    /**
     * The left button produces exactly one of onCancel or onExit. A download produces
     * onDownloadSuccess with the saved file path, or onDownloadFailed, which carries the mandatory
     * flag so the caller can decide whether to end the app.
     */
    public interface UpdateListener {
        void onCancel();

        void onExit();

        void onDownloadFailed(boolean isMandatory, Throwable e);

        void onDownloadSuccess(String apkPath);
    }

    public static UpdateVersionDialog create(Context context, UpdateVersionInfo info, UpdateListener listener) {
        UpdateVersionDialog dialog = new UpdateVersionDialog(context);
        dialog.info = info;
        dialog.listener = listener;
        // The back key and outside touches cannot close it, so every way out goes through one of
        // the listener calls.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(info.getTitle());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in raw pixels, not dp, so it looks smaller on denser screens.
        root.setPadding(48, 32, 48, 32);
        TextView text = new TextView(getContext());
        text.setText("版本 " + info.getVersion() + "\n" + info.getMessage());
        root.addView(text);
        // Kept in a field so the download callbacks, created later, can write progress and errors
        // into it.
        status = new TextView(getContext());
        status.setGravity(Gravity.CENTER);
        root.addView(status);
        LinearLayout buttons = new LinearLayout(getContext());
        Button later = new Button(getContext());
        later.setText(info.isMandatory() ? "退出" : "以后再说");
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener may show other
                // UI or finish the activity.
                dismiss();
                if (info.isMandatory()) {
                    listener.onExit();
                } else {
                    listener.onCancel();
                }
            }
        });
        final Button update = new Button(getContext());
        update.setText("立即更新");
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start a second download to the same
                // file.
                update.setEnabled(false);
                download();
            }
        });
        // A width of 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(later, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(update, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void download() {
        // Uses the external cache when it is available, else internal storage. The name comes from
        // the version, so version "2.1" is saved as update_2.1.apk, and a second try for the same
        // version writes to the same file.
        final String path = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir(),
                "update_" + info.getVersion() + ".apk").getAbsolutePath();
        status.setText("正在下载…");
        FileDownloader.getImpl().create(info.getUrl()).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (totalBytes > 0) {
                    // The 100L makes the product a long, so large files do not overflow int:
                    // 30,000,000 of 60,000,000 bytes gives 50%. When the total is unknown (0 or
                    // less), the line is left unchanged.
                    status.setText("正在下载 " + soFarBytes * 100L / totalBytes + "%");
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                dismiss();
                // The path is read from the task, so it is the file the downloader actually wrote.
                listener.onDownloadSuccess(task.getTargetFilePath());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                status.setText("下载失败");
                // A non-mandatory dialog closes on failure; a mandatory one stays open with its
                // failure text, leaving the exit button as the way out.
                if (!info.isMandatory()) {
                    dismiss();
                }
                listener.onDownloadFailed(info.isMandatory(), e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }
}
