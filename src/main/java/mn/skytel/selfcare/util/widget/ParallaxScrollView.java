package mn.skytel.selfcare.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose top view (the first view inside its content) scrolls more slowly than the rest:
 * with a parallax factor of 1.2 the content moves 1.2 pixels for each pixel the top view moves, and
 * the content slides over it. A factor of 1 scrolls everything together.
 */
public class ParallaxScrollView extends ScrollView {
    private float parallaxFactor = 1f;

    public ParallaxScrollView(Context context) {
        this(context, null);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallaxFactor(float parallaxFactor) {
        this.parallaxFactor = parallaxFactor;
        applyParallax();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyParallax();
    }

    private void applyParallax() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        if (content.getChildCount() == 0) {
            return;
        }
        View top = content.getChildAt(0);
        float scrollY = getScrollY();
        top.setTranslationY(scrollY - scrollY / parallaxFactor);
    }
}
