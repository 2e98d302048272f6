/*
 * Looks up numbers from four Bundle arguments and shows them in a grid, one page per request.
 * onCreate reads the arguments and normalises the prefix, onCreateView builds the view and sends
 * the first request, and the prev and next buttons change currentPage and repeat the request with
 * the same filters. Each non-empty response replaces the grid adapter, is kept in
 * numberSearchResult, and decides which paging buttons accept clicks. A grid tap writes static
 * selection state, puts the chosen number in the title and arms the basket button, whose click
 * sends the service, price type and number to BuyNumberActivity.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.BuyNumberActivity;
import mn.skytel.selfcare.adapter.shop.NumberAdapter;
import mn.skytel.selfcare.model.NumberSearchResult;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Dialog listing phone numbers that match prefix + affix, fetched page by page through
 * SkyRequest.getNumbersList. Picking a number enables the add-to-basket button, which opens
 * BuyNumberActivity.
 */
public class NumberDialogFragment extends DialogFragment implements View.OnClickListener {


    private final String TAG = "NumberDialogFragment";
    private ImageButton btnClose;
    private Regular title;
    private String service = "";
    private String prefix = "";
    private String affix = "";
    private String type = "";
    private GridView numbersGrid;
    /**
     * Static, so one value is shared by every instance and readable from other classes; the item
     * click listener writes the tapped grid position here.
     */
    public static int selection;
    private NumberAdapter adapter;
    private LinearLayout basketContainer;
    private View progressBar;
    private FrameLayout btnAddBasket;
    private Regular chooseNumberText;
    /**
     * Page sent with each request, starting at 1; only the prev and next clicks change it, and it
     * is sent as a string.
     */
    private int currentPage = 1;
    private FrameLayout btnPrev;
    private FrameLayout btnNext;
    private Regular prevText;
    private Regular nextText;
    /**
     * Static flag shared across instances; onStart clears it and a grid tap sets it.
     */
    public static boolean isNumClicked;

    private static final String TAG_PREFIX = "prefix";
    private static final String TAG_AFFIX = "affix";
    private static final String TAG_TYPE = "type";
    private static final String TAG_SERVICE = "service";

    /**
     * Last non-empty response; the item click listener indexes its list by grid position, so it
     * has to be the list the current adapter shows.
     */
    private NumberSearchResult numberSearchResult;

    /**
     * All four values go into the arguments Bundle so the framework can return them to onCreate
     * when it recreates the fragment.
     */
    public static NumberDialogFragment newInstance(String service, String prefixArg, String affixArg,
                                                   String typeArg) {
        NumberDialogFragment fragment = new NumberDialogFragment();
        Bundle args = new Bundle();
        args.putString(TAG_SERVICE, service);
        args.putString(TAG_PREFIX, prefixArg);
        args.putString(TAG_AFFIX, affixArg);
        args.putString(TAG_TYPE, typeArg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            service = getArguments().getString(TAG_SERVICE);
            prefix = getArguments().getString(TAG_PREFIX);
            type = getArguments().getString(TAG_TYPE);
            // A leading "*" is swapped for "9": "*911" becomes "9" + "911" = "9911", while "8811"
            // is left as it is.
            if (prefix.startsWith("*")) {
                prefix = "9" + prefix.substring(1, prefix.length());
            }
            affix = getArguments().getString(TAG_AFFIX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_number,
                container, false);
        title = (Regular) rootView.findViewById(R.id.dialog_title);
        btnClose = (ImageButton) rootView.findViewById(R
                .id.btn_close_dialog);
        numbersGrid = (GridView) rootView.findViewById(R
                .id.gridview_numbers_list);
        basketContainer = (LinearLayout) rootView.findViewById(R
                .id.add_number_container);
        btnAddBasket = (FrameLayout) rootView.findViewById(R.id.btn_add_basket);
        chooseNumberText = (Regular) rootView.findViewById(R.id.choose_number_text);
        progressBar = rootView.findViewById(R.id.dialog_number_progress);
        // The progress bar shows from the start, because the first request is sent later in this
        // method.
        progressBar.setVisibility(View.VISIBLE);
        btnPrev = (FrameLayout) rootView.findViewById(R.id.number_search_prev_container);
        btnNext = (FrameLayout) rootView.findViewById(R.id.number_search_next_container);
        prevText = (Regular) rootView.findViewById(R.id.number_search_prev_text);
        nextText = (Regular) rootView.findViewById(R.id.number_search_next_text);
        // The title starts as prefix plus affix; a grid tap replaces it with one number, which is
        // the value the basket click later sends.
        title.setText(prefix + affix);

        // Only English needs code here; otherwise the texts from the layout stay.
        if (SkytelApplication.isEn) {
            prevText.setText(getResources().getString(R.string.en_prev));
            nextText.setText(getResources().getString(R.string.en_next));
            chooseNumberText.setText(getResources().getString(R.string.en_choose_number));
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // With no affix argument the literal "****" is stored as well as sent, so later page
        // requests reuse it.
        if (affix == null) {
            affix = "****";
            getNumbersList(service, prefix, "****", type);
        } else {
            getNumbersList(service, prefix, affix, type);
        }

        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.number_search_prev_container:
                // Paging changes the page first and then repeats the request with the stored
                // filters; the response decides whether prev and next stay clickable.
                currentPage--;
                getNumbersList(service, prefix, affix, type);

                break;
            case R.id.number_search_next_container:
                currentPage++;
                getNumbersList(service, prefix, affix, type);

                break;
            // This case can only run after a grid tap, because the item click listener is what
            // registers this button with onClick; a click with no tag does nothing.
            case R.id.btn_add_basket:
                if (view.getTag() != null) {
                    // The tag holds the price type set on tap and is unboxed to int; the number
                    // extra comes from the title, which the tap set to the chosen number.
                    startActivity(new Intent(getActivity(), BuyNumberActivity.class).putExtra
                            ("number_service", service).putExtra(
                            "number_price_type", (int) view.getTag()).putExtra("number",
                            title.getText().toString()));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getDialog().dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "ONSTART");
        // Clears the shared tap flag each time the dialog starts.
        isNumClicked = false;
        // A transparent window background means only the layout's own background is drawn around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen width minus twice R.dimen.main in pixels, e.g. 1080 - (int)(48.0f *
        // 2) = 984, with the height wrapping the content.
        getDialog().getWindow().setLayout(SkytelApplication.getScreenWidth
                (getActivity()) -
                (int) (getActivity().getResources().getDimension(R.dimen.main) *
                        2.0f), WindowManager.LayoutParams
                .WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Shows the progress bar and sends the request with currentPage as a string; both callbacks
     * hide the bar again.
     */
    private void getNumbersList(String service, String prefix, String affix, String type) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getNumbersList(new
                                           SkyRequest
                .SkyRequestEvent<NumberSearchResult>() {
            @Override
            public void onSuccess(NumberSearchResult data) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                // Prev is clickable only past the first page and next only when the response
                // reports another page; for example, page 1 with a next page enables next only.
                if (data.getPage() > 1) {
                    btnPrev.setClickable(true);
                } else {
                    btnPrev.setClickable(false);
                }
                if (data.isHasNextPage()) {
                    btnNext.setClickable(true);
                } else {
                    btnNext.setClickable(false);
                }
                // An empty list keeps the previous adapter and numbers and shows a toast. The
                // null-activity check stops the adapter from being built once the fragment no
                // longer has an activity.
                if (data.getNumberList().size() > 0) {
                    if (getActivity() == null) return;
                    numberSearchResult = data;
                    // Each page gets a new adapter; the list is cast to ArrayList because that is
                    // the type the adapter takes.
                    adapter = new
                            NumberAdapter((ArrayList<mn.skytel.selfcare.model.Number>) numberSearchResult.getNumberList(), getActivity());
                    numbersGrid.setAdapter(adapter);
                    numbersGrid.setOnItemClickListener(itemClickListener);
                } else {
                    Toast.makeText(SkytelApplication.getInstance(), SkytelApplication.getInstance().getResources().getString(SkytelApplication.isEn ? R.string.en_number_not_found_error : R.string.number_not_found_error), Toast.LENGTH_SHORT).show();
                }


            }

            // Any failure makes both paging buttons unclickable. The inner try catches a failed
            // toast, for example getResources throwing once the fragment is detached, and the
            // outer try logs anything else; + "" turns a null message into the text "null".
            @Override
            public void onError(SkyRequestError error) {
                try {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                    btnPrev.setClickable(false);
                    btnNext.setClickable(false);
                    try {
                        Toast.makeText(SkytelApplication
                                        .getInstance(), getResources().getString(SkytelApplication.isEn ? R.string.en_number_prefix_error : R.string.number_prefix_error),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e(TAG, "toast error");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + "");
                }

            }
        }, getActivity(),
                service,
                prefix,
                affix,
                type,
                currentPage + "");
    }

    /**
     * Handles a tap on a grid cell: it records the position, refreshes the grid, shows the chosen
     * number and prepares the basket button.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "pos::" + position);
            selection = position;
            isNumClicked = true;
            // notifyDataSetChanged makes the grid rebind its cells after selection has changed.
            adapter.notifyDataSetChanged();
            basketContainer.setVisibility(View.GONE);
            // Indexes numberSearchResult by the tapped position, which matches the adapter built
            // from that same list.
            title.setText(numberSearchResult.getNumberList().get(position).getNumber());
            btnAddBasket.setTag(numberSearchResult.getNumberList().get(position).getPriceType());
            // The basket button is registered only here, so it does nothing until a number is
            // tapped; later taps overwrite the tag and title.
            btnAddBasket.setOnClickListener(NumberDialogFragment.this);
        }
    };
}
