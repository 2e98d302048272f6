/*
 * Displays call and SMS usage for the current month as two circular progress rings, each with a
 * free and paid breakdown. newInstance passes the four counts in through arguments, and onCreate
 * reads them and computes layout params from the screen width. onCreateView inflates the layout
 * and applies those params, and onViewCreated writes the text and ring progress. Call figures are
 * treated as minutes and switch to hours from 60 up. The fragment makes no request itself, so its
 * loading indicator is hidden at once.
 */
package mn.skytel.selfcare.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.CircularProgressBar;

public class CallMessageUsageFragment extends Fragment {

	/**
	 * Bundle keys pairing newInstance with onCreate; the paid amounts are not stored but derived
	 * as total minus free.
	 */
	private static String TAG_CALL_FREE = "Call_free";
	private static String TAG_CALL_TOTAL = "Call_total";
	private static String TAG_SMS_FREE = "Sms_free";
	private static String TAG_SMS_TOTAL = "Sms_total";
	
	private LinearLayout callDesc;
	private LinearLayout smsDesc;
	private CircularProgressBar callProgress;
	private CircularProgressBar messageProgress;
	private Regular callFreeText;
	private Regular callPaidText;
	private Regular smsFreeText;
	private Regular smsPaidText;
	private Regular dateRange;
	private View progressBar;

	private LinearLayout.LayoutParams descParams;
	private LinearLayout.LayoutParams circleParams;
	
	/**
	 * Margin in pixels from the main dimension resource, set in onCreate before the params below
	 * are built.
	 */
	private int padding = 0;

	private long callFree = 0L;
	private long callTotal = 0L;
	private long smsFree = 0L;
	private long smsTotal = 0L;

	public static CallMessageUsageFragment newInstance(long callFree, long callTotal, long smsFree, long smsTotal
			) {
		CallMessageUsageFragment f = new CallMessageUsageFragment();
		Bundle b = new Bundle();
		b.putLong(TAG_CALL_FREE, callFree);
		b.putLong(TAG_CALL_TOTAL, callTotal);
		b.putLong(TAG_SMS_FREE, smsFree);
		b.putLong(TAG_SMS_TOTAL, smsTotal);


		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		padding = (int) getResources().getDimension(R.dimen.main);
		// Each ring is a square one third of the screen width minus two paddings, so with a 1080
		// px screen and 16 px padding a side is 360 - 32 = 328 px; the description blocks take the
		// same height at full width.
		descParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, SkytelApplication.getScreenWidth(getActivity())/3 - padding*2 );
		circleParams = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(getActivity())/3  - padding*2 , SkytelApplication.getScreenWidth(getActivity())/3 - padding*2);
		circleParams.setMargins(padding, padding, padding, padding);
		descParams.setMargins(0, padding, 0, padding);
		if (getArguments() != null) {
			callFree = getArguments().getLong(TAG_CALL_FREE);
			callTotal = getArguments().getLong(TAG_CALL_TOTAL);
			smsFree = getArguments().getLong(TAG_SMS_FREE);
			smsTotal = getArguments().getLong(TAG_SMS_TOTAL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_call_message_usage,
				container, false);
		dateRange = (Regular) root.findViewById(R.id.call_message_date_range_text);
		// Shows the range from the first day of the current month to today in bold, followed by a
		// description line.
		dateRange.setText(Html.fromHtml("<b>" + SkytelApplication.getCurrentYear() + "-" +SkytelApplication.getCurrentMonth()
				+ "-1</b>-с <b>" + SkytelApplication.getCurrentYear() + "-" + SkytelApplication.getCurrentMonth() + "-"+ SkytelApplication.getCurrentDay() + "</b>" + "<br>" + getResources().getString(R.string.date_description) ));
		callFreeText = (Regular) root.findViewById(R.id.free_call_text);
		callPaidText = (Regular) root.findViewById(R.id.paid_call_text);
		smsFreeText = (Regular) root.findViewById(R.id.free_message_text);
		smsPaidText = (Regular) root.findViewById(R.id.paid_message_text);
		callDesc = (LinearLayout) root.findViewById(R.id.call_description_container);
		smsDesc = (LinearLayout) root.findViewById(R.id.sms_description_container);
		// The same params objects are given to both description blocks and both rings, so the two
		// columns match in size.
		callDesc.setLayoutParams(descParams);
		smsDesc.setLayoutParams(descParams);
		callProgress = (CircularProgressBar) root.findViewById(R.id.call_usage_progress);
		messageProgress = (CircularProgressBar) root.findViewById(R.id.message_usage_progress);
		callProgress.setLayoutParams(circleParams);
		messageProgress.setLayoutParams(circleParams);
		progressBar = root.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Integer division picks the unit: 150 paid minutes gives 150 / 60 = 2, so the text shows
		// 2.5 with the hour string, while 45 minutes stays in minutes.
		if (((callTotal-callFree)/60) >= 1) {
			callPaidText.setText(getResources().getString(R.string.paid_call) + ": "  + String.format("%.1f", (float)(callTotal-callFree)/(float)60) + getResources().getString(R.string.hour));
		} else {
			callPaidText.setText(getResources().getString(R.string.paid_call) + ": "  + (callTotal - callFree)  + getResources().getString(R.string.minute));
		}
		if ((callFree/60)>=1) {
			callFreeText.setText(getResources().getString(R.string.free_call) + ": "  + String.format("%.1f", (float)callFree/(float)60) + getResources().getString(R.string.hour));
		} else {
			callFreeText.setText(getResources().getString(R.string.free_call) + ": "  + callFree + getResources().getString(R.string.minute));
		}
		smsFreeText.setText(getResources().getString(R.string.free_sms) + ": " + smsFree + getResources().getString(R.string.piece));
		smsPaidText.setText(getResources().getString(R.string.paid_sms) + ": " + (smsTotal - smsFree) +  getResources().getString(R.string.piece));
		if ((callTotal/60)>=1) {
			callProgress.setUserText(String.format("%.1f", (float)callTotal/(float)60) + getResources().getString(R.string.hour));
		} else {
			callProgress.setUserText(callTotal + getResources().getString(R.string.minute));
		}
		// Ring progress is the free share of the total as a whole percentage, e.g. 30 free of 120
		// gives 30 * 100 / 120 = 25; a zero free count or zero total shows 0, which also avoids
		// dividing by zero.
		if (callFree == 0) {
			callProgress.setProgressWithAnimation(0);
		} else {
			if (callTotal != 0 ) {
				callProgress.setProgressWithAnimation(callFree * 100 / callTotal);
			} else {
				callProgress.setProgressWithAnimation(0);
			}
		}
		// SMS counts are shown as plain pieces with no unit switch; the ring uses the same
		// free-over-total percentage.
		messageProgress.setUserText(smsTotal + getResources().getString(R.string.piece));
		if (smsFree == 0) {
			messageProgress.setProgressWithAnimation(0);
		} else {
			if (smsTotal != 0) {
				messageProgress.setProgressWithAnimation( (smsFree * 100) / smsTotal);
			} else {
				messageProgress.setProgressWithAnimation(0);
			}
		}
	}
}
