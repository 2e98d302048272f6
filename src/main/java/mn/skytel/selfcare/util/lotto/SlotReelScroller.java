/*
 * Animates one reel scroll with an accelerate-decelerate Scroller, stepping it by posting itself
 * to a Handler until the Scroller finishes. Each step turns the Scroller's Y into a change since
 * the last step and reports it through onScroll; onFinished follows at the end. Deltas are stored
 * by step index in the shared SlotDeltaSaver list, so a scroll started with shouldUseDelta replays
 * the stored values.
 */
package mn.skytel.selfcare.util.lotto;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

public class SlotReelScroller implements Runnable {

    private Scroller mScroller;

    private Handler mHandler;



    /**
     * Not reset by scroll, so it carries the previous scroll's end position into the next one.
     */
    int lastY = 0;
    private int distance;
    /**
     * The distance of the last finished scroll; a step whose absolute delta equals it is ignored,
     * which drops the jump from the old lastY back to the new start at 0.
     */
    private int previousDistance;

    private ScrollingListener mScrollListener;

    /**
     * Step index into SlotDeltaSaver.deltasList; it is never reset, so it keeps counting across
     * scrolls.
     */
    private int counter = 0;

    private boolean shouldUseSameDelta = false;
    // Scrolling listener interface
    public interface ScrollingListener {
        void onScroll(int delta);
        void onFinished();
    }

    public SlotReelScroller(Context context, ScrollingListener scrollListener) {
        mHandler = new Handler();

        mScroller = new Scroller(context,  new AccelerateDecelerateInterpolator());
        mScrollListener = scrollListener;
    }



    public void scroll(int distance, int time, boolean shouldUseDelta) {
        this.distance = distance;
        this.shouldUseSameDelta = shouldUseDelta;

        //stopping any running scroll
        mScroller.forceFinished(true);

        //scroll the wheel
        mScroller.startScroll(0, 0, 0, distance, time);
        mHandler.post(this);
    }



    @Override
    public void run() {
        // advancing the scroller
        mScroller.computeScrollOffset();
        //getting the current position
        int currentY = mScroller.getCurrY();

        //getting the difference between the current and the previous position
        int delta = currentY - lastY;

        //updating the last position with the current
        lastY = currentY;

        // A delta is recorded only when nothing is stored yet at index counter; e.g. with an empty
        // list, the first nonzero step is stored at 0 and counter then becomes 1.
        if ( (SlotDeltaSaver.deltasList.size() == 0 || SlotDeltaSaver.deltasList.size() <= counter)
                && Math.abs(delta) != previousDistance && delta != 0) {
            SlotDeltaSaver.deltasList.add(delta);
        }

        if ( Math.abs(delta) != previousDistance && delta != 0) {

            if (shouldUseSameDelta) {
                //just using the same deltas
                mScrollListener.onScroll(SlotDeltaSaver.deltasList.get(counter));
            }else {

                // A single step larger than 100 in either direction is replaced by the delta
                // stored for the previous step.
                if ( Math.abs(delta) > 100 ) {
                    //using the previous delta
                    mScrollListener.onScroll(SlotDeltaSaver.deltasList.get(counter - 1));

                }else {

                    //just scroll
                    mScrollListener.onScroll(delta);
                }

            }

            counter ++;



        }

        if (mScroller.isFinished()) {
            previousDistance = distance;
            mScrollListener.onFinished();

        } else {
            mHandler.post(this);
        }
    }
}
