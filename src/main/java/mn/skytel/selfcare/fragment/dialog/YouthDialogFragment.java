/*
 * Shows one of two youth-plan dialogs: a data dialog that prints used bytes over total bytes, or a
 * list dialog that puts chain members in a grid. A newInstance overload fills the argument bundle,
 * onCreate reads it back into fields, and onCreateView picks the layout from isItData.
 * onCreateDialog drops the window title and onStart clears the window background, so the inflated
 * layout draws the whole frame.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.adapter.YouthListAdapter;
import mn.skytel.selfcare.model.DataChainDetailInfo;
import mn.skytel.selfcare.model.DataChainDetailResult;
import mn.skytel.selfcare.util.MetricConverter;

/**
 * This class YouthDialogFragment class generate youth specific dialogs (data chain, and skytel chain)
 **/
public class YouthDialogFragment extends DialogFragment implements View.OnClickListener {

    private final String TAG = "YouthDialogFragment";

    public static int selection;
    private GridView numbersGrid;
    private ImageButton btnClose;
    private YouthListAdapter adapter;
    //if the view is running on a 2-column mode
    private boolean isItTwoCol=true;
    //if DIALOG carry data amount
    private boolean isItData;
    private int currentPage = 1;
    private View progressBar;

    /**
     * Byte counts that come from the data overload; both stay 0 for a list dialog, since getLong
     * returns 0 for a missing key.
     */
    private long dataUsage;
    private long dataTotal;

    /**
     * Bundle keys read in onCreate. newInstance writes string literals that must equal these
     * values, or onCreate reads the defaults (false or 0). TAG_DATA_USAGE is "dataRemain", yet it
     * carries the usage figure, not the remainder.
     */
    private static final String TAG_IS_IT_TWO_COL = "isItTwoCol";
    private static final String TAG_DATA_USAGE = "dataRemain";
    private static final String TAG_DATA_TOTAL = "dataTotal";
    private static final String TAG_IS_IT_DATA = "isItData";
    private static final String TAG_NUMBER_LIST = "numberList";

    /**
     * Read by onCreateView when it builds the adapter. Only list dialogs set it; the data overload
     * leaves whatever an earlier list dialog stored.
     */
    private static List<DataChainDetailInfo> numberList;

    /**
     * The column flag and the list go into the arguments. onCreate puts the list back in the
     * static field that the view reads, so a dialog restored from saved state shows it again.
     */
    public static YouthDialogFragment newInstance(List<DataChainDetailInfo> list, boolean isItTwoCol){
        YouthDialogFragment fragment = new YouthDialogFragment();
        // the list is kept in a static field shared by all instances
        numberList=list;
        Bundle agrs=new Bundle();
        agrs.putBoolean("isItTwoCol", isItTwoCol);
        // putSerializable needs a Serializable value, so the caller must pass an ArrayList; any
        // other List type fails this cast with ClassCastException.
        agrs.putSerializable(TAG_NUMBER_LIST, (ArrayList) list);

        fragment.setArguments(agrs);
        return fragment;
    }
    /**
     * Builds the data dialog: isItData is true, the volume is stored as the total and the usage
     * under the usage key. No list key is written and numberList is not touched.
     */
    public static YouthDialogFragment newInstance(DataChainDetailResult result){
        YouthDialogFragment fragment = new YouthDialogFragment();

        Bundle agrs=new Bundle();
        agrs.putBoolean("isItData", true);
        agrs.putLong("dataTotal", result.getVolume());
        agrs.putLong("dataRemain", result.getUsage());

        fragment.setArguments(agrs);
        return fragment;
    }


    public YouthDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, so isItData stays false and the list
        // layout is built from whatever numberList already holds.
        if (getArguments() != null) {
            // A missing key reads as false or 0: the data overload writes no column flag, so
            // isItTwoCol becomes false there, and the list overload writes no byte counts.
            isItTwoCol = getArguments().getBoolean(TAG_IS_IT_TWO_COL);
            dataUsage = getArguments().getLong(TAG_DATA_USAGE);
            dataTotal = getArguments().getLong(TAG_DATA_TOTAL);
            isItData = getArguments().getBoolean(TAG_IS_IT_DATA);
            // Only the list overload writes a list, so data dialogs skip this read; the static
            // field then takes the list from this fragment's arguments.
            if (!isItData) {
                numberList = (List<DataChainDetailInfo>) getArguments().getSerializable(TAG_NUMBER_LIST);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        String title = "";
        View view;
        //either this DIALOG holds list of chain members or data amount
        if(isItData) {
            view = inflater.inflate(R.layout.dialog_youth_data, container, false);
            TextView dataUsageTxt = (TextView) view.findViewById(R.id.youth_data_usage);
            // Usage comes before total: dataUsage 1024 and dataTotal 2048 show byteToProper(1024)
            // + " / " + byteToProper(2048).
            dataUsageTxt.setText(MetricConverter.byteToProper(dataUsage) + " / " + MetricConverter.byteToProper(dataTotal));
            title = "\u041c\u0418\u041d\u0418\u0419 \u0414\u0410\u0422\u0410";

        } else {
            view = inflater.inflate(R.layout.dialog_youth_list, container, false);
            // numberList must be set by now, and it must be an ArrayList for this cast to pass.
            adapter = new YouthListAdapter((ArrayList) numberList, getActivity());

            numbersGrid = (GridView) view.findViewById(R.id.gridview_youth_list);

            // The flag picks the title and whether the list container gets the orange background.
            if(!isItTwoCol) {
                numbersGrid.setNumColumns(1);
                title = "\u041c\u0418\u041d\u0418\u0419 \u0428\u042d\u0419\u0420\u041b\u042d\u0421\u042d\u041d";
            }

            else{
                numbersGrid.setNumColumns(1);
                FrameLayout contrainer = (FrameLayout) view.findViewById(R.id.youth_list_container);
                contrainer.setBackgroundResource(R.drawable.orange_dialog_center);
                title = "\u041d\u0410\u0414 \u0420\u0423\u0423 \u0428\u042d\u0419\u0420\u041b\u042d\u0421\u042d\u041d";
            }

            numbersGrid.setAdapter(adapter);
        }

        // Both layouts must hold views with the ids youth_dialog_title and btn_close_dialog, or
        // findViewById returns null and the setText or setOnClickListener call throws.
        TextView titleText=(TextView)view.findViewById(R.id.youth_dialog_title);
        titleText.setText(title);

        TextView btnClose=(TextView)view.findViewById(R.id.btn_close_dialog);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDialog() is non-null here because the button is only reachable while the view
                // is shown inside the dialog.
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "ONSTART");

        // Runs on each start. Clearing the window background lets only the layout's own drawables
        // show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // The title bar is removed here, before the fragment sets its view as the dialog content,
        // because a window feature must be requested first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE );

        return dialog;
    }
}
