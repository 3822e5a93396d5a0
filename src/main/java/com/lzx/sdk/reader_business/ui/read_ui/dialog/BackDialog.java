/*
 * The dialog is built on first show from the novel set beforehand, and every outcome goes to the
 * listener: onClose with no target novel to leave, onAddBookshelf to shelve. show(boolean) decides
 * whether the dialog appears at all.
 */
package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;

/**
 * Asked on leaving the reading page: a novel already on the shelf is left at once, any other may
 * be added to the shelf first.
 */
public class BackDialog extends Dialog {
    /**
     * Read only in onCreate, so it must be set before the first show to appear in the message; a
     * null novel leaves the title out.
     */
    private Novel novel;
    private onBackDialogClickListener listener;

    public BackDialog(Context context) {
        super(context, R.style.RechargeDialog);
    }

    public void setNovel(Novel novel) {
        this.novel = novel;
    }

    /**
     * The listener must be set first, since a shelved novel skips the dialog and calls onClose
     * straight away.
     */
    public void show(boolean inBookshelf) {
        if (inBookshelf) {
            listener.onClose(null);
        } else {
            show();
        }
    }

    public interface onBackDialogClickListener {
        void onClose(String targetNovelId);

        void onAddBookshelf();
    }

    public void setListener(onBackDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = novel == null ? "" : "《" + novel.getTitle() + "》";
        setContentView(DialogViews.panel(getContext(), "喜欢" + title + "就加入书架吧",
                DialogViews.button(getContext(), "退出阅读", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button dismisses before notifying, so the dialog is closed whatever
                        // the listener does next.
                        dismiss();
                        listener.onClose(null);
                    }
                }),
                DialogViews.button(getContext(), "加入书架", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        listener.onAddBookshelf();
                    }
                })));
    }
}
