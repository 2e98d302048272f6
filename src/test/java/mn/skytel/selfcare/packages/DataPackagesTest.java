package mn.skytel.selfcare.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.usage.DataPkgActivityNew;

public class DataPackagesTest extends AppTest {

    @Test
    public void aPrepaidUserBuysADataPackage() throws Exception {
        signIn(PREPAID);
        MainActivity main = startApp();
        main.findViewById(R.id.footer_user_container).performClick();
        waitFor("the user tab", () -> main.findViewById(R.id.frag_usage_data_pkg_container) != null);
        main.findViewById(R.id.frag_usage_data_pkg_container).performClick();
        DataPkgActivityNew screen = next(main);
        ViewPager add = screen.findViewById(R.id.addViewPager);
        waitFor("the packages", () -> add.getAdapter() != null && add.getChildCount() > 0);
        add.getChildAt(0).findViewById(R.id.choosepackage).performClick();
        dialog(screen, "service_info").findViewById(R.id.btn_yes).performClick();
        assertEquals("Нэмэлт 1GB багц амжилттай идэвхжлээ", response(screen));
        assertEquals(9000, server.accounts().getJSONObject(PREPAID).getLong("balance"));
    }

    /** The view of the dialog fragment shown under the tag, once it is there. */
    static View dialog(FragmentActivity activity, String tag) {
        waitFor("the dialog " + tag, () -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The text of the response dialog the data package screens show. */
    static String response(FragmentActivity activity) {
        return ((TextView) dialog(activity, "data_pkg_response_dialog").findViewById(R.id.youth_response_text)).getText().toString();
    }
}
