/*
 * Oval ShapeDrawable filled with the builder's colour, with white text drawn centred over it. The
 * fluent builder is a single object behind two interfaces, so config calls and buildRound all
 * write to the same fields before the constructor copies them. draw paints the oval first, then
 * sizes the text from the fixed font size or from the bounds. Alpha and colour filters are applied
 * to both the oval's paint and the text paint.
 */
package com.LorveZa.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A round coloured drawable with centred text (e.g. a person's initials), built with
 * TextDrawable.builder().beginConfig().fontSize(n).bold().endConfig().buildRound(text, color).
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final String text;
    private final int fontSize;

    private TextDrawable(Builder builder) {
        // OvalShape fills the whole bounds, so non-square bounds give an ellipse, not a circle.
        super(new OvalShape());
        getPaint().setColor(builder.color);
        // No intrinsic size: the ImageView lays it over its own bounds.
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        text = builder.text;
        fontSize = builder.fontSize;
        // A separate Paint keeps the text colour apart from the oval's fill paint returned by
        // getPaint().
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // Saving and restoring the canvas keeps the translate from shifting anything drawn after
        // this drawable.
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        int width = r.width();
        int height = r.height();
        // Without a size given, the text takes half of the smaller side.
        textPaint.setTextSize(fontSize < 0 ? Math.min(width, height) / 2f : fontSize);
        // The baseline is moved so the glyphs' vertical middle sits at the centre. For example,
        // with height 80, ascent -30 and descent 8, the baseline is 40 - (8 - 30) / 2 = 51. The
        // text is centred horizontally by Align.CENTER at width / 2.
        canvas.drawText(text, width / 2f, height / 2f - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // Both paints get the alpha, so the text fades together with the oval.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // The area outside the oval is transparent, so the drawable can never report itself
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    public interface IConfigBuilder {
        IConfigBuilder fontSize(int size);

        IConfigBuilder bold();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRound(String text, int color);
    }

    /**
     * Each config method returns this, so beginConfig, fontSize, bold and endConfig all act on one
     * instance. fontSize -1 means size from bounds, and bold switches on both the bold typeface
     * and fake bold.
     */
    private static class Builder implements IConfigBuilder, IShapeBuilder {
        private String text = "";
        private int color = Color.GRAY;
        private int fontSize = -1;
        private boolean bold;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            bold = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            // Text and colour are set only here, so the GRAY and empty-text defaults never reach a
            // built drawable.
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
