/*
 * Blurs a bitmap with RenderScript's intrinsic blur after shrinking it sixteenfold. The result is
 * the small blurred copy, not a bitmap the size of the input, and any failure returns the input
 * unchanged.
 */
package com.fenbefen.util;

import android.content.Context;
import android.graphics.Bitmap;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

public class BlurUtils {
    private static int downsampleFactor = 16;

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {

        try {
            // Integer division happens before Math.round, so 1080x1920 becomes 67x120. A side
            // under 16 pixels gives 0, createScaledBitmap throws, and the catch returns the
            // original.
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap, Math.round(bitmap.getWidth() / downsampleFactor),
                    Math.round(bitmap.getHeight() / downsampleFactor), false);

            RenderScript renderScript = RenderScript.create(context);
            final ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript,
                    Element.U8_4(renderScript));
            final Allocation in = Allocation.createFromBitmap(renderScript, scaledBitmap);
            final Type type = in.getType();
            final Allocation out = Allocation.createTyped(renderScript, type);

            // The intrinsic accepts radii above 0 up to 25; other values throw and end in the
            // catch.
            intrinsicBlur.setRadius(radius);
            intrinsicBlur.setInput(in);
            intrinsicBlur.forEach(out);
            // The blurred pixels overwrite scaledBitmap, which is why that bitmap is returned.
            out.copyTo(scaledBitmap);

            in.destroy();
            out.destroy();
            intrinsicBlur.destroy();
            renderScript.destroy();
            type.destroy();

            return scaledBitmap;
        } catch (Exception e) {
            e.printStackTrace();

            return bitmap;
        }
    }
}
