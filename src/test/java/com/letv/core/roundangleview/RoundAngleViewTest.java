/*
 * Checks, under Robolectric's native graphics, that the rounded-corner views clip their corners to
 * transparent pixels. Each view gets a red background, is laid out at exactly 100 by 100 px and is
 * drawn into an ARGB bitmap, and the test then reads alpha values back at chosen points. The
 * linear-layout case compares clipping inside the padding with clipping of the whole bounds.
 */
package com.letv.core.roundangleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.letv.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
public class RoundAngleViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both attributes are given as strings, as they would appear in layout XML, so the view parses
     * the dimension and the boolean itself.
     */
    private static AttributeSet attrs(String corners, String onlyInPadding) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.round_angle_corners, corners)
                .addAttribute(R.attr.round_angle_onlyClipContentInPadding, onlyInPadding)
                .build();
    }

    private static Bitmap draw(View v) {
        // The opaque red background fills every pixel the view draws, so an alpha of 0 can only
        // mean the pixel was clipped.
        v.setBackgroundColor(Color.RED);
        v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int alpha(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y));
    }

    @Test
    public void roundAngleViewClipsCornersOfAttribute() {
        Bitmap b = draw(new RoundAngleView(context, attrs("20px", "false")));
        // With a 20 px radius, points (1,1) and (4,0) lie outside the corner arc, while (20,0) is
        // where the straight top edge begins.
        assertEquals(0, alpha(b, 1, 1));
        assertEquals(0, alpha(b, 4, 0));
        assertEquals(255, alpha(b, 20, 0));
        assertEquals(255, alpha(b, 50, 50));
    }

    @Test
    public void cornersDefaultToDimen3dp() {
        Bitmap b = draw(new RoundAngleView(context));
        // The default radius is about 3 px at mdpi, so only the outermost corner pixel is cut. It
        // may be partly anti-aliased, which is why the check is below 128 rather than exactly 0.
        assertTrue(alpha(b, 0, 0) < 128);
        assertEquals(255, alpha(b, 4, 0));
        assertEquals(255, alpha(b, 50, 50));
    }

    @Test
    public void linearLayoutClipsInsidePaddingUnlessToldOtherwise() {
        RoundAngleLinearLayout inPadding = new RoundAngleLinearLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.round_angle_corners, "20px").build());
        inPadding.setPadding(10, 10, 10, 10);
        Bitmap b = draw(inPadding);
        // With 10 px padding the clip rectangle runs from 10 to 90. The padding pixel (5,50) and
        // the inner corner (12,12) are transparent, while (15,50) is inside the clip.
        assertEquals(0, alpha(b, 5, 50));
        assertEquals(0, alpha(b, 12, 12));
        assertEquals(255, alpha(b, 15, 50));

        RoundAngleLinearLayout whole = new RoundAngleLinearLayout(context, attrs("20px", "false"));
        whole.setPadding(10, 10, 10, 10);
        b = draw(whole);
        // With the flag false the clip covers the whole view, so the padding pixel stays opaque
        // and only the outer corner (1,1) is cut.
        assertEquals(255, alpha(b, 5, 50));
        assertEquals(0, alpha(b, 1, 1));
    }
}
