// Stand-in for material-dialogs 0.9 (it needs the old support libraries): its names, handed on to android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * In this stub the dialog is an AlertDialog, so title, message, custom view and buttons use
 * AlertDialog's own layout and handling. material-dialogs instead builds its dialog on a plain
 * Dialog with its own layout.
 */
public class MaterialDialog extends AlertDialog {
    private final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context, builder.theme == Theme.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.builder = builder;
        setTitle(builder.title);
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.customView != null) {
            setView(builder.customView);
        }
        if (builder.positiveText != null) {
            setActionButton(DialogAction.POSITIVE, builder.positiveText);
        }
        if (builder.negativeText != null) {
            setActionButton(DialogAction.NEGATIVE, builder.negativeText);
        }
    }

    public View getCustomView() {
        return builder.customView;
    }

    public void setContent(CharSequence content) {
        setMessage(content);
        View message = findViewById(android.R.id.message);
        if (message != null) {
            message.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    public void setActionButton(DialogAction which, int textRes) {
        setActionButton(which, getContext().getText(textRes));
    }

    private void setActionButton(final DialogAction which, CharSequence text) {
        int button = which == DialogAction.POSITIVE ? BUTTON_POSITIVE
                : which == DialogAction.NEGATIVE ? BUTTON_NEGATIVE : BUTTON_NEUTRAL;
        setButton(button, text, (dialog, id) -> {
            if (which == DialogAction.POSITIVE && builder.onPositive != null) {
                builder.onPositive.onClick(this, which);
            }
            if (builder.onAny != null) {
                builder.onAny.onClick(this, which);
            }
        });
        // a button added after the dialog was first shown
        Button shown = getButton(button);
        if (shown != null) {
            shown.setText(text);
            shown.setVisibility(View.VISIBLE);
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private Theme theme = Theme.LIGHT;
        private CharSequence title;
        private CharSequence content;
        private View customView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onAny;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        /**
         * wrapInScrollView is ignored in this stub and the view is set as it is. material-dialogs
         * places the custom view inside a scroll view when the flag is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
