// Stand-in for the MuPDF viewer activity (com.artifex.mupdfdemo), which no registry here serves and
// whose renderer is native code: a plain activity that names the file it was given.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(uri == null ? "" : uri.getLastPathSegment());
        setContentView(textView);
        setTitle(uri == null ? "" : uri.getLastPathSegment());
    }
}
