/*
 * Dialog button listener with an empty body, so pressing the button only closes the dialog.
 */
package app.audio;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final DialogHelper owner;

    NoOpClickListener(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
