/*
 * A horizontal stepper view that inflates its own layout and shows an integer counter changed by
 * one through decrease and increase buttons. Every change goes through setValue, which updates the
 * text, stores the value and notifies the listener with a caller-set target object. The bounds, 1
 * and maxValue, are enforced only by the button handlers.
 */
package mn.skytel.selfcare.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.util.text.Regular;

public class NumberPicker extends LinearLayout {
    public FrameLayout btnDecrease;
    public FrameLayout btnIncrease;

    Regular number;
    /**
     * Passed back with each change notification, so one listener can serve several pickers.
     */
    private Object target;
    private int value = 1;
    /**
     * Defaults to 0, so until setMaxValue is called the increase button never raises the value (1
     * < 0 is false).
     */
    private int maxValue;
    private OnValueChanged onValueChangedEvent = null;

    public interface OnValueChanged {
        void onValueChanged(NumberPicker picker, int newVal, Object object);
    }

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.number_picker, this, true);

        number = findViewById(R.id.number_picker_count);
        // Shows the initial value 1 without notifying any listener.
        number.setText("" + value);

        btnDecrease = findViewById(R.id.btn_number_decrease);
        btnIncrease = findViewById(R.id.btn_number_increase);

        btnDecrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // At value 2 a click sets 1; at 1 nothing happens and no listener fires.
                if (getValue() > 1) {
                    setValue(value - 1);
                }
            }
        });

        btnIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the maximum, the else branch re-sets the same value, so the listener still
                // fires with an unchanged number.
                if (value < getMaxValue())
                    setValue(value + 1);
                else
                    setValue(value);
            }
        });
    }

    public int getValue() {
        return value;
    }

    /**
     * No bounds check here, so callers can set values below 1 or above maxValue.
     */
    public void setValue(int value) {
        number.setText("" + value);
        this.value = value;
        if (onValueChangedEvent != null)
            onValueChangedEvent.onValueChanged(this, value, this.target);
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public OnValueChanged getOnValueChangedEvent() {
        return onValueChangedEvent;
    }

    public void setOnValueChangedEvent(OnValueChanged onValueChangedEvent) {
        this.onValueChangedEvent = onValueChangedEvent;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
