/*
 * Robolectric tests of Funny_Make, which is reached by tapping a template in the design tab's
 * grid. They check that a preset fills the AlternativeSeal's text, its per-character sizes and its
 * background, and fills both edit fields. They check that typing, the size seek bars and colour
 * picking each redraw the seal, and they run save and share through NewMakeTest's helpers. A
 * preset with no right text hides the second field and its size bar.
 */
package com.selvobex.sealspeed.Page.Design;

import static com.selvobex.sealspeed.Page.Design.NewMakeTest.idle;
import static com.selvobex.sealspeed.Page.Design.NewMakeTest.redrawn;
import static com.selvobex.sealspeed.Page.Design.NewMakeTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.sealspeed.Handle.AlternativeSeal;
import com.selvobex.sealspeed.Handle.HandleData;
import com.selvobex.sealspeed.MainActivity;
import com.selvobex.sealspeed.R;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Preset stamps, Funny_Make's save and share, and the empty-right-text rule. */
@RunWith(RobolectricTestRunner.class)
public class FunnyMakeTest {

    @Test
    public void presetOpensWithItsDataRedrawsAndSaves() throws Exception {
        Funny_Make a = open(5); // 全场大清底 / 1w起 on b2
        AlternativeSeal seal = a.findViewById(R.id.funny_seal01);
        assertEquals("全场大清底1w起", seal.getText().toString());
        // The first text starts at index 0 and the second at index 5, right after the five
        // characters of the first, so the two size spans are read at those indexes.
        assertEquals(HandleData.dp(11), sizeAt(seal, 0));
        assertEquals(HandleData.dp(9), sizeAt(seal, 5));
        assertEquals(R.drawable.b2, seal.getBactype());
        assertEquals("全场大清底", ((MyEditView) a.findViewById(R.id.funny_firsttext)).getText());
        assertEquals("1w起", ((MyEditView) a.findViewById(R.id.funny_secondtext)).getText());
        assertEquals(View.VISIBLE, a.findViewById(R.id.funny_second).getVisibility());

        // last is passed into each redrawn call and replaced by what it returns, so each later
        // step is compared with the picture left by the step before.
        Bitmap last = seal.getImage();
        type(a, R.id.funny_firsttext, "特价");
        last = redrawn(seal::getImage, last);
        type(a, R.id.funny_secondtext, "5折");
        last = redrawn(seal::getImage, last);
        assertEquals("特价5折", seal.getText().toString());
        // Progress 4 on the first bar gives dp(12) at index 0, where the preset showed dp(11).
        seek(a, R.id.funny_firstsize, 4);
        assertEquals(HandleData.dp(12), sizeAt(seal, 0));
        last = redrawn(seal::getImage, last);
        seek(a, R.id.funny_secondsize, 2);
        // Index 2 is the first character of the second text, right after the two characters of the
        // first text typed above.
        assertEquals(HandleData.dp(10), sizeAt(seal, 2));
        last = redrawn(seal::getImage, last);
        last = NewMakeTest.pickBlue(a, R.id.funny_color, seal::getImage, last);
        NewMakeTest.savesThreeWays(a, R.id.funny_save, last);
    }

    @Test
    public void menuSharesTheSavedPicture() throws Exception {
        Funny_Make a = open(0);
        // Share is tested on the first template, against the seal's current picture.
        NewMakeTest.shares(a, R.id.funny_titlebar, ((AlternativeSeal) a.findViewById(R.id.funny_seal01)).getImage());
    }

    @Test
    public void emptyRightTextHidesSecondFieldAndSize() throws Exception {
        Funny_Make a = open(19); // 绝对真实 with no right text, on b8
        AlternativeSeal seal = a.findViewById(R.id.funny_seal01);
        assertEquals("绝对真实", seal.getText().toString());
        assertEquals(R.drawable.b8, seal.getBactype());
        // INVISIBLE rather than GONE keeps the space of the hidden views in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.funny_second).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.funny_secondsize).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.funny_firstsize).getVisibility());
    }

    /** Taps the grid entry on the design tab and starts the screen it asks for. */
    private static Funny_Make open(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.seal_design_custom);
        // Scrolling first makes the RecyclerView bind the target row, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        grid.scrollToPosition(position);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.seal_rela01).performClick();
        // The intent MainActivity started is used to build Funny_Make, so the screen receives the
        // extras the grid sends.
        Funny_Make a = Robolectric.buildActivity(Funny_Make.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    private static int sizeAt(AlternativeSeal seal, int index) {
        // Reads the AbsoluteSizeSpan that covers the single character at index; indexing spans[0]
        // throws when no span covers it.
        AbsoluteSizeSpan[] spans = ((Spanned) seal.getText()).getSpans(index, index + 1, AbsoluteSizeSpan.class);
        return spans[0].getSize();
    }

    private static void seek(Funny_Make a, int id, int value) {
        ((SeekBar) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setProgress(value);
    }
}
