/*
 * Every setter stores its value and calls invalidate, and onDraw paints from those fields: the
 * faint track as a full circle, the arc over it and then the label. Only the animator changes
 * progress. Each frame writes the value and asks for a redraw. A new call cancels the running
 * animation and starts from the progress reached, so an interrupted move carries on from where the
 * ring stands.
 */
package mn.skytel.selfcare.util.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import mn.skytel.selfcare.R;

/**
 * Ring that fills clockwise from the top by a percentage, 0 to 100, with a text in its middle.
 * setProgressWithAnimation moves the ring from where it stands to the new percentage; values
 * outside 0 to 100 show as an empty or a full ring.
 */
public class CircularProgressBar extends View {
    /**
     * Converted to pixels by the screen density in the constructor and used as the width of both
     * the track and the ring.
     */
    private static final float STROKE_DP = 6;
    private static final long ANIMATION_MS = 1000;
    /**
     * Alpha out of 255. setColor replaces the paint's alpha with the colour's own, so this must be
     * applied after the colour.
     */
    private static final int TRACK_ALPHA = 50;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String userText = "";
    private ValueAnimator animator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = STROKE_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        setColor(ContextCompat.getColor(context, R.color.orange));
    }

    /**
     * The colour of the ring; the unfilled part is a faint shade of it.
     */
    public void setColor(int color) {
        ringPaint.setColor(color);
        trackPaint.setColor(color);
        trackPaint.setAlpha(TRACK_ALPHA);
        invalidate();
    }

    public void setUserText(String userText) {
        this.userText = userText;
        invalidate();
    }

    public void setProgressWithAnimation(float target) {
        if (animator != null) {
            // Without cancelling, two animators would write progress in turn and the ring would
            // flicker between them.
            animator.cancel();
        }
        // Clamped before animating: a target of 130 moves to 100 and one of -5 moves to 0.
        animator = ValueAnimator.ofFloat(progress, Math.max(0, Math.min(100, target)));
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval's edge, so half of it falls outside. For a 100 px view
        // with a 12 px stroke the diameter is 88, and the outer edge reaches 94 + 6 = 100.
        float diameter = Math.min(width, height) - stroke;
        if (diameter <= 0) {
            return;
        }
        float centreX = getPaddingLeft() + width / 2;
        float centreY = getPaddingTop() + height / 2;
        oval.set(centreX - diameter / 2, centreY - diameter / 2, centreX + diameter / 2, centreY + diameter / 2);
        canvas.drawOval(oval, trackPaint);
        // -90 degrees is the top. A progress of 25 sweeps 90 degrees, to the right-hand side.
        canvas.drawArc(oval, -90, progress * 360 / 100, false, ringPaint);

        // The text is a sixth of the ring's size, smaller where it would not fit inside the ring.
        textPaint.setTextSize(diameter / 6);
        // The inner diameter, less a margin. With a diameter of 88 and a stroke of 12 the room is
        // 60.8 px, against a starting text size of about 14.7.
        float room = (diameter - stroke) * 0.8f;
        float textWidth = textPaint.measureText(userText);
        if (textWidth > room) {
            // Text width scales with size, so this scale makes the text exactly as wide as the
            // room.
            textPaint.setTextSize(textPaint.getTextSize() * room / textWidth);
        }
        // The ascent is negative and the descent positive, so subtracting half their sum puts the
        // middle of the glyphs on the centre line.
        canvas.drawText(userText, centreX, centreY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
