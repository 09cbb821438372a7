/*
 * Builds a themed dialog from the dlg_alert_ex layout with a message, an optional title and up to
 * two optional buttons. The Builder setters only store values. create() sets the layout, shows the
 * title only when one was set and wires each button through bind; show() is create() followed by
 * Dialog.show(). A title or button whose text was never set is left exactly as the layout defines
 * it.
 */
package com.bridarix.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridarix.R;

/**
 * 提示框:标题、内容,以及可选的确定/取消按钮。
 */
public class AlertDialogEx extends Dialog {

    public AlertDialogEx(Context context) {
        super(context, R.style.dialogBaseTheme);
    }

    public static class Builder {
        private Context context;
        /**
         * A null title or button text means create() leaves that view untouched.
         */
        private String title, message, positive, negative;
        private View.OnClickListener positiveListener, negativeListener;
        private boolean positiveDismiss, negativeDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * @param dismiss 点击后是否关闭对话框
         */
        public Builder setPositiveButton(String text, View.OnClickListener l, boolean dismiss) {
            positive = text;
            positiveListener = l;
            positiveDismiss = dismiss;
            return this;
        }

        /**
         * Same contract as setPositiveButton, applied to the negative button.
         */
        public Builder setNegativeButton(String text, View.OnClickListener l, boolean dismiss) {
            negative = text;
            negativeListener = l;
            negativeDismiss = dismiss;
            return this;
        }

        public AlertDialogEx create() {
            final AlertDialogEx dialog = new AlertDialogEx(context);
            dialog.setContentView(R.layout.dlg_alert_ex);
            TextView tvTitle = dialog.findViewById(R.id.alert_tv_title);
            if (title != null) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            ((TextView) dialog.findViewById(R.id.alert_tv_message)).setText(message);
            bind(dialog, (TextView) dialog.findViewById(R.id.alert_btn_positive), positive, positiveListener, positiveDismiss);
            bind(dialog, (TextView) dialog.findViewById(R.id.alert_btn_negative), negative, negativeListener, negativeDismiss);
            return dialog;
        }

        public AlertDialogEx show() {
            AlertDialogEx dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * A null text returns at once, so that button gets no text, no listener and no visibility
         * change. On click, the dismissal comes before the caller's listener, so with dismiss true
         * the listener runs after the dialog is already dismissed. A null listener with dismiss
         * true gives a plain close button.
         */
        private void bind(final Dialog dialog, TextView button, String text, final View.OnClickListener l, final boolean dismiss) {
            if (text == null) return;
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismiss) dialog.dismiss();
                    if (l != null) l.onClick(v);
                }
            });
        }
    }
}
