/*
 * Click listener that dismisses the dialog it was built with. It serves as the close button of the
 * file-choice dialog.
 */
package app.audio;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
