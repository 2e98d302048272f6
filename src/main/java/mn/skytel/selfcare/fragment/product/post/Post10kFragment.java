/*
 * Builds one page of a pager whose single text is chosen by a position argument. newInstance
 * stores the position in the arguments bundle, onCreate reads it back and onCreateView picks the
 * card, device or warranty string, in English when SkytelApplication.isEn is set. Because the
 * position is kept in the arguments, it survives when the fragment is recreated.
 */
package mn.skytel.selfcare.fragment.product.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;

/**
 * One page of the shop advice pager. position 0 is the top-up card, 1 the device and any other
 * the warranty page; the page shows that topic's summary.
 */
public class Post10kFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page position and onCreate reads it.
     */
    private static final String TAG_POSITION = "Tag_position";

    /**
     * Stays 0 when there are no arguments, so such a page shows the card text.
     */
    private int position;

    public static Post10kFragment newInstance(int position) {
        Post10kFragment fragment = new Post10kFragment();
        Bundle args = new Bundle();
        args.putInt(TAG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(TAG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post10k, container, false);
        Regular text = (Regular) view.findViewById(R.id.post10k_text);
        // Checked on every view creation, so the text follows the language flag as it stands at
        // that moment.
        if (position == 0) {
            text.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_advice_page_card : R.string.advice_page_card));
        } else if (position == 1) {
            text.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_advice_page_device : R.string.advice_page_device));
        } else {
            text.setText(getResources().getString(SkytelApplication.isEn ? R.string.en_advice_page_warranty : R.string.advice_page_warranty));
        }
        return view;
    }
}
