package com.ralratro.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.mil.kt.pr.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawablesTest {

    /**
     * Renders at the drawable's intrinsic size. A drawable without one reports -1, and
     * createBitmap rejects that size.
     */
    static Bitmap draw(int id) {
        Drawable d = RuntimeEnvironment.getApplication().getDrawable(id);
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b;
    }

    /**
     * True as soon as one pixel has nonzero alpha. A fully transparent image counts as not
     * showing.
     */
    static boolean shows(Bitmap b) {
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) >>> 24 != 0) return true;
            }
        }
        return false;
    }

    // every image the screens set shows, and no two look alike: the 31 styles and each control's states
    // tell apart; the file list's play and pause are the effects screen's
    @Test
    public void everyDrawableShowsAndNoTwoLookAlike() throws Exception {
        List<String> names = new ArrayList<>();
        List<Bitmap> images = new ArrayList<>();
        // getFields gives no fixed order. The alias pattern below accepts either name first.
        for (Field f : R.drawable.class.getFields()) {
            Bitmap b = draw(f.getInt(null));
            assertTrue(f.getName(), shows(b));
            names.add(f.getName());
            images.add(b);
        }
        // The number of drawables is pinned, so adding or removing an image means changing 47.
        assertEquals(47, names.size());
        for (int i = 0; i < images.size(); i++) {
            for (int j = i + 1; j < images.size(); j++) {
                String pair = names.get(i) + " " + names.get(j);
                // Only the same word with and without the ic_ prefix may render identically, e.g.
                // "play ic_play". The \2 backreference forces the word to match, and every other
                // pair must differ.
                boolean alias = pair.matches("(ic_)?(play|pause) (ic_)?\\2");
                assertEquals(pair, alias, images.get(i).sameAs(images.get(j)));
            }
        }
    }
}
