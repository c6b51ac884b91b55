/*
 * Draws a level display: two white discs offset from the view center by the sine of roll and pitch
 * and mirrored through that center, plus a rotated label showing the larger tilt in degrees.
 * onSizeChanged sets the center and disc size that onDraw reads, and setOrientation stores rounded
 * angles and schedules a redraw.
 */
package com.quadetec.smarttiny.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class LevelView extends View {
    final String DEGREE = "°";
    private Paint paint_Ball = new Paint();
    private Paint paint_Text = new Paint();
    private RectF rect_View = new RectF();
    private float center_X, center_Y, ballSize;

    private float mPitch = 0f;
    private float mRoll = 0f;


    public LevelView(Context context) {
        super(context);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // x spans 0 to twice center_X; for example, roll 30 gives sin 0.5, so x is 1.5 × center_X,
        // three quarters across the width.
        float x = center_X * (1 + (float)Math.sin(Math.toRadians(mRoll)));
        float y = center_Y * (1 + (float)Math.sin(Math.toRadians(mPitch)));

        // Second ball is mirrored through the view center; XOR paint shows their overlap
        canvas.drawCircle(x, y, ballSize / 2, paint_Ball);
        canvas.drawCircle(center_X * 2 - x , center_Y * 2 - y, ballSize / 2, paint_Ball);

        // Rotate the angle label to follow the tilt direction
        float angle = (float)Math.atan2(-center_Y * (float)Math.sin(Math.toRadians(mPitch)), center_X * (float)Math.sin(Math.toRadians(mRoll)));
        canvas.save();
        // The y term and the rotation are negated because screen y grows downward; pitch 90 with
        // roll 0 gives an angle of -90°, so the text turns 90°.
        canvas.rotate(-(float)(Math.toDegrees(angle)), rect_View.right / 2, rect_View.bottom / 2);
        // The angle with the larger magnitude is shown with its sign, truncated to an int; pitch
        // -12 and roll 5 show "-12°".
        canvas.drawText((int)(Math.abs(mPitch) > Math.abs(mRoll) ? mPitch : mRoll) + DEGREE, rect_View.right / 2, rect_View.bottom / 2, paint_Text);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.rect_View.set(0, 0, w, h);
        center_X = w / 2f;
        center_Y = h / 2f;
        // Disc diameter is half the shorter side, so the radius is a quarter of it.
        ballSize = Math.min(this.rect_View.right / 2, this.rect_View.bottom / 2);
    }

    private void initPaint() {
        paint_Ball.setAntiAlias(true);
        paint_Ball.setColor(Color.WHITE);
        // XOR makes the areas where the discs and text overlap cancel out.
        paint_Ball.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        paint_Text.setAntiAlias(true);
        paint_Text.setColor(Color.WHITE);
        paint_Text.setAlpha(255);
        paint_Text.setTextSize(120);
        paint_Text.setTextAlign(Paint.Align.CENTER);
        paint_Text.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
    }

    public void setOrientation(float pitch, float roll) {
        boolean updated = false;

        if (mPitch != pitch) {
            // Stored angles are whole degrees.
            mPitch = Math.round(pitch);
            updated = true;
        };

        if (mRoll != roll) {
            mRoll = Math.round(roll);
            updated = true;
        };

        // postInvalidate lets callers outside the UI thread request a redraw.
        if (updated) postInvalidate();
    }
}
