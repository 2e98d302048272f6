/*
 * Lists Skymedia add-on services with a name and an on/off toggle, and gives each row two tap
 * targets: the toggle and a detail frame. A toggle tap stores the row's vas type and id in fields
 * and shows a notice AlertDialog. On OK it opens AdditionalServiceDialogFragmentSkymedia with this
 * adapter as its listener. Its answer comes back through returnValue, which redraws the list or
 * calls the activity's activate or remove request with the stored id and type, plus the contract
 * and token from the Skymedia user session. A detail tap only opens AddServiceDetailDialogSkymedia
 * for that row's service.
 */
package mn.skytel.selfcare.adapter.usage;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.fragment.dialog.AddServiceDetailDialogSkymedia;
import mn.skytel.selfcare.fragment.dialog.AdditionalServiceDialogFragmentSkymedia;
import mn.skytel.selfcare.model.InActiveAdditionalServiceSkymedia;
import mn.skytel.selfcare.skymedia.AdditionalServiceActivitySkymedia;
import mn.skytel.selfcare.util.text.Regular;

public class AdditionalServiceAdapterSkymediaIn extends BaseAdapter implements AdditionalServiceDialogFragmentSkymedia.ClickListener {

    private final String TAG = "AddServiceAdapterSkymedia";

    private Context context;
    private List<InActiveAdditionalServiceSkymedia> dataListIn;
    private AdditionalServiceActivitySkymedia activity;
    private LayoutInflater inflater;
    /**
     * type and id are written together by the toggle listener. Both the fragment's arguments and
     * returnValue read them later, so they describe the last toggle tapped.
     */
    private String type = "";
    private String id = "";

    /**
     * These view fields are overwritten on every getView call and refer only to the row bound most
     * recently.
     */
    private ImageView vasEnable;
    private Regular vasTitle;
    private FrameLayout detail;

    public AdditionalServiceAdapterSkymediaIn(Context context,
                 ArrayList<InActiveAdditionalServiceSkymedia> dataListInactive,
                 AdditionalServiceActivitySkymedia additionalServiceActivity) {
        this.context = context;
        this.dataListIn = dataListInactive;
        this.activity = additionalServiceActivity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataListIn.size();
    }

    @Override
    public Object getItem(int position) {
        return dataListIn.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list's contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_additional_service, parent, false);
        }

        // The detail frame sits in the same adapter_additional_service layout as the toggle and
        // title.
        detail = (FrameLayout) convertView.findViewById(R.id.detail);
        vasTitle = (Regular) convertView.findViewById(R.id.add_service_title);
        vasEnable = (ImageView) convertView.findViewById(R.id.add_service_toggle);

        vasTitle.setText(dataListIn.get(position).getVasName());
        // The icon comes from isUserVasList(), the same flag that chooses the dialog branch when
        // the toggle is tapped.
        vasEnable.setImageResource(dataListIn.get(position).isUserVasList() ? R.mipmap.ic_toggle_enabled : R.mipmap.ic_toggle_disabled);

        // Both tap targets carry the same model object as their tag, so each of the two shared
        // listeners can find the row's service without a position.
        vasEnable.setTag(dataListIn.get(position));
        vasEnable.setOnClickListener(vasClickListener);
        detail.setOnClickListener(clickListener);
        detail.setTag(dataListIn.get(position));
        return convertView;
    }

    private View.OnClickListener vasClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                final InActiveAdditionalServiceSkymedia service = (InActiveAdditionalServiceSkymedia) view.getTag();
                // Stored before either dialog opens, because the OK handlers and returnValue read
                // the fields instead of the local service.
                type = service.getVasType();
                id = service.getVasID();
                // The two branches differ only in the notice text and the sixth argument: false
                // when the service is already in the user's list, true when it is not.
                if (service.isUserVasList()) {
                    TextView textView = new TextView(activity);
                    textView.setText("Таны сарын төлбөр дээр нэмэлт үйлчилгээний төлбөр нэмэгдсэн байгааг анхаарна уу.");
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(20, 15, 20, 0);
                    textView.setTextSize(15);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The builder is not made non-cancelable, so back or an outside tap closes the
                    // notice without opening the fragment. In that case returnValue is never
                    // called.
                    builder.setView(textView);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AdditionalServiceDialogFragmentSkymedia dialogFragment = AdditionalServiceDialogFragmentSkymedia
                                    .newInstance(service.getVasName(),
                                            service.getActionDate(),
                                            service.getVasPrice(),
                                            type, id,
                                            false, true
                                            );
                            dialogFragment.setCancelable(false);
                            dialogFragment.setListener(AdditionalServiceAdapterSkymediaIn.this);
                            dialogFragment.show(activity.getSupportFragmentManager(), "service_info");
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    // show() must come before getButton, which returns the button only after the
                    // dialog is created.
                    alertDialog.show();
                    Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    // The cast assumes LinearLayout parameters on the dialog's button. Changing
                    // their gravity is what centers the OK button.
                    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) nbutton.getLayoutParams();
                    positiveButtonLL.gravity = Gravity.CENTER;
                    nbutton.setLayoutParams(positiveButtonLL);
                } else {
                    TextView textView = new TextView(activity);
                    textView.setText("Нэмэлт үйлчилгээг идэвхжүүлэхэд таны сарын төлбөр дээр нэмэлт үйлчилгээний төлбөр шууд нэмэгдэхийг анхаарна уу.");
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(20, 15, 20, 0);
                    textView.setTextSize(15);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(textView);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AdditionalServiceDialogFragmentSkymedia dialogFragment = AdditionalServiceDialogFragmentSkymedia
                                    .newInstance(service.getVasName(),
                                            service.getActionDate(),
                                            service.getVasPrice(),
                                            type, id,
                                            true, true
                                    );
                            dialogFragment.setCancelable(false);
                            dialogFragment.setListener(AdditionalServiceAdapterSkymediaIn.this);
                            dialogFragment.show(activity.getSupportFragmentManager(), "service_info");
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) nbutton.getLayoutParams();
                    positiveButtonLL.gravity = Gravity.CENTER;
                    nbutton.setLayoutParams(positiveButtonLL);
                }
                ((ImageView) view).setImageResource(service.isUserVasList() ? R.mipmap.ic_toggle_enabled : R.mipmap.ic_toggle_disabled);
            }
        }
    };

    /**
     * Read-only path: it opens a detail dialog whose last argument is isUserVasList(), and it
     * triggers no request or redraw.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
               InActiveAdditionalServiceSkymedia service = (InActiveAdditionalServiceSkymedia) view.getTag();
                if (service.isUserVasList()) {
                    AddServiceDetailDialogSkymedia dialogFragment = AddServiceDetailDialogSkymedia
                            .newInstance(service.getVasName(),
                                    service.getActionDate(),
                                    service.getVasPrice(),
                                    true);
                    // Both branches show under the tag "service_info", the same tag the toggle
                    // flow uses.
                    dialogFragment.show(activity.getSupportFragmentManager(), "service_info");
                } else {
                    AddServiceDetailDialogSkymedia dialogFragment = AddServiceDetailDialogSkymedia
                            .newInstance(service.getVasName(),
                                    service.getActionDate(),
                                    service.getVasPrice(),
                                    false
                            );
                    dialogFragment.show(activity.getSupportFragmentManager(), "service_info");
                }
            }
        }
    };

    /**
     * When isClicked is false, notifyDataSetChanged redraws every row from dataListIn. Otherwise
     * value1 chooses between activate (true) and remove (false).
     */
    @Override
    public void returnValue(boolean isClicked, boolean value1, String vasID, String vasType) {
        if (!isClicked) {
            notifyDataSetChanged();
        } else {
            // Uses the id and type stored when the toggle was tapped
            if (value1) {
                // Contract and token are fetched from the Skymedia session on each call, not
                // cached in the adapter.
                activity.getActivateService(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                                        SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(), id, type);
            } else {
                activity.getRemoveService(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                        SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(), id, type);
            }
        }
    }
}
