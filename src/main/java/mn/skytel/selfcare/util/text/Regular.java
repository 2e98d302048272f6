package mn.skytel.selfcare.util.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the regular weight of the sans-serif face. A bold or italic style set on the view is
 * kept.
 */
public class Regular extends TextView {

    public Regular(Context context) {
        this(context, null);
    }

    public Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        int style = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
        setTypeface(Typeface.create(Typeface.SANS_SERIF, style));
    }
}
