/*
 * Robolectric tests that drive the app against the test server and then read the server's state
 * JSON to check what arrived. One opens the support chat from the hub's side menu, sends two
 * messages and checks the conversation and the connection count. Three feed FCMService pushes
 * built the way Firebase delivers them and inspect the notifications and their tap intents. One
 * hands a new push token to FirebaseServiceSkytel and follows it to the Skytel account and the
 * Skymedia contract after each sign-in.
 */
package mn.skytel.selfcare.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.NewsDetailActivity;
import mn.skytel.selfcare.activity.navmenu.ChatActivity;
import mn.skytel.selfcare.service.FCMService;
import mn.skytel.selfcare.service.FirebaseServiceSkytel;
import mn.skytel.selfcare.skymedia.SkymediaTest;

/** Support chat, a news push that opens its article, and the push token reaching both brands. */
public class ChatPushTest extends AccountTest {

    @Test
    public void theSupportChatOpensAConversation() throws Exception {
        MainActivity main = startApp();
        ListView menu = main.findViewById(R.id.main_nav_list);
        // Item 0 of the navigation list opens ChatActivity; the item view is built from the
        // adapter so the click has a real view.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ChatActivity chat = next(main);
        // The conversation shows in a dialog window, not in the activity's own layout, so its
        // texts and fields are read from the dialog's decor view.
        waitFor("the conversation window", () -> ShadowDialog.getLatestDialog() != null);
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(window).contains("Скайтел\nСайн байна уу? Танд юугаар туслах вэ?"));
        EditText field = find(window, EditText.class);
        for (String message : new String[]{"Сайн байна уу", "Дата багц идэвхжсэнгүй"}) {
            field.setText(message);
            find(window, Button.class).performClick();
            // A sent message shows as a text ending in two spaces and the message, so the loop
            // waits for that suffix before it sends the next one.
            waitFor("the message shown", () -> texts(window).stream().anyMatch(text -> text.endsWith("  " + message)));
        }
        JSONArray conversations = server.state.getJSONObject("chat").getJSONArray("conversations");
        assertEquals(1, conversations.length());
        // Both messages belong to one conversation, and messages[1] holds the second text sent.
        assertEquals("Дата багц идэвхжсэнгүй", conversations.getJSONObject(0).getJSONArray("messages").getJSONObject(1).getString("content"));
        assertEquals(1, customers());
        // This click makes the chat open another connection, which the server counts as a second
        // customer.
        click(chat, R.id.button);
        waitFor("a second connection", () -> customers() == 2);
    }

    @Test
    public void aNewsPushOpensItsArticle() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(news("11"));
        // The notification id follows news_id, so news 11 is posted under id 11.
        Notification notification = shadowOf(notifications()).getNotification(11);
        assertEquals("Шинэ мэдээ", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        NewsDetailActivity article = start(NewsDetailActivity.class, tap);
        waitFor("the article", () -> texts(article).contains("Дата багц хямдарлаа"));
        article.onBackPressed();
        // Going back from the article starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondNewsPushLeavesTheFirstOneOpeningItsArticle() throws Exception {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(news("11"));
        service.onMessageReceived(news("12"));
        // Sending the first PendingIntent after a second push checks that news 12 did not
        // overwrite its extras: the started intent still carries news_id 11.
        shadowOf(notifications()).getNotification(11).contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("11", tap.getStringExtra("news_id"));
    }

    @Test
    public void aPushWithoutNewsIdIsShownUnderIdZeroAndAnotherActionNotAtAll() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        // Without news_id both pushes use id 0, so the second replaces the first and one
        // notification remains.
        service.onMessageReceived(news(null));
        service.onMessageReceived(news(null));
        assertEquals(1, shadowOf(notifications()).size());
        assertNull(shadowOf(shadowOf(notifications()).getNotification(0).contentIntent).getSavedIntent().getStringExtra("news_id"));
        Bundle other = message("11");
        // A click action other than the news one posts nothing, so the count stays at 1.
        other.putString("gcm.n.click_action", "mn.skytel.selfcare.OTHER_ACTION");
        service.onMessageReceived(new RemoteMessage(other));
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void thePushTokenReachesBothBrandsOnceSignedIn() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        FirebaseServiceSkytel service = Robolectric.buildService(FirebaseServiceSkytel.class).create().get();
        service.onNewToken("push-token-1");
        // The token is saved locally at once but not sent while no one is signed in.
        assertEquals("push-token-1", prefs.getString("firebase_token", null));
        assertFalse(server.accounts().getJSONObject(PREPAID).has("firebase_token"));

        signIn(PREPAID);
        // The send is awaited only after the user tab opens, and the flag is_firebase_token_sent
        // records that it went through.
        userTab();
        waitFor("the token sent", () -> prefs.getBoolean("is_firebase_token_sent", false));
        assertEquals("push-token-1", server.accounts().getJSONObject(PREPAID).getString("firebase_token"));
        SkymediaTest.signInSkymedia(SkymediaTest.CONTRACT);
        waitFor("the token sent for Skymedia", () -> prefs.getBoolean("is_firebase_token_sent_skymedia", false));
        assertEquals("push-token-1", server.contracts().getJSONObject(SkymediaTest.CONTRACT).getString("firebase_token"));

        // The new token has to reach both the account and the contract; both flags are awaited
        // before the server's copies are read.
        service.onNewToken("push-token-2");
        waitFor("the new token sent to both", () -> prefs.getBoolean("is_firebase_token_sent", false)
                && prefs.getBoolean("is_firebase_token_sent_skymedia", false));
        assertEquals("push-token-2", server.accounts().getJSONObject(PREPAID).getString("firebase_token"));
        assertEquals("push-token-2", server.contracts().getJSONObject(SkymediaTest.CONTRACT).getString("firebase_token"));
    }

    /** The visitors the chat server has connected. */
    private static int customers() {
        // optJSONArray gives null before any visitor has connected, and that counts as 0.
        JSONArray customers = server.state.optJSONObject("chat").optJSONArray("customers");
        return customers == null ? 0 : customers.length();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A push as Firebase delivers it: the notification part and the data. */
    private static Bundle message(String newsId) {
        Bundle bundle = new Bundle();
        // The gcm.n. keys are read by RemoteMessage as the notification part, with its title, body
        // and click action; other keys such as news_id become its data.
        bundle.putString("from", "/topics/news");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Шинэ мэдээ");
        bundle.putString("gcm.n.body", "Дата багц хямдарлаа");
        bundle.putString("gcm.n.click_action", "mn.skytel.selfcare.NEWS_DETAIL_ACTION");
        // A push without an id is built by leaving news_id out, not by setting it to null.
        if (newsId != null) {
            bundle.putString("news_id", newsId);
        }
        return bundle;
    }

    private static RemoteMessage news(String newsId) {
        return new RemoteMessage(message(newsId));
    }
}
