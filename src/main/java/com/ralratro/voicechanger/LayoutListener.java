package com.ralratro.voicechanger;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

// Ad slot: no ad is loaded, the empty slot is hidden once laid out.
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    MicroAudjustActivity activity;
    LinearLayout adsLayout;

    LayoutListener(MicroAudjustActivity a, LinearLayout layout) {
        activity = a;
        adsLayout = layout;
    }

    @Override
    public void onGlobalLayout() {
        adsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        adsLayout.setVisibility(View.GONE);
    }
}
