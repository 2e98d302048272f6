/*
 * Drives the promotion screens under Robolectric against the test server held by AppTest. Each
 * test signs in a prepaid number, starts or follows a screen, taps its controls and waits until
 * the views or the server's JSON state show the expected result. The game and Super Paris tests
 * also read and write that state directly, under the promo game and paris player records keyed by
 * the phone number, both to set up a case and to check what a tap changed. LoanTest's dialog
 * helper returns the shown dialog fragment of a given class, so its view can be read or tapped.
 */
package mn.skytel.selfcare.promo;

import static mn.skytel.selfcare.loan.LoanTest.dialog;
import static mn.skytel.selfcare.loan.LoanTest.drain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.AutumnPromo23.Dashboard;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.CongratsDialog;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.HelpDialog;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.SorryDialog;
import mn.skytel.selfcare.activity.AutumnPromo23.Dialog.WarningDialog;
import mn.skytel.selfcare.activity.AutumnPromo23.ParisTop;
import mn.skytel.selfcare.activity.AutumnPromo23.SuperParis;
import mn.skytel.selfcare.activity.Autumn2022.GameMainActivity;
import mn.skytel.selfcare.activity.Autumn2022.GameWonActivity;
import mn.skytel.selfcare.activity.Autumn2022.GiftActivity;
import mn.skytel.selfcare.activity.Autumn2022.MyGiftsActivity;
import mn.skytel.selfcare.activity.Autumn2022.NoPointDialog;
import mn.skytel.selfcare.activity.Autumn2022.SummerMain;
import mn.skytel.selfcare.activity.Autumn2022.Top10Activity;
import mn.skytel.selfcare.activity.BirthdayActivity;
import mn.skytel.selfcare.activity.DialogPrepaidPromo;
import mn.skytel.selfcare.activity.Lunar23.LunarGifts;
import mn.skytel.selfcare.activity.Lunar23.LunarMain;
import mn.skytel.selfcare.activity.Lunar23.LunarQr;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.fragment.dialog.VideoItemFragment;
import mn.skytel.selfcare.loan.LoanTest;

/** Promotions and games. The game, the Super Paris screens and the pop-ups are started as the host would start them. */
public class PromoTest extends AppTest {

    /** The sounds of the game play as on a device. */
    @Before
    public void playSounds() {
        // Robolectric's shadow media player needs media info for every data source it is given.
        // This provider returns a default one for any source, so the game's sound calls go ahead
        // instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void lunarPromoShowsMyPointsThePrizesMyQrAndHelp() throws Exception {
        signIn(PREPAID);
        MainActivity main = LoanTest.home();
        // The home screen's promo container opens LunarMain, and next takes the activity that main
        // started.
        main.findViewById(R.id.summer_promo_container).performClick();
        LunarMain lunar = next(main);

        lunar.findViewById(R.id.superButton).performClick();
        LunarGifts gifts = next(lunar);
        // The points and the prize list load asynchronously, so the wait lasts until the points
        // show the server's value and the last prize field has text.
        waitFor("my points and the prizes", () -> "7".equals(text(gifts, R.id.userData)) && text(gifts, R.id.super5).length() > 0);
        // Both date lines come from the server's promo state, so these checks tie the screen to
        // that data rather than to strings in the app.
        assertTrue(text(gifts, R.id.super1).contains("2027-01-27"));
        assertEquals("Азтан тодруулах өдөр: 2027-01-20", text(gifts, R.id.super2));
        gifts.findViewById(R.id.helpBtn).performClick();
        assertTrue(texts(dialog(gifts, HelpDialog.class).getView()).contains(gifts.getString(R.string.promo_help)));

        lunar.findViewById(R.id.qrButton).performClick();
        LunarQr qr = next(lunar);
        assertEquals(PREPAID, text(qr, R.id.phoneText));
        // The QR image is read back as ARGB pixels, row by row with a stride equal to the width,
        // which is the layout RGBLuminanceSource expects.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrImage)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing decodes the rendered code, which proves the QR encodes the signed-in phone number
        // and not just some image.
        assertEquals(PREPAID, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    @Test
    public void newYearGamePlayWinTheTopTenAndMyGifts() throws Exception {
        signIn(PREPAID);
        SummerMain game = start(SummerMain.class);
        // The screen shows the player's rights from the server record, which starts at 2 for this
        // number.
        waitFor("my rights", () -> "2".equals(text(game, R.id.myRights)));
        drain();
        game.findViewById(R.id.joinBtn).performClick();
        // Joining reaches the server before the play screen is started, so the test polls until an
        // intent is queued and only then takes it.
        waitFor("the play", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent play = shadowOf(game).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the prize for this round as its name extra.
        assertEquals("100MB дата", play.getStringExtra("name"));
        // Robolectric records started intents but does not launch them, so the play screen is
        // built by hand from the captured intent.
        GameMainActivity round = start(GameMainActivity.class, play);
        // The window manager shows the screen's window, so that its intro animation plays
        ReflectionHelpers.callInstanceMethod(round.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // This is the live server record; the wait below re-reads it on each poll.
        JSONObject player = server.state.getJSONObject("promo").getJSONObject("game").getJSONObject("players").getJSONObject(PREPAID);
        waitFor("the round to end", () -> {
            // Each poll moves the main looper 100 ms forward, so the round's animations and timers
            // advance toward their end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The round is over when the server no longer marks the player as playing and the
            // screen has shown the prize image.
            return !player.optBoolean("playing") && round.findViewById(R.id.prizeImg).getVisibility() == View.VISIBLE;
        });

        // The won screen gets the extras the game hands over: the remaining rights as a string,
        // the next round number and the prize id from the play intent (0 if it was absent).
        GameWonActivity won = start(GameWonActivity.class, new Intent(game, GameWonActivity.class)
                .putExtra("rights", "1").putExtra("nextRound", 2).putExtra("prizeID", play.getIntExtra("prizeID", 0)));
        assertEquals("ROUND 1", text(won, R.id.textRound));
        won.findViewById(R.id.getPrize).performClick();
        // Once the prize is claimed, the round label is replaced by the congratulation text, which
        // is what the wait looks for.
        waitFor("the prize", () -> "Баяр хүргэе".equals(text(won, R.id.textRound)));
        assertEquals("1", text(won, R.id.myRights));

        drain();
        GiftActivity giftList = start(GiftActivity.class);
        giftList.findViewById(R.id.myGiftBtn).performClick();
        MyGiftsActivity gifts = next(giftList);
        waitFor("my gifts", () -> ((ListView) gifts.findViewById(R.id.myGiftList)).getAdapter() != null);
        // Exactly one gift is listed: the prize claimed in this round.
        assertEquals(1, ((ListView) gifts.findViewById(R.id.myGiftList)).getAdapter().getCount());

        Top10Activity top = start(Top10Activity.class);
        // Phone numbers are shown masked. The wait is on the second entry, then the first entry
        // and the two-line score label are checked.
        waitFor("the top ten", () -> text(top, R.id.top2Phone).equals("99****01"));
        assertEquals("99****05", text(top, R.id.top1Phone));
        assertEquals("4\nоноо", text(top, R.id.top2Super));
    }

    @Test
    public void theGameStopsWithNoRightsLeftAndAPrizeIsTakenOnce() throws Exception {
        signIn(PREPAID);
        JSONObject player = server.state.getJSONObject("promo").getJSONObject("game").getJSONObject("players").getJSONObject(PREPAID);
        // Setting no rights and round 3 before the screen starts makes the screen read these
        // values on load.
        player.put("rights", 0).put("round", 3);
        SummerMain game = start(SummerMain.class);
        waitFor("my rights", () -> "0".equals(text(game, R.id.myRights)));
        game.findViewById(R.id.joinBtn).performClick();
        // With no rights left the join tap shows NoPointDialog, and the unchanged round shows that
        // no play was begun on the server.
        dialog(game, NoPointDialog.class);
        assertEquals(3, player.getInt("round"));

        GameWonActivity won = start(GameWonActivity.class, new Intent(game, GameWonActivity.class)
                .putExtra("rights", "0").putExtra("nextRound", 4).putExtra("prizeID", 3));
        won.findViewById(R.id.getPrize).performClick();
        waitFor("the prize", () -> "Баяр хүргэе".equals(text(won, R.id.textRound)));
        // A second claim of the same prize is refused: the screen shows a toast and finishes, and
        // the server keeps a single prize entry.
        won.findViewById(R.id.getPrize).performClick();
        waitFor("the refusal", () -> won.isFinishing());
        assertEquals("Авах бэлэг алга байна", lastToast());
        assertEquals(1, player.getJSONArray("prizes").length());
    }

    @Test
    public void superParisClaimAPrizeAndSeeTheLeaderboard() throws Exception {
        signIn(PREPAID);
        Dashboard dashboard = start(Dashboard.class);
        // The dashboard is ready when both the player's points and the super prize name from the
        // server are shown.
        waitFor("my points and the super prize", () -> "30".equals(text(dashboard, R.id.userData))
                && "Парис аялал 2 хүнд".equals(text(dashboard, R.id.superName)));
        assertEquals(PREPAID, text(dashboard, R.id.userPhone));
        claim(dashboard, R.id.joinPrize5);
        CongratsDialog congrats = dialog(dashboard, CongratsDialog.class);
        assertEquals("Баяр хүргэе! Та 1GB дата шагналын эзэн боллоо.", LoanTest.text(congrats, R.id.congratsMessage));
        // Tier 5 costs 10 points here: 30 before the claim, 20 after.
        assertEquals(20, paris().getInt("points"));
        drain();
        congrats.getView().findViewById(R.id.exitBtn).performClick();
        // Closing the congratulation dialog starts a fresh Dashboard; drain above keeps an earlier
        // intent from being taken here.
        assertEquals(Dashboard.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        SuperParis superParis = start(SuperParis.class);
        superParis.findViewById(R.id.checkRights).performClick();
        ParisTop top = next(superParis);
        ListView list = top.findViewById(R.id.listview);
        // The leaderboard is ready when its adapter is set and the player's own figure from the
        // server is shown.
        waitFor("the leaderboard", () -> list.getAdapter() != null && "12".equals(text(top, R.id.userData)));
        // populateItems lays out the adapter's rows in the shadow ListView, so getChildAt returns
        // real row views.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        // The first row is the leader, shown with a masked number and its points.
        assertEquals("99****05", ((TextView) list.getChildAt(0).findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals("40", ((TextView) list.getChildAt(0).findViewById(R.id.data)).getText().toString());
        top.findViewById(R.id.helpBtn).performClick();
        dialog(top, HelpDialog.class);
    }

    @Test
    public void aPrizeIsClaimedOnceAndOnlyWithEnoughPoints() throws Exception {
        signIn(PREPAID);
        // Marking prize id "1" as already claimed makes the tier 5 claim below fail, so that
        // tier's prize has this id on the server.
        paris().put("claimed", new JSONArray().put("1"));
        Dashboard dashboard = start(Dashboard.class);
        claim(dashboard, R.id.joinPrize5);
        SorryDialog sorry = dialog(dashboard, SorryDialog.class);
        assertEquals("Та энэ шагналыг авсан байна", LoanTest.text(sorry, R.id.sorryMessage));
        drain();
        sorry.getView().findViewById(R.id.exitBtn).performClick();
        // Leaving the sorry dialog restarts the dashboard, and later taps go to the new instance.
        Dashboard again = next(dashboard);

        claim(again, R.id.joinPrize1);
        // Tier 1 costs more than the 30 points held, so it is refused with a different message.
        assertEquals("Таны оноо хүрэлцэхгүй байна", LoanTest.text(dialog(again, SorryDialog.class), R.id.sorryMessage));
        // Neither refusal takes any points.
        assertEquals(30, paris().getInt("points"));
    }

    @Test
    public void birthdayGreetingPrepaidNumberPromoAndVideo() {
        // The greeting is passed in by the caller as an extra, and the test checks that it appears
        // among the screen's texts.
        BirthdayActivity birthday = start(BirthdayActivity.class, new Intent(RuntimeEnvironment.getApplication(), BirthdayActivity.class)
                .putExtra("greeting", "Төрсөн өдрийн мэнд хүргэе!"));
        assertTrue(texts(birthday).contains("Төрсөн өдрийн мэнд хүргэе!"));

        drain();
        DialogPrepaidPromo.newInstance().show(birthday.getSupportFragmentManager(), "prepaid_promo");
        // The promo dialog's button opens the prepaid number search page in a browser through an
        // ACTION_VIEW intent.
        dialog(birthday, DialogPrepaidPromo.class).getView().findViewById(R.id.button).performClick();
        Intent link = shadowOf(birthday).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://service.carrier.example/number/search/prepaid", link.getDataString());

        VideoItemFragment.newInstance().show(birthday.getSupportFragmentManager(), "video");
        VideoView video = dialog(birthday, VideoItemFragment.class).getView().findViewById(R.id.content_video);
        // The video dialog gives its VideoView a fixed web address, which the shadow records as
        // the path.
        assertEquals("https://www.youtube.com/watch?v=LCySGDkXFpI", shadowOf(video).getVideoPath());

        birthday.findViewById(R.id.footer_user_container).performClick();
        Intent home = shadowOf(birthday).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The footer returns to MainActivity with this Home_intent code, which tells the hub which
        // part to show.
        assertEquals(4004, home.getIntExtra("Home_intent", 0));
    }

    private static JSONObject paris() throws Exception {
        // The live Super Paris record of the signed-in prepaid number, shared with the server.
        return server.state.getJSONObject("promo").getJSONObject("paris").getJSONObject("players").getJSONObject(PREPAID);
    }

    /** Taps a prize tier and confirms it in the warning dialog. */
    private static void claim(Dashboard dashboard, int tier) {
        dashboard.findViewById(tier).performClick();
        dialog(dashboard, WarningDialog.class).getView().findViewById(R.id.yes).performClick();
    }

    private static String text(Activity activity, int id) {
        // This fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if the id is absent from the screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
