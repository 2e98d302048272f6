/*
 * Draws a padded column of slot item views that a SlotReelScroller moves by pixel deltas.
 * onMeasure derives the item height from the view height and the visible count and places the
 * items on a grid. Each onScroll shifts every item, rotates the list once an item leaves the
 * frame, and redraws. When a requested scroll ends, onFinished starts a one-second corrective
 * scroll that centers the item at index visibleSlotItems and reports its original slot index.
 * setSlotItems and setNumberOfVisibleItems must be called before the view is measured.
 */
package mn.skytel.selfcare.util.lotto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WheelView extends View implements SlotReelScroller.ScrollingListener{

    /**
     * Inset in pixels on every side of the frame; items are drawn inside it, and the horizontal
     * offsets for locations 1 and 3 are multiples of it.
     */
    private static final int FRAME_PADDING = 10;


    public static String TAG = WheelView.class.getSimpleName();

    private Drawable wheelFrame;
    List<DrawSlotItem> mSlotItems;
    Paint mWhiteBackgroundPaint;
    private GradientDrawable topShadow, bottomShadow;
    private OnScrollFinishedListener mScrollFinishedListener;
    private SlotReelScroller mReelScroller;
    int mViewWidth, itemHeight, itemX;
    private Rect mFullViewRect;
    int mViewFullWidth, mViewFullHeight;

    private int[] SHADOWS_COLORS = new int[]{0xff111111, 0x00aaaaaa, 0x00aaaaaa};

    private boolean sameDelta = false;

    private int realDistance = 0;
    /**
     * Number of items fitted into the view's height; it is also the list index of the item
     * centered after scrolling.
     */
    private int visibleSlotItems = 1;
    private boolean scrollDown = false;
    /**
     * Set when a scroll starts, so only the end of a requested scroll, not the corrective one,
     * triggers centering.
     */
    private boolean checkForMiddling = false;
    /**
     * Read while drawing: 1 shifts the items right and widens the frame leftward, 3 shifts the
     * items left, and other values leave both unshifted.
     */
    int location;


    public WheelView(Context context) {
        super(context);
        init(context);
    }


    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    void init(Context ctx) {
        mFullViewRect = new Rect();
        mReelScroller = new SlotReelScroller(ctx, this);

        mWhiteBackgroundPaint = new Paint();
        mWhiteBackgroundPaint.setColor(Color.TRANSPARENT);


        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);

        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);

        mSlotItems = new ArrayList<>();


    }

    /**
     * Items take their list order as slot indices, which stay attached through later rotations and
     * are what the finish listener receives.
     */
    public void setSlotItems(List<ISlotMachineItem> items, int location) {
        fillSlotDrawItems(items);
        this.location = location;
    }

    void fillSlotDrawItems(List<ISlotMachineItem> items) {

        mSlotItems.clear();

        int counter = 0;
        for (ISlotMachineItem item : items) {

            mSlotItems.add(new DrawSlotItem(item, counter));
            counter++;
        }
    }


    public void setNumberOfVisibleItems(int num) {
        visibleSlotItems = num;
    }


    /**
     * A zero delta starts nothing, so no onFinished follows and no centering happens.
     */
    public void scroll(int delta, int time, boolean useDelta) {
        if ( delta != 0) {
            checkForMiddling = true;
            realDistance = delta;
            sameDelta = useDelta;
            mReelScroller.scroll(delta, time, useDelta);
        }


    }

    public void setScrollFinishedListener(OnScrollFinishedListener scrollFinishedListener) {
        mScrollFinishedListener = scrollFinishedListener;
    }

    public void setWheelBackground(Drawable wheelBackground) {
        wheelFrame = wheelBackground;
    }

    public void setWheelScrollingDirection(boolean scrollDown) {
        this.scrollDown = scrollDown;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mViewFullWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        mViewFullHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        mViewWidth = mViewFullWidth - FRAME_PADDING * 2;
        int viewHeight = mViewFullHeight - FRAME_PADDING * 2;

        // For example, a full height of 320 leaves 300 inside the padding, and with 3 visible
        // items each is 100 tall; the visible count must be nonzero here.
        itemHeight = viewHeight / visibleSlotItems;

        Log.d(TAG, "mViewFullWidth: " + mViewFullWidth);
        Log.d(TAG, "mViewFullHeight: " + mViewFullHeight);
        Log.d(TAG, "itemHeight: " + itemHeight);
        Log.d(TAG, "viewHeight: " + viewHeight);
        Log.d(TAG, "visibleSlotItems: " + visibleSlotItems);


        resetSlotItemsPositions(scrollDown);


        itemX = FRAME_PADDING;

        mFullViewRect.top = FRAME_PADDING;
        mFullViewRect.left = FRAME_PADDING;
        mFullViewRect.right = FRAME_PADDING + mViewWidth;
        mFullViewRect.bottom = mViewFullHeight - FRAME_PADDING;

        setMeasuredDimension(mViewFullWidth, mViewFullHeight);
    }


    @Override
    public void onDraw(Canvas canvas) {

        //drawing the wheel frame
        drawFrame(canvas);

        //drawing background
        canvas.drawRect(mFullViewRect, mWhiteBackgroundPaint);

        drawSlotItems(canvas);

    }

    private void drawSlotItems(Canvas canvas) {
        for (DrawSlotItem slotItem : mSlotItems) {


            View view = slotItem.getView();
            // Each item view is forced to exactly one cell, mViewWidth by itemHeight, before it is
            // drawn onto this canvas.
            view.measure(MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));

            view.layout(itemX, slotItem.getY() + FRAME_PADDING, itemX + mViewWidth, slotItem.getY() + FRAME_PADDING + itemHeight);

            canvas.save();

            // The translation puts the view at its item Y inside the top padding; location 1 adds
            // 30 pixels to the right and location 3 takes 30 away.
            if (location == 1) {
                canvas.translate(itemX + (FRAME_PADDING * 3), slotItem.getY() + FRAME_PADDING);
            }
            else if (location == 3) {
                canvas.translate(itemX - (FRAME_PADDING * 3), slotItem.getY() + FRAME_PADDING);
            }
            else {
                canvas.translate(itemX, slotItem.getY() + FRAME_PADDING);
            }

            view.draw(canvas);
            canvas.restore();
        }

    }

    private void drawFrame(Canvas canvas) {
        if (wheelFrame != null) {
            if (location == 1) {
                // For location 1 the frame extends 40 pixels past the view's left edge.
                wheelFrame.setBounds(-(FRAME_PADDING * 4), 0, mViewFullWidth, mViewFullHeight);
            }
            else {
                wheelFrame.setBounds(0, 0, mViewFullWidth, mViewFullHeight);
            }

            wheelFrame.draw(canvas);
        }
    }

    private void drawShadows(Canvas canvas) {
        int height = itemHeight;

        // The top shadow covers one item's height and starts at a fifth of itemX, 2 pixels with
        // the default padding; the bottom one covers the last item's height.
        topShadow.setBounds((int) (itemX * 0.2), 0, getWidth(), height);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    public int getItemHeight() {
        return itemHeight;
    }


    public int getItemFullHeight() {
        return mViewFullHeight;
    }


    /**
     * A positive delta moves every item up by delta and a negative one moves them down; e.g. a
     * delta of -20 takes an item from Y 100 to 120.
     */
    public void scroll(int delta) {
        boolean downwardScrolling = false;

        //getting the direction of the delta (we scroll up, or scroll down)
        if (delta < 0) {
            downwardScrolling = true;
        }

        //moving all items up/down with delta in the given direction
        for (DrawSlotItem item : mSlotItems) {


            item.setPosY(item.getY() - delta);


        }


        // This needs at least visibleSlotItems items; with 3 visible and a full height of 320, the
        // rotation fires once the third item's Y reaches 320.
        if (downwardScrolling) {

            //checking if the last visible item got out of the frame
            if (mSlotItems.get(visibleSlotItems - 1).getY() >= mViewFullHeight) {

                //rotating the items left, so the first item moves to the last position
                int counter = 0;
                for (int i = 1; i < mSlotItems.size(); i++) {
                    Collections.swap(mSlotItems, counter, i);
                    counter += 1;
                }

                // Snapping back to the grid after rotation discards the part of a cell already
                // scrolled; downward placement starts one cell above the frame.
                resetSlotItemsPositions(downwardScrolling);
            }
        }
        else {

            //because the direction is upward, we have to check if the first item got out of the frame
            if (mSlotItems.get(0).getY() <= -itemHeight) {

                //rotating the items left, so the next item comes first and the first item goes to the last position
                int counter = 0;
                for (int i = 1; i < mSlotItems.size(); i++) {
                    Collections.swap(mSlotItems, counter, i);

                    counter += 1;
                }

                // Upward placement starts at 0, so the new first item sits at the top of the
                // frame.
                resetSlotItemsPositions(downwardScrolling);
            }
        }


        invalidate();

    }


    void resetSlotItemsPositions(boolean isDirectionDownward) {
        int counter = 0;

        if (isDirectionDownward) {
            // Example with itemHeight 100: downward gives Y -100, 0, 100, …; upward gives 0, 100,
            // 200, ….
            counter = -1;
        }

        for (DrawSlotItem item : mSlotItems) {

            item.setPosY(counter * itemHeight);

            counter += 1;
        }
    }

    @Override
    public void onScroll(int delta) {
        scroll(delta);
    }

    @Override
    public void onFinished() {
        // Clearing the flag after positionNearestMiddleItem overrides the true that its corrective
        // scroll set, so that scroll's own finish does nothing.
        if ( checkForMiddling ) {
            positionNearestMiddleItem();
            checkForMiddling = false;
        }
    }

    private void positionNearestMiddleItem() {
        // Worked example: a full height of 320 gives a middle line of 150, and with itemHeight 100
        // the item's top should sit at 100, so an item at Y 130 gets a delta of 30 and moves up to
        // 100.
        int middleTopLineY = (mViewFullHeight - FRAME_PADDING * 2) / 2;

        // Reads index visibleSlotItems, so the list must hold more items than are visible.
        int slotItemTopLineY = mSlotItems.get(visibleSlotItems).getY() ;
        int slotItemMiddlePos = itemHeight / 2;

        scroll(slotItemTopLineY - (middleTopLineY  - slotItemMiddlePos), 1000, sameDelta);

        if (mScrollFinishedListener != null) {
            // The index is reported right after the corrective scroll is started, before that
            // scroll has animated.
            mScrollFinishedListener.onWheelFinishedScrolling(mSlotItems.get(visibleSlotItems).getSlotPosition());
        }
    }


    public interface OnScrollFinishedListener {
        void onWheelFinishedScrolling(int index);
    }

    /**
     * Pairs an item view with its current Y inside the padded frame and its original slot index.
     */
    class DrawSlotItem {


        View view;
        int positionY;
        int slotPosition;

        public DrawSlotItem(ISlotMachineItem item, int position) {
            this.view = item.getView();
            slotPosition = position;
        }


        public void setPosY(int y) {
            this.positionY = y;
        }


        public int getY() {
            return positionY;
        }


        public View getView() {
            return view;
        }


        public int getSlotPosition() {
            return slotPosition;
        }
    }

}
