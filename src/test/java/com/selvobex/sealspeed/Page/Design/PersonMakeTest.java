/*
 * Renders both seals of Person_Make into ARGB bitmaps and counts exact pixel colours. Colours and
 * ground set in the layout are thus checked through what the views paint, not through getters. The
 * first test reads the views in their laid-out size. The second forces the square into tall bounds
 * and builds an oval from an attribute set holding one standard attribute.
 */
package com.selvobex.sealspeed.Page.Design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selvobex.sealspeed.Handle.CircleCanvas02;
import com.selvobex.sealspeed.Handle.SquareCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal seal screen draws its two seals from the attributes of its layout. */
@RunWith(RobolectricTestRunner.class)
public class PersonMakeTest {

    @Test
    public void showsSquareAndOvalSealsDrawnFromLayoutAttributes() {
        // Started with an explicit intent here, and with none in the second test, so both ways of
        // building the screen are covered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Person_Make.class);
        Person_Make page = Robolectric.buildActivity(Person_Make.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The content frame's first child is the layout root; the casts below depend on square
        // then oval being its first two children.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        SquareCanvas square = (SquareCanvas) root.getChildAt(0);
        CircleCanvas02 oval = (CircleCanvas02) root.getChildAt(1);
        assertTrue(square.isShown() && oval.isShown());

        // Square: white ground (sq_bac), frame and text in colorAccent (the defaults are clear and red).
        Bitmap s = draw(square);
        // A point one eighth in from the corner lies on the square's ground, not on its frame or
        // text.
        assertEquals(0xFFFFFFFF, s.getPixel(s.getWidth() / 8, s.getHeight() / 8));
        // A count above four widths' worth needs solid strokes, not a few blended edge pixels.
        assertTrue(count(s, 0xFFE53935) > s.getWidth() * 4);
        // Its four characters are allowed: no warning.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Oval: ring and text in color01 (the default is colorAccent).
        Bitmap o = draw(oval);
        assertTrue(count(o, 0xFFC62828) > o.getWidth() * 4);
        // None of the square's colour may appear in the oval.
        assertEquals(0, count(o, 0xFFE53935));
    }

    @Test
    public void squareCentresInATallViewAndOvalKeepsStandardAttributes() {
        Person_Make page = Robolectric.buildActivity(Person_Make.class).setup().get();
        SquareCanvas square = (SquareCanvas) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Taller than wide: the square sits in the middle, with clear space above and below.
        square.layout(0, 0, 100, 200);
        Bitmap s = draw(square);
        // Above the centred square the pixel stays fully clear.
        assertEquals(0, s.getPixel(50, 20));
        // Mid-height lies inside the square; with a side of 100 px it spans y 50 to 150.
        assertEquals(0xFFFFFFFF, s.getPixel(20, 100));

        // A standard attribute must still take effect, so the view hands its attributes on to
        // View.
        CircleCanvas02 oval = new CircleCanvas02(page, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.visibility, "invisible").build());
        assertEquals(View.INVISIBLE, oval.getVisibility());
    }

    private static Bitmap draw(View view) {
        // Sized from the current layout; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        // Only exact ARGB matches count, so blended edge pixels are left out.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }
}
