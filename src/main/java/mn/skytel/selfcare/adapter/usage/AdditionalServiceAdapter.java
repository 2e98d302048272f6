/*
 * Lists add-on services as rows, each with a title in the active language and an on/off toggle
 * icon, and routes toggle taps through a two-step confirmation. A tap reads the row's service from
 * the view tag and stores its code in supCode. It then shows a notice AlertDialog, and on OK opens
 * AdditionalServiceDialogFragment with this adapter as its listener. The fragment's answer arrives
 * in returnValue, which either redraws the list from the model or asks the hosting activity to
 * activate or deactivate the code for the session's phone number with the token given at
 * construction.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.usage.AdditionalServiceActivity;
import mn.skytel.selfcare.fragment.dialog.AdditionalServiceDialogFragment;
import mn.skytel.selfcare.model.AdditionalService;
import mn.skytel.selfcare.util.text.Regular;

public class AdditionalServiceAdapter extends BaseAdapter implements AdditionalServiceDialogFragment.ClickListener {

    @SuppressWarnings("unused")
    private final String TAG = "AddServiceAdapter";

    private Context context;
    private List<AdditionalService> dataList;
    private AdditionalServiceActivity activity;
    private LayoutInflater inflater;
    /**
     * Code of the service whose toggle was tapped. The OK handler reads this field when OK is
     * pressed, not when the dialog is built, so it holds the most recent tap at that moment.
     */
    private String supCode = "";
    /**
     * Passed unchanged to the activity's activate and deactivate calls in returnValue.
     */
    private String token = "";

    /**
     * These view fields are reassigned on every getView call, so they point only at the row bound
     * most recently, never at a particular position.
     */
    private ImageView vasEnable;
    private Regular vasTitle;

    public AdditionalServiceAdapter(Context context,
                                    ArrayList<AdditionalService> dataList,
                                    AdditionalServiceActivity additionalServiceActivity, String token) {
        this.context = context;
        this.activity = additionalServiceActivity;
        this.dataList = dataList;
        this.token = token;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it identifies a row only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as is, so every field below must be set on each call or the row
        // keeps values from an earlier position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_additional_service, parent, false);
        }

        vasTitle = (Regular) convertView.findViewById(R.id.add_service_title);
        vasEnable = (ImageView) convertView.findViewById(R.id.add_service_toggle);

        // SkytelApplication.isEn is read at bind time, so a language change shows only after the
        // rows are redrawn.
        vasTitle.setText(SkytelApplication.isEn ? dataList.get(position).getNameEn() : dataList.get(position).getNameMn());
        vasEnable.setImageResource(dataList.get(position).isEnabled() ? R.mipmap.ic_toggle_enabled : R.mipmap.ic_toggle_disabled);
        // The tag carries the model object, which lets the single shared click listener tell which
        // service was tapped.
        vasEnable.setTag(dataList.get(position));

        vasEnable.setOnClickListener(vasClickListener);
        return convertView;
    }

    private View.OnClickListener vasClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                final AdditionalService service = (AdditionalService) view.getTag();
                supCode = service.getCode();
                // Both branches open the same fragment. Only the notice text and the fifth
                // argument differ: false here for an enabled service, true in the else branch for
                // a disabled one.
                if (service.isEnabled()) {
                    TextView textView = new TextView(activity);
                    textView.setText("Таны сарын төлбөр дээр нэмэлт үйлчилгээний төлбөр нэмэгдсэн байгааг анхаарна уу.");
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(20, 15, 20, 0);
                    textView.setTextSize(15);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // A non-cancelable notice means the fragment can be reached only through OK.
                    builder.setCancelable(false);
                    builder.setView(textView);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AdditionalServiceDialogFragment dialogFragment = AdditionalServiceDialogFragment.newInstance(SkytelApplication.isEn
                                                                                            ? service.getNameEn() : service.getNameMn(),
                                                                                            service.getTime(),
                                                                                            service.getPrice(),
                                                                                            supCode,
                                                                                            false, true);
                            dialogFragment.setCancelable(false);
                            dialogFragment.setListener(AdditionalServiceAdapter.this);
                            dialogFragment.show(activity.getSupportFragmentManager(), "service_info");
                        }
                    });
                    // getButton returns the button only once the dialog has been created, so
                    // show() has to come first.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    // The cast assumes the dialog's button bar gives its buttons LinearLayout
                    // parameters. Centering works through their gravity field.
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
                    builder.setCancelable(false);
                    builder.setView(textView);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AdditionalServiceDialogFragment dialogFragment = AdditionalServiceDialogFragment.newInstance(SkytelApplication.isEn
                                    ? service.getNameEn() : service.getNameMn(),
                                    service.getTime(),
                                    service.getPrice(),
                                    supCode,
                                    true, true);
                            dialogFragment.setCancelable(false);
                            dialogFragment.setListener(AdditionalServiceAdapter.this);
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
                ((ImageView) view).setImageResource(service.isEnabled() ? R.mipmap.ic_toggle_disabled : R.mipmap.ic_toggle_enabled);
            }
        }
    };

    /**
     * When isClicked is false, notifyDataSetChanged rebinds every row from dataList, which puts
     * back an icon that the tap had flipped. Otherwise value1 chooses activate (true) or
     * deactivate (false) for code value2.
     */
    @Override
    public void returnValue(boolean isClicked, boolean value1, String value2) {
        if (!isClicked) {
            notifyDataSetChanged();
        } else {
            if (value1) {
                activity.activateSupService(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), token, value2);
            } else {
                activity.deactivateSupService(SkytelApplication.getUserSession().getUserInfo().getPhoneNo(), token, value2);
            }

        }
    }
}
