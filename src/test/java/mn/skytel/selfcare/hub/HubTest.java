package mn.skytel.selfcare.hub;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.fragment.footer.HomeFragment;

public class HubTest extends AppTest {

    @Test
    public void theAppOpensOnTheHomeTab() {
        MainActivity main = startApp();
        assertTrue(main.getSupportFragmentManager().findFragmentById(mn.skytel.selfcare.R.id.main_container) instanceof HomeFragment);
    }
}
