/*
 * Checks the main screen from the moment it starts. It checks which fragment fills main_container,
 * the banner and news taps that open detail screens, and the footer tabs. It also covers the
 * drawer rows, the guide overlay, the minimum-version dialog and a view intent for registration.
 * Each test starts the hub through the AppTest helpers and clicks real views. It then checks
 * either the class of the next started activity or the texts the screen shows. The two private
 * helpers read the current tab and build a drawer row view.
 */
package mn.skytel.selfcare.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.NewsDetailActivity;
import mn.skytel.selfcare.activity.RegisterActivity;
import mn.skytel.selfcare.activity.navmenu.BasketActivity;
import mn.skytel.selfcare.activity.onlineshop.DeviceDetailActivity;
import mn.skytel.selfcare.activity.usage.UsageControlActivity;
import mn.skytel.selfcare.fragment.footer.HomeFragment;
import mn.skytel.selfcare.fragment.footer.OnlineBranchFragment;
import mn.skytel.selfcare.fragment.footer.UsageFragment;
import mn.skytel.selfcare.skymedia.ChooseScreen;

/**
 * The hub: the start from the launcher, the tabs, the drawer, the guides and the version check.
 */
public class HubTest extends AppTest {

    /**
     * Returns whatever fragment currently occupies main_container. The tests only check its class
     * with instanceof to learn which footer tab is showing, so the return type is Object.
     */
    private static Object tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Builds the drawer row at the given position straight from the list's adapter, with no
     * recycled view, so no layout or scrolling of the list is needed. A performClick on a view
     * built this way reaches only listeners set on that view itself, not the ListView's item click
     * listener.
     */
    private static View navRow(MainActivity main, int position) {
        ListView nav = main.findViewById(R.id.main_nav_list);
        return nav.getAdapter().getView(position, null, nav);
    }

    @Test
    public void theAppOpensOnTheHomeTabWithItsBannersAndNews() {
        MainActivity main = startApp();
        assertTrue(tab(main) instanceof HomeFragment);
        // The static startTitle view of MainActivity is expected to carry the orange colour from
        // the resources while the home tab is the one shown.
        assertEquals(main.getColor(R.color.orange), MainActivity.startTitle.getCurrentTextColor());
        // The news comes from a server answer after start, so its title is waited for rather than
        // asserted at once.
        waitFor("the news", () -> texts(main).contains("ДАТА БАГЦ ХЯМДАРЛАА"));
    }

    @Test
    public void aProductBannerOpensItsProduct() {
        MainActivity main = startApp();
        ViewPager banners = main.findViewById(R.id.main_viewpager);
        // The adapter is only set once the banner data has arrived, and more than one child is
        // required because child 1 is clicked below.
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getChildCount() > 1);
        // The pager is turned to item 1 before the slide image inside its child 1 is clicked.
        banners.setCurrentItem(1);
        banners.getChildAt(1).findViewById(R.id.slide_image).performClick();
        DeviceDetailActivity product = next(main);
        // Both the product name and its price come from the server's answer to the detail screen,
        // so the wait covers both.
        waitFor("the product", () -> texts(product).contains("Ухаалаг утас A10") && texts(product).contains("450000₮"));
    }

    @Test
    public void aNewsItemOpensItsArticle() {
        MainActivity main = startApp();
        GridView news = main.findViewById(R.id.grid_news);
        // Exactly two news cells are expected. The second one opens the article whose title is
        // awaited below.
        waitFor("the news", () -> news.getChildCount() == 2);
        news.getChildAt(1).performClick();
        NewsDetailActivity article = next(main);
        waitFor("the article", () -> texts(article).contains("Үйлчилгээний төвийн цагийн хуваарь"));
    }

    @Test
    public void theFooterSwitchesTabsAndTheUserTabAsksAGuestToLogIn() {
        MainActivity main = startApp();
        main.findViewById(R.id.footer_online_branch_container).performClick();
        // Running the queued main looper tasks lets the fragment transaction started by the footer
        // tap finish before the tab is checked.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(tab(main) instanceof OnlineBranchFragment);
        // getNextStartedActivity also removes that intent from the queue, so the check after the
        // user tab tap sees only the intent that tap starts.
        shadowOf(main).clickMenuItem(R.id.action_basket);
        assertEquals(BasketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.footer_payment_container).performClick();
        shadowOf(main.getMainLooper()).idle();
        WebView web = main.findViewById(R.id.products_webview);
        // The shadow records the last URL the payment tab's web view was asked to load.
        assertEquals("https://service.operator.example/mobile/home", shadowOf(web).getLastLoadedUrl());

        // No signIn has been done in this test, so the user tab starts ChooseScreen instead of
        // showing the usage fragment.
        main.findViewById(R.id.footer_user_container).performClick();
        assertEquals(ChooseScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestReachesTheUsageFromTheHomeTileTwiceInOneRun() {
        MainActivity main = startApp();
        // The second pass fails if anything left over from the first sign-in and sign-out keeps
        // the flow from running again in the same process.
        for (int pass = 1; pass <= 2; pass++) {
            main.findViewById(R.id.home_usage_container).performClick();
            // The for-result record keeps the intent together with its request code, and
            // receiveResult needs that same intent to route the result back to its caller.
            Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ChooseScreen.class.getName(), choose.getComponent().getClassName());
            // The guest logs in, and the choice screen hands the result back
            signIn(POSTPAID);
            // The result data carries HomeFragment.TAG_HOME_RESULT set to 1, the value this test
            // pairs with the usage screen.
            shadowOf(main).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra(HomeFragment.TAG_HOME_RESULT, 1));
            // peekNextStartedActivity leaves the intent queued, so the assertion below can still
            // take it.
            waitFor("the usage screen, pass " + pass, () -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(UsageControlActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Signed out again, a guest once more
            SkytelApplication.getUserSession().clearUserInfo();
        }
    }

    @Test
    public void theUserTabOfALoggedInUserShowsTheAccount() throws Exception {
        // The sign-in happens before the start, so the hub is built for a logged-in prepaid
        // number.
        signIn(PREPAID);
        // The TAG_HOME_INTENT extra set to TAG_HOME_USAGE makes the hub open straight on the usage
        // tab rather than on home.
        MainActivity main = start(MainActivity.class, new Intent().putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE));
        assertTrue(tab(main) instanceof UsageFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_user_loyalty).getVisibility());

        // An account with no loyalty value opens the tab without it
        server.accounts().getJSONObject(PREPAID).put("loyalty_point", "");
        SkytelApplication.getUserSession().clearUserInfo();
        signIn(PREPAID);
        MainActivity again = start(MainActivity.class, new Intent().putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE));
        assertEquals(View.GONE, again.findViewById(R.id.frag_user_loyalty).getVisibility());
    }

    @Test
    public void theLanguageRowOfTheDrawerRestartsTheHubInEnglish() {
        MainActivity main = startApp();
        ListView nav = main.findViewById(R.id.main_nav_list);
        // The language switch is the last drawer row, so count minus one picks it whatever the
        // number of rows.
        navRow(main, nav.getCount() - 1).performClick();
        // SkytelApplication.isEn is static, so the choice outlives this activity, which finishes
        // while a new hub is started.
        assertTrue(SkytelApplication.isEn);
        assertTrue(main.isFinishing());
        MainActivity english = next(main);
        assertTrue(texts(english).contains("Home"));
        english.findViewById(R.id.footer_online_branch_container).performClick();
        shadowOf(english.getMainLooper()).idle();
        // The new hub's online branch tab also reads its strings in English, not just the home
        // tab.
        assertEquals("Terms of service", ((TextView) english.findViewById(R.id.shop_agreement_title)).getText().toString());
    }

    @Test
    public void theGuideShowsOnTheFirstStartOnlyAndTheApnGuideFromTheDrawer() {
        MainActivity main = startApp();
        View guide = main.findViewById(R.id.main_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        main.findViewById(R.id.main_guide_close).performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // A second hub in the same test shows no guide. Closing it on the first start is therefore
        // remembered beyond that activity instance.
        MainActivity again = start(MainActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.main_guide).getVisibility());
        ((ListView) again.findViewById(R.id.main_nav_list)).performItemClick(null, 5, 5);
        // Drawer item 5, fired just above through the list's own item click listener with no view,
        // brings the guide overlay back.
        assertEquals(View.VISIBLE, again.findViewById(R.id.main_guide).getVisibility());
        androidx.viewpager.widget.ViewPager pager = again.findViewById(R.id.main_guide_pager);
        // The reopened guide's pager holds eight pages.
        assertEquals(8, pager.getAdapter().getCount());
    }

    @Test
    public void anOldVersionIsAskedToUpdate() throws Exception {
        // Raising min_version in the server's home state to 2 is what makes this build count as an
        // old version.
        server.state.getJSONObject("home").getJSONObject("min_version").put("version", "2");
        start(MainActivity.class);
        // The dialog only appears once the server's home answer has been handled.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Шинэ хувилбар гарсан байна. Аппаа шинэчилнэ үү.", message.getText().toString());
    }

    @Test
    public void anActivationLinkIsHandedOnToRegistration() {
        String link = "http://127.0.0.1:18080/register?type=register&token=abc123";
        // The hub is started with an ACTION_VIEW intent whose data is the register link.
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The link is handed on unchanged, and the from-deep-link flag is set so the registration
        // screen knows where it came from.
        assertEquals(link, register.getStringExtra(RegisterActivity.TAG_DEEP_LINK));
        assertTrue(register.getBooleanExtra(RegisterActivity.TAG_IS_FROM_DEEP_LINK, false));
    }
}
