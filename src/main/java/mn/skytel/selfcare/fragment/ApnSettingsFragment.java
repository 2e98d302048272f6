/*
 * Shows one step of an illustrated APN settings guide and fills the inflated view with that step's
 * remote image and instruction text. The step index arrives through the fragment arguments.
 * Indices 0 to 7 each map to one image and one step string, and any other index hides the content
 * and shows an icon instead. The index is read in onCreate, views are bound in onCreateView, and
 * onViewCreated fills them, relying on that order.
 */
package mn.skytel.selfcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;

public class ApnSettingsFragment extends Fragment {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Bundle key under which newInstance stores the step index and onCreate reads it back.
	 */
	private static final String TAG_POSITION = "Advice_position";

	private LinearLayout containerLayout;
	private ImageView image;
	private Regular text;
	private ImageView icon;

	/**
	 * Step index that selects the image and text; defaults to 0.
	 */
	private int position;

	/**
	 * Builds the fragment with its step index in the arguments, so the index is still there when
	 * the framework recreates the fragment.
	 */
	public static ApnSettingsFragment newInstance(int position) {
		ApnSettingsFragment f = new ApnSettingsFragment();
		Bundle b = new Bundle();
		b.putInt(TAG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, position stays 0, so the first step is shown.
		if (getArguments() != null) {
			position = getArguments().getInt(TAG_POSITION);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Views are kept in fields because onViewCreated, which runs after this method returns,
		// fills them.
		View v = inflater.inflate(R.layout.fragment_apn_settings, container, false);
		containerLayout = (LinearLayout) v.findViewById(R.id.advice_content_container);
		image = (ImageView) v.findViewById(R.id.advice_image);
		text = (Regular) v.findViewById(R.id.advice_body_text);
		icon = (ImageView) v.findViewById(R.id.advice_icon);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each known step loads its image through a new ImageLoader bound to the activity, hides
		// the icon and shows the content block with the step text.
		switch (position) {
			case 0:
				ImageLoader loader=new ImageLoader(getActivity());
				loader.DisplayImage("https://images.operator.example/app/images/instructions/apn-settings/android/apn_1.png",image);
				// INVISIBLE rather than GONE keeps the icon's space in the layout.
				icon.setVisibility(View.INVISIBLE);
				containerLayout.setVisibility(View.VISIBLE);
				text.setText(getResources().getString(R.string.apn_step_1));
				break;
			case 1:
				ImageLoader loader1=new ImageLoader(getActivity());
				loader1.DisplayImage("https://images.operator.example/app/images/instructions/apn-settings/android/apn_2.png",image);
				icon.setVisibility(View.INVISIBLE);
				containerLayout.setVisibility(View.VISIBLE);
				text.setText(getResources().getString(R.string.apn_step_2));
				break;
			case 2:
				ImageLoader loader2=new ImageLoader(getActivity());
				loader2.DisplayImage("https://images.operator.example/app/images/instructions/apn-settings/android/apn_3.png",image);
				icon.setVisibility(View.INVISIBLE);
				containerLayout.setVisibility(View.VISIBLE);
				text.setText(getResources().getString(R.string.apn_step_3));
				break;
			case 3:
				ImageLoader loader3=new ImageLoader(getActivity());
				loader3.DisplayImage("https://images.operator.example/app/images/instructions/apn-settings/android/apn_4.png",image);
				icon.setVisibility(View.INVISIBLE);
				text.setText(getResources().getString(R.string.apn_step_4));
				containerLayout.setVisibility(View.VISIBLE);
				break;
			case 4:
				ImageLoader loader4=new ImageLoader(getActivity());
				loader4.DisplayImage("https://images.operator.example/app/images/instructions/apn-settings/android/apn_5.png",image);
				icon.setVisibility(View.INVISIBLE);
				text.setText(getResources().getString(R.string.apn_step_5));
				containerLayout.setVisibility(View.VISIBLE);
				break;
			case 5:
				ImageLoader loader5=new ImageLoader(getActivity());
				loader5.DisplayImage("https://images.operator.example/app/images/instructions/apn-settings/android/apn_6.png",image);
				icon.setVisibility(View.INVISIBLE);
				text.setText(getResources().getString(R.string.apn_step_6));
				containerLayout.setVisibility(View.VISIBLE);
				break;
			case 6:
				ImageLoader loader6=new ImageLoader(getActivity());
				loader6.DisplayImage("https://images.operator.example/app/images/instructions/apn-settings/android/apn_7.png",image);
				icon.setVisibility(View.INVISIBLE);
				text.setText(getResources().getString(R.string.apn_step_7));
				containerLayout.setVisibility(View.VISIBLE);
				break;
			case 7:
				ImageLoader loader7=new ImageLoader(getActivity());
				loader7.DisplayImage("https://images.operator.example/app/images/instructions/apn-settings/android/apn_8.png",image);
				icon.setVisibility(View.INVISIBLE);
				text.setText(getResources().getString(R.string.apn_step_8));
				containerLayout.setVisibility(View.VISIBLE);
				break;

			// Indices outside 0 to 7 leave the image and text unset and show only the icon.
			default:
				containerLayout.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
				break;
		}
	}
}
