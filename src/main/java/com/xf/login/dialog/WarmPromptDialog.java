/*
 * One-button notice dialog used in builder-then-setter order: builder inflates the layout and
 * creates the dialog, setMsg fills the text, setEnterButton wires the button, and show displays
 * it. builder must run first because the setters use the views it finds.
 */
package com.xf.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xf.login.utlis.XFGetIDUtlis;

/**
 * 温馨提示弹窗
 */
public class WarmPromptDialog {
    private Context context;
    private Dialog dialog;
    private TextView xf_tv_msg;
    private Button xf_btn_enter;

    public WarmPromptDialog(Context context) {
        this.context = context;
    }

    public WarmPromptDialog builder() {
        View view = LayoutInflater.from(context).inflate(XFGetIDUtlis.getLayoutId(context, "xf_view_warm_prompt"), null);
        xf_tv_msg = (TextView) view.findViewById(XFGetIDUtlis.getId(context, "xf_tv_msg"));
        xf_btn_enter = (Button) view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_enter"));
        dialog = new Dialog(context, XFGetIDUtlis.getStyleId(context, "WarmPromptDialogStyle"));
        dialog.setContentView(view);
        // Tapping outside does not close the notice.
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * Setters return this so calls chain, e.g. new
     * WarmPromptDialog(ctx).builder().setMsg(m).setEnterButton(l).show().
     */
    public WarmPromptDialog setMsg(String msg) {
        xf_tv_msg.setText(msg);
        return this;
    }

    /** 点击确定先关闭提示，再执行 listener */
    public WarmPromptDialog setEnterButton(final View.OnClickListener listener) {
        xf_btn_enter.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onClick(view);
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
