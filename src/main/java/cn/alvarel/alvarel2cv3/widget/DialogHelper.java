/*
 * Each setter passes straight through to an AlertDialog.Builder and returns the wrapper, so calls
 * can be chained.
 */
package cn.alvarel.alvarel2cv3.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the app's message dialogs: builder(context).setMessage(..).setPositiveButton(..).build().
 */
public class DialogHelper {

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        /**
         * The dialog is shown in this context's window, so the context should be an Activity.
         */
        Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Dialog build() {
            // create() does not show the dialog, so the caller must call show() on the result.
            return builder.create();
        }
    }
}
