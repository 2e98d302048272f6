package mn.skytel.selfcare.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a ScrollView. When expanded it is as tall as all its rows together, so
 * that the page scrolls rather than the grid.
 */
public class SGridView extends GridView {
    private boolean expanded;

    public SGridView(Context context) {
        this(context, null);
    }

    public SGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // At most this tall: GridView then measures the height of all its rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
