package com.ralratro.voicechanger;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mil.kt.pr.R;

/**
 * Shows the user agreement (flg 2) or the privacy policy (flg 1) under the "title" extra.
 */
public class YActivity extends Activity {
    TextView titleView;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 15 dp in pixels, e.g. 45 px at density 3.0; the cast truncates.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        titleView = new TextView(this);
        // A missing title extra leaves the title empty.
        titleView.setText(getIntent().getStringExtra("title"));
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad);
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(this);
        textView = new TextView(this);
        // Any flg other than 1, including a missing extra, shows the user agreement.
        textView.setText(getIntent().getIntExtra("flg", 2) == 1 ? R.string.privacy_policy_text : R.string.user_agreement_text);
        textView.setTextSize(15);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(pad, 0, pad, pad);
        scroll.addView(textView);
        // Height 0 with weight 1 gives the scroll area all the space below the title, so long text
        // scrolls while the title stays in place.
        layout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(layout);
    }
}
