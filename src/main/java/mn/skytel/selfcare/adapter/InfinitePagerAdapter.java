package mn.skytel.selfcare.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a {@link PagerAdapter} so that its pages repeat in a loop.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private static final String TAG = "InfinitePagerAdapter";
    private PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    //use this count to make looping possible
    @Override
    public int getCount() {
        // When the wrapped adapter has any pages, this reports 10 pages, or the real count if that
        // is larger. Positions are mapped back
        // with modulo, so with 3 real pages, position 7 shows page 1. An empty wrapped adapter
        // gives 0, which also avoids modulo by zero.
        if (getRealCount() == 0)
            return 0;
        //return a number if you want the looping possible otherwise return getRealCount()
        return Math.max(10, getRealCount());
    }

    //return the real number of views
    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //get the real position
        int realPosition = position % getRealCount();
        Log.d(TAG,"pos;"+position);
        // The wrapped adapter receives only real positions, from 0 to getRealCount() - 1.
        return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //get the real position
        position = position % getRealCount();
        // The position is mapped the same way as in instantiateItem, so the wrapped adapter
        // removes the page it created.
        adapter.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return adapter.isViewFromObject(view, o);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //get the real position
        position = position % getRealCount();
        return adapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        // Unlike instantiateItem, getPageWidth and setPrimaryItem pass the position through
        // unmapped, so values up to getCount() - 1 reach the wrapped adapter.
        return adapter.getPageWidth(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the wrapped adapter, so its notifyDataSetChanged reaches the
        // pager directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return adapter.getItemPosition(object);
    }
}
