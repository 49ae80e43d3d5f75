/*
 * Keeps at most one blocking progress dialog. progressBar first closes any dialog still open, then
 * shows a new one for the given context. dismissDialogue closes the dialog and forgets it, so
 * repeated or unmatched dismiss calls do nothing harmful.
 */
package com.daldator.products.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog that screens show while they wait for the server.
 */
public class SingletonClass {
    private static SingletonClass mInstance;
    private ProgressDialog progressDialog;

    public static synchronized SingletonClass getInstance() {
        if (mInstance == null) {
            mInstance = new SingletonClass();
        }
        return mInstance;
    }

    public void progressBar(Context context) {
        dismissDialogue();
        // Built on the caller's context, so that context must be an Activity that can show a
        // window.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the back key cannot hide it; only dismissDialogue closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialogue() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
