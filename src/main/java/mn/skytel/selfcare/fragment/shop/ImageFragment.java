/*
 * Builds one pager page that shows a single picture. newInstance stores the address in the
 * fragment's arguments, onCreate reads it back into imgUrl, and onCreateView inflates the layout
 * and hands the address and the ImageView to ImageLoader. The address travels in arguments because
 * the framework recreates fragments with the no-argument constructor and restores their arguments.
 */
package mn.skytel.selfcare.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.util.cache.ImageLoader;

/**
 * One page of a product's image pager: shows the picture at the given address.
 */
public class ImageFragment extends Fragment {

    private static final String TAG_IMAGE_URL = "Image_url";

    private String imgUrl;

    public static ImageFragment newInstance(String imageUrl) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(TAG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imgUrl = getArguments().getString(TAG_IMAGE_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView image = (ImageView) v.findViewById(R.id.product_image);
        // A page made without newInstance, or with a null address, keeps imgUrl null and shows the
        // layout's ImageView without loading anything.
        if (imgUrl != null) {
            new ImageLoader(getActivity()).DisplayImage(imgUrl, image);
        }
        return v;
    }
}
