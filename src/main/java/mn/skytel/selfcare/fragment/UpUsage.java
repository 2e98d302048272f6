/*
 * Shows two collapsible usage summaries, each with per-service totals, discounts and an invoice
 * list, one section per request. onCreateView binds the views and computes yearMonth. It then
 * wires the two header click handlers and starts both requests, keyed by phone number or by
 * contract depending on which session is logged in. A successful response fills a section's totals
 * with a "₮" suffix, sets its list adapter and expands it. A failed response collapses the section
 * and stores the error text in emptyText or emptyText1. The header handlers read those fields to
 * show the message instead of the details, and opening either section closes the other.
 */
package mn.skytel.selfcare.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.UpUsageAdapter;
import mn.skytel.selfcare.adapter.UpUsagePreAdapter;
import mn.skytel.selfcare.model.UpUsageList;
import mn.skytel.selfcare.model.UpUsageListPre;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class UpUsage extends Fragment {

    private LinearLayout thisMonth, previousMonth;
    private OnFragmentInteractionListener mListener;
    private LinearLayout thisMonthDetail, previousMonthDetail;
    private ImageView arrow, arrow1;
    private LinearLayout textContainer, textContainer1;
    private TextView text, text1;
    private View progressBar;
    private TextView mobileTotal, iptvTotal, multiplayTotal, mobileDiscount, iptvDiscount, currentTime;
    private TextView mobileTotalPre, iptvTotalPre, multiplayTotalPre, mobileDiscountPre, iptvDiscountPre;
    private ListView thisMonthList, preMonthList;
    /**
     * Each stays null until its request fails; once set, clicking that section's header toggles
     * the message box instead of the details.
     */
    private String emptyText, emptyText1;
    /**
     * Set in onCreateView to the month two before the current one, as "yyyyMM", and used as the
     * previous-month request's period.
     */
    private String yearMonth = "";
    /**
     * Passed unchanged as the period argument of the current-month request.
     */
    private String period = "";

    public UpUsage() {
        // Required empty public constructor
    }


    /**
     * Returns a fragment with an empty argument bundle; the account used for the requests is read
     * from the session in onCreateView.
     */
    public static UpUsage newInstance(String phoneno, String canceldate) {
        UpUsage fragment = new UpUsage();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_up_usage, container, false);
        thisMonth = view.findViewById(R.id.thisMonth);
        previousMonth = view.findViewById(R.id.previousMonth);
        arrow = view.findViewById(R.id.arrow);
        arrow1 = view.findViewById(R.id.arrow1);
        textContainer = view.findViewById(R.id.text);
        textContainer1 = view.findViewById(R.id.text1);
        thisMonthDetail = view.findViewById(R.id.thisMonthDetail);
        previousMonthDetail = view.findViewById(R.id.previousMonthDetail);
        text = view.findViewById(R.id.emptyText);
        text1 = view.findViewById(R.id.emptyText1);
        currentTime = view.findViewById(R.id.currentTime);
        progressBar = view.findViewById(R.id.progressBar);
        mobileTotal = view.findViewById(R.id.mobileTotal);
        iptvTotal = view.findViewById(R.id.iptvTotal);
        multiplayTotal = view.findViewById(R.id.multiplayTotal);
        mobileDiscount = view.findViewById(R.id.mobileDiscount);
        iptvDiscount = view.findViewById(R.id.iptvDiscount);
        mobileTotalPre = view.findViewById(R.id.mobileTotalPre);
        iptvTotalPre = view.findViewById(R.id.iptvTotalPre);
        multiplayTotalPre = view.findViewById(R.id.multiplayTotalPre);
        mobileDiscountPre = view.findViewById(R.id.mobileDiscountPre);
        iptvDiscountPre = view.findViewById(R.id.iptvDiscountPre);
        thisMonthList = view.findViewById(R.id.thisMonthList);
        preMonthList = view.findViewById(R.id.preMonthList);

        // Subtracting one month twice goes back two months, and Calendar carries the change into
        // the year: from month 2 of a year the result is month 12 of the previous year, formatted
        // as yyyy12.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        cal.add(Calendar.MONTH, -1);
        yearMonth = (sdf.format(cal.getTime()));
        System.out.println("??? yearMonth" + yearMonth);
        // Bold month-and-day prefix from application values, followed by a description string,
        // rendered through Html.fromHtml.
        currentTime.setText(Html.fromHtml("<b>" + SkytelApplication.getCurrentMonth() + "-р сарын " + SkytelApplication.getCurrentDay() + "</b> " + getResources().getString(R.string.date_description)));
        thisMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the other section and resets its arrow first, so at most one section
                // is expanded after the click.
                previousMonthDetail.setVisibility(View.GONE);
                arrow1.setImageResource(R.mipmap.ic_down_arrow_gray);

                // The visibility is toggled before the arrow is chosen, so the arrow shows the new
                // state: up when expanded, down when collapsed.
                thisMonthDetail.setVisibility(thisMonthDetail.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                arrow.setImageResource(thisMonthDetail.getVisibility() != View.GONE ? R.mipmap.ic_up_arrow_gray : R.mipmap.ic_down_arrow_gray);
                textContainer1.setVisibility(View.GONE);
                // After a failed request, the details that were just toggled are forced hidden and
                // the error box toggles instead, showing the stored message.
                if (emptyText != null) {
                    thisMonthDetail.setVisibility(View.GONE);
                    textContainer.setVisibility(textContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    text.setText(emptyText);
                } else textContainer.setVisibility(View.GONE);
            }
        });
        previousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the current-month handler with the roles of the two sections swapped.
                thisMonthDetail.setVisibility(View.GONE);
                arrow.setImageResource(R.mipmap.ic_down_arrow_gray);

                previousMonthDetail.setVisibility(previousMonthDetail.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                arrow1.setImageResource(previousMonthDetail.getVisibility() != View.GONE ? R.mipmap.ic_up_arrow_gray : R.mipmap.ic_down_arrow_gray);
                textContainer.setVisibility(View.GONE);
                if (emptyText1 != null) {
                    previousMonthDetail.setVisibility(View.GONE);
                    textContainer1.setVisibility(textContainer1.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    text1.setText(emptyText1);
                } else textContainer1.setVisibility(View.GONE);
            }
        });

        // The main session takes precedence and is queried by phone number; otherwise the second
        // session is queried by contract. If neither is logged in, no request is made and both
        // sections keep their layout state.
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            getinvoiceUP(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), period);
            getinvoiceUPPrevious(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), yearMonth);
        } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
            getinvoiceUP(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), period);
            getinvoiceUPPrevious(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(), yearMonth);
        }
        return view;
    }

    private void getinvoiceUP(String phoneno, String cancelDate) {
        // The same progress bar serves both requests, so whichever finishes first hides it while
        // the other may still be running.
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getUpUsage(new SkyRequest.SkyRequestEvent<UpUsageList>() {
            @Override
            public void onSuccess(UpUsageList upUsageList) {
                progressBar.setVisibility(View.GONE);
                // A null result changes nothing and leaves emptyText null, so the header simply
                // toggles the details with whatever content they already hold.
                if (upUsageList != null) {
                    thisMonthDetail.setVisibility(View.VISIBLE);
                    mobileTotal.setText(upUsageList.getMobileTotal() + "₮");
                    iptvTotal.setText(upUsageList.getIptvTotal() + "₮");
                    multiplayTotal.setText(upUsageList.getMultiplayTotal() + "₮");
                    mobileDiscount.setText(upUsageList.getMobileDiscount() + "₮");
                    iptvDiscount.setText(upUsageList.getIptvDiscount() + "₮");
                    // A new adapter is built from the response's invoice list on every success.
                    thisMonthList.setAdapter(new UpUsageAdapter(getContext(), (ArrayList) upUsageList.getUpInvoices()));
                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                thisMonthDetail.setVisibility(View.GONE);
                // The message is only stored here; it appears when the user next taps the header.
                emptyText = error.getErrorMessage();
            }
        }, getContext(), phoneno, cancelDate);
    }

    private void getinvoiceUPPrevious(String phoneno, String cancelDate) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getUpUsagePre(new SkyRequest.SkyRequestEvent<UpUsageListPre>() {
            @Override
            public void onSuccess(UpUsageListPre upUsageList) {
                progressBar.setVisibility(View.GONE);
                // A null result leaves the section unchanged and emptyText1 null.
                if (upUsageList != null) {
                    previousMonthDetail.setVisibility(View.VISIBLE);
                    System.out.println("mobile total  = " + upUsageList.getMobileTotal());
                    mobileTotalPre.setText(upUsageList.getMobileTotal() + "₮");
                    iptvTotalPre.setText(upUsageList.getIptvTotal() + "₮");
                    multiplayTotalPre.setText(upUsageList.getMultiplayTotal() + "₮");
                    mobileDiscountPre.setText(upUsageList.getMobileDiscount() + "₮");
                    iptvDiscountPre.setText(upUsageList.getIptvDiscount() + "₮");

                    preMonthList.setAdapter(new UpUsagePreAdapter(getContext(), (ArrayList) upUsageList.getUpInvoices()));

                }
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                previousMonthDetail.setVisibility(View.GONE);
                // Read by the previous-month header handler, which shows it in place of the
                // details.
                emptyText1 = error.getErrorMessage();
            }
        }, getContext(), phoneno, cancelDate);
    }

    /**
     * Forwards the uri to the host only when the host implements OnFragmentInteractionListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, which makes
        // onButtonPressed do nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference means the fragment no longer points at the host once detached.
        mListener = null;
    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
