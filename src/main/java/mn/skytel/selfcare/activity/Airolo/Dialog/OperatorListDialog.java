/*
 * Shows a read-only list of ModelOperators entries. newInstance stores the list in the arguments
 * as a Serializable, and onCreate reads it back. onCreateView passes the list to an
 * OperatorsAdapter in a vertical RecyclerView. It reuses NetworkListDialog's layout, changing only
 * the adapter and the title. The cancel button, which closes the dialog, is the only action wired.
 */
package mn.skytel.selfcare.activity.Airolo.Dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.Airolo.Adapter.OperatorsAdapter;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelOperators;

public class OperatorListDialog extends DialogFragment {

    private Button allow, cancel;
    private int labelId;
    private TextView title;
    private List<ModelOperators> modelOperators;
    private RecyclerView listview;
    private OperatorsAdapter operatorsAdapter;

    public static OperatorListDialog newInstance(List<ModelOperators> modelOperators){
        OperatorListDialog dialog = new OperatorListDialog();
        Bundle args = new Bundle();
        // The list must be a Serializable implementation, or this cast throws before the dialog is
        // created.
        args.putSerializable("operators", (Serializable) modelOperators);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle);
        if (getArguments() != null) {
            // Unchecked cast that relies on newInstance having stored a ModelOperators list under
            // this key.
            modelOperators = (List<ModelOperators>) getArguments().getSerializable("operators");
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_newtwork_list_airolo, container,false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        cancel = root.findViewById(R.id.cancel);
        listview = root.findViewById(R.id.listview);
        title = root.findViewById(R.id.title);

        // Needs the stored list to be an ArrayList; any other Serializable list throws a
        // ClassCastException here.
        operatorsAdapter = new OperatorsAdapter(getContext(), (ArrayList<ModelOperators>) modelOperators);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.setAdapter(operatorsAdapter);

        // The title is set in code, so the shared layout's title view shows this text instead of
        // the network list's.
        title.setText("ИДЭВХЖИХ УЛС");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return root;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed on the freshly created dialog, before any content is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
