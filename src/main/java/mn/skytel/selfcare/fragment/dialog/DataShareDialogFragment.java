/*
 * Shows one of two dialogs anchored near the bottom of the screen. With arguments from the
 * DataUsage overload, it shows the used and total data for one entry. With the list overload, it
 * shows a one-column grid of DataUsage entries. The list overload stores the list in a static
 * field, which is shared by all instances and read in onCreateView. The single-entry overload
 * passes its numbers through a Bundle that onCreate unpacks into fields. onStart makes the window
 * background transparent and lifts the dialog a fifth of the screen height above the bottom.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.adapter.DataShareListAdapter;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.util.MetricConverter;

public class DataShareDialogFragment extends DialogFragment implements View.OnClickListener{

    private final String TAG = "DataShareDialogFragment";

    private GridView numbersGrid;
    private View progressBar;
    private ImageButton btnClose;

    private int currentPage = 1;

    private final static String TAG_DATA_REMAIN = "dataRemain";
    private final static String TAG_DATA_TOTAL = "dataTotal";
    private final static String TAG_IS_IT_DATA = "isItData";
    private final static String TAG_IS_RECEIVED = "isReceived";


    public static int selection;

    /**
     * isItData picks the layout in onCreateView. It stays false unless the DataUsage overload set
     * it, and isReceived only changes the background of that single-entry layout.
     */
    private boolean isItData = false, isReceived = false;
    private long dataRemain, dataTotal;

    private DataShareListAdapter adapter;

    /**
     * Static, so the list outlives any single fragment, and each call to the list overload
     * replaces it for every instance.
     */
    private static List<DataUsage> numberList;

    public static DataShareDialogFragment newInstance(List<DataUsage> vasList) {

        final DataShareDialogFragment dialogFragment = new DataShareDialogFragment();
        // No arguments are set here, so onCreate leaves isItData false and onCreateView takes the
        // list branch.
        DataShareDialogFragment.numberList = vasList;

        return dialogFragment;
    }

    public static DataShareDialogFragment newInstance(DataUsage dataUsage, boolean isReceived) {

        final DataShareDialogFragment dialogFragment = new DataShareDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean(TAG_IS_IT_DATA, true);
        // Quota and remain are stored as longs and later passed as they are to
        // MetricConverter.kbyteToProperNew.
        args.putLong(TAG_DATA_TOTAL, dataUsage.getQuota());
        args.putLong(TAG_DATA_REMAIN, dataUsage.getRemain());
        args.putBoolean(TAG_IS_RECEIVED, isReceived);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, which selects the list layout.
        if (getArguments() != null) {
            dataRemain = getArguments().getLong(TAG_DATA_REMAIN);
            dataTotal = getArguments().getLong(TAG_DATA_TOTAL);
            isItData = getArguments().getBoolean(TAG_IS_IT_DATA);
            isReceived = getArguments().getBoolean(TAG_IS_RECEIVED);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;

        if(isItData){
            view = inflater.inflate(R.layout.dialog_youth_data, container, false);

            LinearLayout mainBg = (LinearLayout) view.findViewById(R.id.main_bg);

            // Received entries get the orange centre background; other entries keep the layout's
            // own background.
            if(isReceived){
                mainBg.setBackgroundResource(R.drawable.orange_dialog_center);
            }

            // The used amount is total minus remain. For example, a total of 2048 with 512
            // remaining gives 1536, shown as the converted "1536 / 2048" form.
            String dataStr = MetricConverter.kbyteToProperNew(dataTotal - dataRemain) + " / " + MetricConverter.kbyteToProperNew(dataTotal);

            TextView youthDataUsage = (TextView) view.findViewById(R.id.youth_data_usage);
            youthDataUsage.setText(dataStr);

        }
        else{
            view = inflater.inflate(R.layout.dialog_data_share_list, container, false);
            // The cast requires the static list to be an ArrayList; any other List type throws
            // ClassCastException here.
            adapter = new DataShareListAdapter((ArrayList<DataUsage>) numberList, getActivity());

            numbersGrid = (GridView) view.findViewById(R.id.gridview_youth_list);

            // A single column makes the grid show its entries one per row.
            numbersGrid.setNumColumns(1);

            FrameLayout leftBg = (FrameLayout) view.findViewById(R.id.youth_list_container);
            leftBg.setBackgroundResource(R.drawable.orange_dialog_left);

            numbersGrid.setAdapter(adapter);
        }

        final TextView youthDialogTitle = (TextView) view.findViewById(R.id.youth_dialog_title);
        // The title is cleared in both branches, so both layouts must contain this id, or
        // findViewById returns null and setText throws.
        youthDialogTitle.setText("");

        TextView btnClose = (TextView)view.findViewById(R.id.btn_close_dialog);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "ONSTART");

        // A transparent window background means only the layout's own backgrounds are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();

        // With BOTTOM gravity, y is an offset up from the bottom edge. For example, a 1920 px tall
        // screen places the dialog 384 px above the bottom.
        wmlp.y =  SkytelApplication.getScreenHeight(getContext()) / 5;   //y position
        getDialog().getWindow().setAttributes(wmlp);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed before any content is set, as window features require.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
