package mn.skytel.selfcare.util.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that makes its text smaller, down to MIN_TEXT_SIZE_SP, when a line of it would be wider
 * than the view. The size set in the layout or with setTextSize is the largest it uses. Fitting is
 * on until setSizeToFit(false).
 */
public class AutofitTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 8;

    private float maxTextSize;
    private boolean sizeToFit = true;
    private final TextPaint probe = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void setSizeToFit(boolean sizeToFit) {
        this.sizeToFit = sizeToFit;
        if (sizeToFit) {
            refit();
        } else {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        refit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit();
        }
    }

    private void refit() {
        // The width is 0 until the first layout, and also while the TextView constructor runs.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || !sizeToFit) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        String[] lines = getText().toString().split("\n");
        probe.set(getPaint());
        float size = maxTextSize;
        float textWidth = widest(lines, size);
        if (textWidth > width) {
            // Text width grows in step with the size, so start from the proportional size and
            // step down where rounding still leaves it too wide.
            size = Math.max(minSize, (float) Math.floor(size * width / textWidth));
            while (size > minSize && widest(lines, size) > width) {
                size--;
            }
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private float widest(String[] lines, float size) {
        probe.setTextSize(size);
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, probe.measureText(line));
        }
        return widest;
    }
}
