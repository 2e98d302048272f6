/*
 * Shows each product option as a list row holding a radio group with one button per option value,
 * and turns the buttons the user checks into a chosen variant and price. getView builds the
 * buttons and tags each one with its OptionValue. One shared listener, built in the constructor,
 * reads that tag on each check and matches the picked value id against each variant's three value
 * slots. Picks are kept in op1Val to op3Val across checks. A full match writes the quantity-scaled
 * variant price into the static DeviceDetailActivity.priceValue and stores the variant in
 * DeviceDetailActivity.variant.
 */
package mn.skytel.selfcare.adapter.shop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.onlineshop.DeviceDetailActivity;
import mn.skytel.selfcare.model.Option;
import mn.skytel.selfcare.model.OptionValue;
import mn.skytel.selfcare.model.Variant;
import mn.skytel.selfcare.util.text.Regular;

public class OptionsAdapter extends BaseAdapter {
    private final String                            TAG                         = getClass().getSimpleName();

    private List<Option>                            optionList;
    private Option                                  option;

    private Context                                 context;
    private LayoutInflater                          inf;

    private CompoundButton.OnCheckedChangeListener  checkedChangeListener;

    /**
     * These view fields are reassigned on every getView call and only hold the row being bound at
     * that moment.
     */
    private LinearLayout                            optionContainer;
    private Regular                                 optionName;
    private RadioGroup                              optionValuesContainer;
    private RadioButton                             optionValueCheckBox;
    private Regular                                 optionValueId;
    private Regular                                 optionValueName;

    private List<Variant>                           variantList;

    /**
     * Value ids picked so far for variant slots 1 to 3, kept as strings to compare with the
     * variant's string ids. Null means no value for that slot has been checked yet. They persist
     * across checks, so values can be picked in any order.
     */
    private String                                  op1Val;
    private String                                  op2Val;
    private String                                  op3Val;

    public OptionsAdapter(Context context, ArrayList<Option> optionList, ArrayList<Variant> variantList) {
        this.context        = context;
        this.optionList     = optionList;
        this.variantList    = variantList;

        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        op1Val      = null;
        op2Val      = null;
        op3Val      = null;

        // The selected variant is static state on the activity, so it is cleared here and stays
        // null until a new full match is made through this adapter.
        DeviceDetailActivity.variant    = null;

        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check acts. The uncheck that a RadioGroup fires on the previous button is
                // ignored, so earlier picks stay recorded.
                if (isChecked) {
                    // The tag is the OptionValue that getView attached to this button.
                    OptionValue optionValue = (OptionValue) buttonView.getTag();
                    for (int j = 0; j < optionList.size(); j ++) {
                        // Variants are scanned only when the picked value's option id is found
                        // among this adapter's options.
                        if (optionList.get(j).getId() == optionValue.getOptionId()) {
                            for (int k = 0; k < variantList.size(); k ++) {
                                // Variants with a null or empty slot-1 value id are skipped
                                // entirely.
                                if (variantList.get(k).getOptionId1() != null && !variantList.get(k).getOptionId1().equals("")) {
                                    // A variant's price is only applied once every value slot it
                                    // uses matches a picked value. Slot 1 can only complete the
                                    // match when slot 2 is already picked, unless the variant has
                                    // no slot 2.
                                    if (variantList.get(k).getOptionValueId1().equals("" + optionValue.getValueId())) {
                                        // The pick is recorded even when the other slots do not
                                        // match yet, so a later pick for slot 2 or 3 can complete
                                        // the match.
                                        op1Val = "" + optionValue.getValueId();
                                        if (variantList.get(k).getOptionValueId2() != null && !variantList.get(k).getOptionValueId2().equals("")) {
                                            if (op2Val != null && variantList.get(k).getOptionValueId2().equals(op2Val)) {
                                                if (variantList.get(k).getOptionValueId3() != null && !variantList.get(k).getOptionValueId3().equals("")) {
                                                    if (op3Val != null && variantList.get(k).getOptionValueId3().equals(op3Val)) {
                                                        Log.d(TAG, variantList.get(k).getId() + "--variant + lvl1");
                                                        // With a quantity of 2 and a variant price of 1500,
                                                        // the product 3000 is passed to priceFormatter and
                                                        // shown as the price.
                                                        DeviceDetailActivity.priceValue.setText(SkytelApplication.priceFormatter((DeviceDetailActivity.quantity * variantList.get(k).getVariantPrice()), context));
                                                        DeviceDetailActivity.variant    = variantList.get(k);
                                                    }
                                                } else {
                                                    Log.d(TAG, variantList.get(k).getId() + "--variant + lvl1");
                                                    DeviceDetailActivity.priceValue.setText(SkytelApplication.priceFormatter((DeviceDetailActivity.quantity * variantList.get(k).getVariantPrice()), context));
                                                    DeviceDetailActivity.variant    = variantList.get(k);
                                                }
                                            }
                                        } else {
                                            Log.d(TAG, variantList.get(k).getId() + "--variant + lvl1");
                                            DeviceDetailActivity.priceValue.setText(SkytelApplication.priceFormatter((DeviceDetailActivity.quantity * variantList.get(k).getVariantPrice()), context));
                                            DeviceDetailActivity.variant    = variantList.get(k);
                                        }
                                    } else if (("" + optionValue.getValueId()).equals(variantList.get(k).getOptionValueId2())) {
                                        op2Val = "" + optionValue.getValueId();
                                        if (op1Val != null) {
                                            // A slot-2 pick completes a variant only if the
                                            // already-picked slot-1 value belongs to that same
                                            // variant.
                                            if (variantList.get(k).getOptionValueId1().equals(op1Val)) {
                                                if (variantList.get(k).getOptionValueId3() != null && !variantList.get(k).getOptionValueId3().equals("")) {
                                                    if (op3Val != null && variantList.get(k).getOptionValueId3().equals(op3Val)) {
                                                        Log.d(TAG, variantList.get(k).getId() + "--variant + lvl2");
                                                        DeviceDetailActivity.priceValue.setText(SkytelApplication.priceFormatter((DeviceDetailActivity.quantity * variantList.get(k).getVariantPrice()), context));
                                                        DeviceDetailActivity.variant    = variantList.get(k);
                                                    }
                                                } else {
                                                    Log.d(TAG, variantList.get(k).getId() + "--variant + lvl2");
                                                    DeviceDetailActivity.priceValue.setText(SkytelApplication.priceFormatter((DeviceDetailActivity.quantity * variantList.get(k).getVariantPrice()), context));
                                                    DeviceDetailActivity.variant    = variantList.get(k);
                                                }
                                            } else {
                                                Log.d(TAG, "lvl2 else");
                                            }
                                        } else {
                                            // The slot-2 pick stays stored in op2Val and can still
                                            // complete a match when slot 1 is picked later.
                                            Log.d(TAG, "op1 not selected");
                                        }
                                    } else if (("" + optionValue.getValueId()).equals(variantList.get(k).getOptionValueId3())) {
                                        op3Val = "" + optionValue.getValueId();
                                        // A slot-3 pick completes only when slots 1 and 2 also
                                        // match. An unpicked op2Val is null, so the equals check
                                        // fails.
                                        if (op1Val != null && variantList.get(k).getOptionValueId1().equals(op1Val) && variantList.get(k).getOptionValueId2().equals(op2Val)) {
                                            Log.d(TAG, variantList.get(k).getId() + "--variant + lvl3");
                                            DeviceDetailActivity.priceValue.setText(SkytelApplication.priceFormatter((DeviceDetailActivity.quantity * variantList.get(k).getVariantPrice()), context));
                                            DeviceDetailActivity.variant    = variantList.get(k);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public int getCount() {
        // One row per option, and each row holds all of that option's values.
        return optionList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is. Its contents are rebound below.
        if (view == null) {
            view = inf.inflate(R.layout.adapter_product_option, parent, false);
        }
        optionContainer         = (LinearLayout) view.findViewById(R.id.option_container);
        optionName              = (Regular) view.findViewById(R.id.option_name);
        optionValuesContainer   = (RadioGroup) view.findViewById(R.id.option_values_container);

        // Even positions get a white background and odd positions get the app background color, so
        // adjacent options can be told apart.
        if (position % 2 == 0) {
            optionContainer.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        } else {
            optionContainer.setBackgroundColor(context.getResources().getColor(R.color.background));
        }

        option = optionList.get(position);

        optionName.setText(option.getDescription() + ":");

        // A recycled row may still hold radio buttons for another option. The buttons are cleared
        // and rebuilt on every bind, so any checked state they had is not carried over.
        optionValuesContainer.removeAllViews();
        for (int i = 0; i < option.getOptionValues().size(); i ++) {
            // The button is inflated without a parent and then added to the radio group. This
            // makes the group treat the buttons as mutually exclusive.
            optionValueCheckBox = (RadioButton) inf.inflate(R.layout.adapter_product_option_value, null);
            optionValueCheckBox.setText("" + option.getOptionValues().get(i).getValueName());
            // The listener reads this tag to learn which option value was checked.
            optionValueCheckBox.setTag(option.getOptionValues().get(i));
            optionValueCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            optionValuesContainer.addView(optionValueCheckBox);
        }

        return view;
    }
}
