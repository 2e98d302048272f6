package mn.skytel.selfcare.activity;

import androidx.fragment.app.Fragment;

import mn.skytel.selfcare.fragment.KhamtdaaInfo;
import mn.skytel.selfcare.fragment.KhamtdaaPayment;
import mn.skytel.selfcare.fragment.KhamtdaaUsage;

/**
 * The shared group ("Хамтдаа") of the signed-in number or contract, opened from the home
 * smart-home tile when the UP lookup fails and the group lookup succeeds. Each tab asks the server
 * for its own part; the info tab also adds and removes members.
 */
public class NewSmartHome extends UpService {

    @Override
    protected Fragment tab(int position) {
        if (position == 0) {
            return new KhamtdaaInfo();
        } else if (position == 1) {
            return new KhamtdaaUsage();
        } else {
            return new KhamtdaaPayment();
        }
    }
}
