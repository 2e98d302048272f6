/*
 * Shows a read-only list of ModelNetwork entries. newInstance stores the given list in the
 * arguments as a Serializable, and onCreate reads it back. onCreateView then hands the list to a
 * NetworkAdapter inside a vertical RecyclerView under a fixed title. The cancel button, which
 * closes the dialog, is the only action wired.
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
import mn.skytel.selfcare.activity.Airolo.Adapter.NetworkAdapter;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelNetwork;

public class NetworkListDialog extends DialogFragment {

    private Button allow, cancel;
    private int labelId;
    private TextView title;
    private List<ModelNetwork> modelNetworks;
    private RecyclerView listview;
    private NetworkAdapter networkAdapter;

    public static NetworkListDialog newInstance(List<ModelNetwork> modelNetworks){
        NetworkListDialog dialog = new NetworkListDialog();
        Bundle args = new Bundle();
        // The cast needs a Serializable list implementation. Any other list type fails here with a
        // ClassCastException before the dialog exists.
        args.putSerializable("networks", (Serializable) modelNetworks);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle);
        if (getArguments() != null) {
            // Unchecked cast back to the list type that newInstance stored under the same key.
            modelNetworks = (List<ModelNetwork>) getArguments().getSerializable("networks");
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

        // The adapter takes an ArrayList, so a list that is Serializable but not an ArrayList
        // throws here when the view is built.
        networkAdapter = new NetworkAdapter(getContext(), (ArrayList<ModelNetwork>) modelNetworks);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.setAdapter(networkAdapter);

        // The title is fixed text set in code rather than read from string resources.
        title.setText("ДЭМЖИХ СҮЛЖЭЭ");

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
        // Removing the title has to happen before content is attached, which is why it is done on
        // the newly created dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
