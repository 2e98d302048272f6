/*
 * The dot count and the selected dot are never stored. They are read from the pager on each
 * measure and draw, and the page listener only triggers a redraw. Measuring asks for the dot row
 * plus padding, and drawing centres the row in whatever width the view got.
 */
package mn.skytel.selfcare.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import mn.skytel.selfcare.R;

/**
 * Row of dots for an InfiniteViewPager, one per different page, centred in the view. The dot of
 * the shown page is orange, the others grey.
 */
public class Indicator extends View {
    private static final float RADIUS_DP = 3.5f;
    private static final float GAP_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private InfiniteViewPager viewPager;

    /**
     * Kept in a field so that the same instance can later be removed from the pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        gap = GAP_DP * density;
    }

    /**
     * Follows the pager from now on. Call it again after the pager gets a new adapter, so that the
     * number of dots is counted again.
     */
    public void setViewPager(InfiniteViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaching from the previous pager stops its page changes from redrawing this view.
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        // A new pager can have a different number of dots, and so a different measured width.
        requestLayout();
        invalidate();
    }

    private int dotCount() {
        return viewPager == null ? 0 : viewPager.getRealCount();
    }

    private float rowWidth(int dots) {
        // For 3 dots at density 2, the radius is 7 and the gap 16, so the row is 3 * 14 + 2 * 16 =
        // 74 px.
        return dots == 0 ? 0 : dots * 2 * radius + (dots - 1) * gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(rowWidth(dotCount())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact size or a smaller limit from the parent override the wanted
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int dots = dotCount();
        if (dots == 0) {
            return;
        }
        int selected = viewPager.getRealCurrentItem();
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth(dots)) / 2;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < dots; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == selected ? R.color.orange : R.color.mid_gray));
            // Each dot is one diameter plus one gap further right. With radius 7 and gap 16, dot 1
            // is centred at left + 37.
            canvas.drawCircle(left + radius + i * (2 * radius + gap), centreY, radius, paint);
        }
    }
}
