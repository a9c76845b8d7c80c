/*
 * Builds a dialog titled with the app name whose only content is one text view holding the about
 * string, padded 24 px on each side, so no layout file is needed.
 */
package org.braneTor.HadiTV.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import org.braneTor.HadiTV.R;

/**
 * Shows the app's name and what it offers; the logo on the home screen opens it.
 */
public class AboutDialog extends Dialog {

    public AboutDialog(Context context) {
        super(context);
        setTitle(R.string.app_name);
        TextView aboutText = new TextView(context);
        aboutText.setPadding(24, 24, 24, 24);
        aboutText.setText(R.string.about);
        setContentView(aboutText);
    }
}
