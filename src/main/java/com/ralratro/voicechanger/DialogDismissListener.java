/*
 * Closes whichever dialog delivered the click and ignores the button index. It holds no state.
 */
package com.ralratro.voicechanger;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
