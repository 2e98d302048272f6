/*
 * Application subclass that sets up shared state at process start. It installs multidex, starts
 * copying a bundled dex asset to private storage on a background task, and initialises networking,
 * image loading, analytics, both login sessions, stored language and Firebase. Most other members
 * are static helpers that read and write the single SharedPreferences instance assigned in
 * onCreate, so before that they return empty defaults or do nothing. The fingerprint helpers keep
 * linked keys: an index key maps to a phone or contract number, that value plus the -sap suffix
 * maps to an encrypted password, and separate flags record which account is connected. The
 * remaining helpers cover formatting, screen metrics, dates, request headers and analytics.
 */
package mn.skytel.selfcare;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mn.skytel.selfcare.model.Slide;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.util.AnalyticsTrackers;
import mn.skytel.selfcare.util.Session;
import mn.skytel.selfcare.util.SessionSkymedia;

/**
 * Static fields here hold app-wide state, so any code that reads them depends on onCreate having
 * run first in this process.
 */
public class SkytelApplication extends MultiDexApplication {

    /**
     * Runs before onCreate, the earliest hook, so the secondary dex files are installed here
     * before any startup code needs classes from them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(base);
            MultiDex.install(this);
        } catch (RuntimeException exception) {
            // MultiDex install failures are ignored
        }
    }

    /**
     * Set in onCreate from the stored language: true only when the stored code is TAG_LANGUAGE_EN,
     * false for Mongolian or an unset value.
     */
    public static boolean isEn;

    public static boolean tokenExpired;

    /**
     * Returns null until onCreate assigns instance.
     */
    public static SkytelApplication getInstance() {
        return instance;
    }

    public static SkytelApplication instance;

    private static final String TAG = SkytelApplication.class.getSimpleName();

    /**
     * Two distinct request codes that let a result handler tell the custom camera path from the
     * system camera path; they must not collide.
     */
    public static final int TAKE_PHOTO_CUSTOM = 100;
    public static final int TAKE_PHOTO_SYSTEM = 200;
    // Sharedpreferences for states checking
    public static SharedPreferences sharedPreferences;
    // Sharedpreferences editor
    public static SharedPreferences.Editor spEditor;

    /**
     * Created in onCreate, which runs on the main thread, so the no-argument Handler binds to the
     * main looper and posted work runs there.
     */
    public static Handler mHandler;

    public static int basketCount;

    /**
     * Created in onCreate; getHeader dereferences it without a null check, so headers must not be
     * built before startup finishes.
     */
    private static Session userSession;

    private static SessionSkymedia userSessionSkymedia;

    /**
     * Held in memory only; null until a caller sets it, and lost when the process ends.
     */
    public static List<Slide> homeSlides;

    /**
     * After onCreate this is "mn" or "en" and is sent as the value header by getHeader; if the
     * stored language is neither code it stays null.
     */
    public static String TAG_LANGUAGE_VALUE;

    public static Session getUserSession() {
        return userSession;
    }

    public static void setUserSession(Session userSession) {
        SkytelApplication.userSession = userSession;
    }

    public static SessionSkymedia getUserSessionSkymedia() {
        return userSessionSkymedia;
    }

    public static void setUserSessionSkymedia(SessionSkymedia userSessionSkymedia) {
        SkytelApplication.userSessionSkymedia = userSessionSkymedia;
    }

    public static List<Slide> getHomeSlides() {
        return homeSlides;
    }

    public static void setHomeSlides(List<Slide> homeSlides) {
        SkytelApplication.homeSlides = homeSlides;
    }

    public static String getTagLanguageValue() {
        return TAG_LANGUAGE_VALUE;
    }

    public static void setTagLanguageValue(String tagLanguageValue) {
        TAG_LANGUAGE_VALUE = tagLanguageValue;
    }

    // store | update key and value for SharedPreferences
    public static void storeKeyValuePair(String pref, String value) {
        // Writes are silently dropped while preferences are not loaded; apply updates the
        // in-memory copy at once and writes to disk asynchronously, so an immediate read already
        // sees the new value.
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(pref, value).apply();
        }
    }

    public static String getStoredValue(String pref) {
        if (sharedPreferences != null) {
            // A missing key and an unloaded store both give an empty string, so callers cannot
            // tell them apart.
            return sharedPreferences.getString(pref, "");
        }
        return "";
    }

    public static void storeNumber(String value) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            // Remembers the last phone number used to log in, under TAG_LAST_LOGIN_NUMBER.
            spEditor.putString(TAG_LAST_LOGIN_NUMBER, value).apply();
        }
    }

    public static String getStoredNumber() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(TAG_LAST_LOGIN_NUMBER, "");
        } else return "";
    }

    public static void storeContract(String value) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            // Remembers the last contract number used to log in, under TAG_LAST_LOGIN_CONTRACT.
            spEditor.putString(TAG_LAST_LOGIN_CONTRACT, value).apply();
        }
    }

    public static String getStoredContract() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(TAG_LAST_LOGIN_CONTRACT, "");
        } else return "";
    }

    /**
     * Writes linked keys in one editor: index 2 and phone 88001122 give "2-finger" to 88001122 and
     * "88001122-sap" to encryptedPass, plus the last-finger phone. A negative index still writes
     * "-1-finger", but it leaves the connected flag and connected phone unchanged.
     */
    public static void storeFingerInfo(String phone, String encryptedPass, int fingerIndex) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(fingerIndex + TAG_FINGER_SUFFIX, phone);
            spEditor.putString(phone + TAG_SAP_SUFFIX, encryptedPass);
            spEditor.putString(TAG_LAST_FINGER_PHONE, phone);
            if (fingerIndex >= 0) {
                // Only set connected phone number if fingerIndex is predefined or not equal to "-1"
                spEditor.putBoolean(TAG_IS_FINGER_CONNECTED, true);
                // Remember which phone the fingerprint is connected to
                spEditor.putString(TAG_FINGER_CONNECTED_PHONE, phone);
            }
            Log.d("FINGER", "storeFingerInfo SPass -" + phone + " - " + fingerIndex);

            // A single apply commits all the puts above together.
            spEditor.apply();
        }
    }

    /**
     * Same layout as storeFingerInfo but keyed by contract number. It uses the same "-finger" and
     * "-sap" key space as the phone variant, so the same index used by both ends up holding
     * whichever value was written last.
     */
    public static void storeFingerInfoSkymedia(String contractNumber, String encryptedPass, int fingerIndex) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(fingerIndex + TAG_FINGER_SUFFIX, contractNumber);
            spEditor.putString(contractNumber + TAG_SAP_SUFFIX, encryptedPass);
            spEditor.putString(TAG_LAST_FINGER_CONTRACT, contractNumber);
            if (fingerIndex >= 0) {
                // Only set connected contract number if fingerIndex is predefined or not equal to "-1"
                spEditor.putBoolean(TAG_IS_FINGER_CONNECTED_SKYMEDIA, true);
                // Remember which contract the fingerprint is connected to
                spEditor.putString(TAG_FINGER_CONNECTED_CONTRACT, contractNumber);
            }
            Log.d("FINGER", "storeFingerInfo SPass -" + contractNumber + " - " + fingerIndex);
            spEditor.apply();
        }
    }

    /**
     * Always marks the phone as connected, and takes its index from the TAG_FINGER_MANUAL_INDEX
     * counter. That counter is read but not advanced here, so repeated calls reuse the same index
     * key.
     */
    public static void storeFingerInfo(String phone, String encryptedPass) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(phone + TAG_SAP_SUFFIX, encryptedPass);
            spEditor.putString(TAG_LAST_FINGER_PHONE, phone);
            spEditor.putBoolean(TAG_IS_FINGER_CONNECTED, true);
            // Remember which phone the fingerprint is connected to
            spEditor.putString(TAG_FINGER_CONNECTED_PHONE, phone);

            // Next index after the last manually stored finger index
            int fingerIndex = sharedPreferences.getInt(TAG_FINGER_MANUAL_INDEX, -1);
            // With no stored counter the default -1 becomes 0, so the entry is "0-finger"; a
            // stored 4 gives "5-finger".
            fingerIndex++;
            // Plus actual finger-index with phone number
            spEditor.putString(fingerIndex + TAG_FINGER_SUFFIX, phone);
            Log.d("FINGER", "storeFingerInfo Google API - " + phone + " - " + fingerIndex);

            spEditor.apply();
        }
    }

    /**
     * Contract-number twin of the two-argument storeFingerInfo: it sets the second connected flag
     * and connected contract, then derives the index from the same shared counter.
     */
    public static void storeFingerInfoSkymedia(String contractNumber, String encryptedPass) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(contractNumber + TAG_SAP_SUFFIX, encryptedPass);
            spEditor.putString(TAG_LAST_FINGER_CONTRACT, contractNumber);
            spEditor.putBoolean(TAG_IS_FINGER_CONNECTED_SKYMEDIA, true);
            // Remember which contract the fingerprint is connected to
            spEditor.putString(TAG_FINGER_CONNECTED_CONTRACT, contractNumber);

            // Next index after the last manually stored finger index
            int fingerIndex = sharedPreferences.getInt(TAG_FINGER_MANUAL_INDEX, -1);
            // Absent counter: -1 becomes 0, so the key is "0-finger", the same key the phone
            // variant would use.
            fingerIndex++;
            // Plus actual finger-index with contract number
            spEditor.putString(fingerIndex + TAG_FINGER_SUFFIX, contractNumber);
            Log.d("FINGER", "storeFingerInfo Google API - " + contractNumber + " - " + fingerIndex);

            spEditor.apply();
        }
    }

    /**
     * Reads only the global flag, which does not say which phone is connected; the String overload
     * checks a specific number.
     */
    public static boolean isFingerConnected() {
        boolean isFingerConnected = false;
        if (sharedPreferences != null) {
            isFingerConnected = sharedPreferences.getBoolean(TAG_IS_FINGER_CONNECTED, false);

            Log.d("FINGER", "isFingerConnected - " + isFingerConnected);
        }
        return isFingerConnected;
    }

    public static boolean isFingerConnectedSkymedia() {
        boolean isFingerConnected = false;
        if (sharedPreferences != null) {
            isFingerConnected = sharedPreferences.getBoolean(TAG_IS_FINGER_CONNECTED_SKYMEDIA, false);

            Log.d("FINGER", "isFingerConnected - " + isFingerConnected);
        }
        return isFingerConnected;
    }

    /**
     * Case-insensitive match against the remembered connected phone. A null argument returns
     * false; an empty argument matches when no phone is remembered, because the stored default is
     * then empty too.
     */
    public static boolean isFingerConnected(String enteredPhone) {
        boolean isFingerConnected = false;
        if (sharedPreferences != null) {
            if (enteredPhone != null && enteredPhone.equalsIgnoreCase(sharedPreferences.getString(TAG_FINGER_CONNECTED_PHONE, "")))
                isFingerConnected = true;

            Log.d("FINGER", "isFingerConnected - " + isFingerConnected);
        }
        return isFingerConnected;
    }

    /**
     * Same check against the remembered connected contract; a null contractNumber returns false.
     */
    public static boolean isFingerConnectedSkymedia(String contractNumber) {
        boolean isFingerConnected = false;
        if (sharedPreferences != null) {
            if (contractNumber != null && contractNumber.equalsIgnoreCase(sharedPreferences.getString(TAG_FINGER_CONNECTED_CONTRACT, "")))
                isFingerConnected = true;

            Log.d("FINGER", "isFingerConnected - " + isFingerConnected);
        }
        return isFingerConnected;
    }

    /**
     * Follows two keys: index to phone through "-finger", then phone to password through "-sap".
     * An unknown index gives an empty phone, so the second lookup uses the bare key "-sap". If
     * preferences are unloaded the bundle is empty and its getString calls return null.
     */
    public static Bundle getEncryptedPass(int fingerIndex) {
        Bundle bundle = new Bundle();
        if (sharedPreferences != null) {
            String phone = sharedPreferences.getString(fingerIndex + TAG_FINGER_SUFFIX, "");
            String encryptedPass = sharedPreferences.getString(phone + TAG_SAP_SUFFIX, "");
            bundle.putString("FINGERPRINT_PHONE", phone);
            bundle.putString("FINGERPRINT_ENCRYPTED_PASS", encryptedPass);
            Log.d("FINGER", "getEncryptedPass with fingerIndex - " + phone + " - " + fingerIndex);
        }
        return bundle;
    }

    /**
     * Same two-step lookup for contracts, returned under the SKYMEDIA_FINGERPRINT_ bundle keys so
     * callers can tell it apart from the phone result.
     */
    public static Bundle getEncryptedPassSkymedia(int fingerIndex) {
        Bundle bundle = new Bundle();
        if (sharedPreferences != null) {
            String contractNumber = sharedPreferences.getString(fingerIndex + TAG_FINGER_SUFFIX, "");
            String encryptedPass = sharedPreferences.getString(contractNumber + TAG_SAP_SUFFIX, "");
            bundle.putString("SKYMEDIA_FINGERPRINT_CONTRACT", contractNumber);
            bundle.putString("SKYMEDIA_FINGERPRINT_ENCRYPTED_PASS", encryptedPass);
            Log.d("FINGER", "getEncryptedPass with fingerIndex - " + contractNumber + " - " + fingerIndex);
        }
        return bundle;
    }

    /**
     * Direct "-sap" lookup for a phone. It returns the same value as getSapInfo and only adds a
     * log line.
     */
    public static String getEncryptedPass(String phone) {
        String encryptedPass = "";
        if (sharedPreferences != null) {
            encryptedPass = sharedPreferences.getString(phone + TAG_SAP_SUFFIX, "");
            Log.d("FINGER", "getEncryptedPass with phone - " + phone + " - ");
        }
        return encryptedPass;
    }

    /**
     * Direct "-sap" lookup for a contract number; it has the same result as getSapInfoSkymedia.
     */
    public static String getEncryptedPassSkymedia(String contractNumber) {
        String encryptedPass = "";
        if (sharedPreferences != null) {
            encryptedPass = sharedPreferences.getString(contractNumber + TAG_SAP_SUFFIX, "");
            Log.d("FINGER", "getEncryptedPass with phone - " + contractNumber + " - ");
        }
        return encryptedPass;
    }

    /**
     * Same key as getEncryptedPass(String), without logging; an unloaded store gives an empty
     * string.
     */
    public static String getSapInfo(String phoneNumber) {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(phoneNumber + TAG_SAP_SUFFIX, "");
        }
        return "";
    }

    public static String getSapInfoSkymedia(String contractNumber) {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(contractNumber + TAG_SAP_SUFFIX, "");
        }
        return "";
    }

    /**
     * Uses the phone saved by the most recent phone store call, from either overload, then
     * resolves its password through "-sap".
     */
    public static Bundle getLastStoredFinger() {
        Bundle bundle = new Bundle();
        if (sharedPreferences != null) {
            String phone = sharedPreferences.getString(TAG_LAST_FINGER_PHONE, "");
            String encryptedPass = sharedPreferences.getString(phone + TAG_SAP_SUFFIX, "");
            bundle.putString("FINGERPRINT_PHONE", phone);
            bundle.putString("FINGERPRINT_ENCRYPTED_PASS", encryptedPass);
            Log.d("FINGER", "getLastStoredFinger - " + phone);
        }
        return bundle;
    }

    /**
     * Uses the contract saved by the most recent contract store call, then resolves its password
     * the same way.
     */
    public static Bundle getLastStoredFingerSkymedia() {
        Bundle bundle = new Bundle();
        if (sharedPreferences != null) {
            String contractNumber = sharedPreferences.getString(TAG_LAST_FINGER_CONTRACT, "");
            String encryptedPass = sharedPreferences.getString(contractNumber + TAG_SAP_SUFFIX, "");
            bundle.putString("SKYMEDIA_FINGERPRINT_CONTRACT", contractNumber);
            bundle.putString("SKYMEDIA_FINGERPRINT_ENCRYPTED_PASS", encryptedPass);
            Log.d("FINGER", "getLastStoredFinger - " + contractNumber);
        }
        return bundle;
    }

    /**
     * Each put is applied on its own on the same editor. A key missing from the bundle is stored
     * as true; subTag "_99" writes the flag FINGERPRINT_LOGIN_99.
     */
    public static void storeSettings(Bundle value, String subTag) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putBoolean("newsNotification", value.getBoolean("newsNotification", true)).apply();
            spEditor.putBoolean("FINGERPRINT_LOGIN" + subTag, value.getBoolean("FINGERPRINT_LOGIN" + subTag, true)).apply();
        }
    }

    /**
     * Writes the same newsNotification key as storeSettings, so whichever of the two runs last
     * decides that flag.
     */
    public static void storeSettingsSkymedia(Bundle value, String subTag) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putBoolean("newsNotification", value.getBoolean("newsNotification", true)).apply();
            spEditor.putBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + subTag, value.getBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + subTag, true)).apply();
        }
    }

    /**
     * Both flags default to true when never stored. An unloaded store returns an empty bundle,
     * whose getBoolean gives false instead.
     */
    public static Bundle getStoredSettings(String subTag) {
        Bundle bundle = new Bundle();
        if (sharedPreferences != null) {
            bundle.putBoolean("newsNotification", sharedPreferences.getBoolean("newsNotification", true));
            bundle.putBoolean("FINGERPRINT_LOGIN" + subTag, sharedPreferences.getBoolean("FINGERPRINT_LOGIN" + subTag, true));
        }
        return bundle;
    }

    /**
     * Unlike getStoredSettings, this leaves newsNotification out of the bundle.
     */
    public static Bundle getStoredSettingsSkymedia(String subTag) {
        Bundle bundle = new Bundle();
        if (sharedPreferences != null) {
            bundle.putBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + subTag, sharedPreferences.getBoolean("SKYMEDIA_FINGERPRINT_LOGIN" + subTag, true));
        }
        return bundle;
    }

    public static void storeContractId(String value) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            // Stores the contract id used by the shake feature under its own key, separate from
            // the last-login contract.
            spEditor.putString(TAG_STORE_SKM_SHAKE_CONTRACT, value).apply();
        }
    }

    public static String getStoredContractId() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(TAG_STORE_SKM_SHAKE_CONTRACT, "");
        } else return "";
    }

    /**
     * Stores the lotto id under TAG_STORE_SKM_SHAKE_LOTTO_ID and logs the stored value.
     */
    public static void storeLottoId(String value) {
        if (sharedPreferences != null) {
            spEditor = sharedPreferences.edit();
            spEditor.putString(TAG_STORE_SKM_SHAKE_LOTTO_ID, value).apply();
            Log.d("$$$ storeLottoId", value + " saved");
        }
    }

    public static String getStoredLottoId() {
        if (sharedPreferences != null) {
            String lottoId = sharedPreferences.getString(TAG_STORE_SKM_SHAKE_LOTTO_ID, "");
            Log.d("$$$ getStoredLottoId", lottoId + " retrieved");
            return lottoId;
        } else return "";
    }

    // check installed or not
    public static boolean isPackageInstalled(String packagename, Context context) {
        // The only signal used is whether the name lookup throws NameNotFoundException; the
        // returned info, including its activities, is discarded.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // Needs an active network that reports both available and connected; with no active
        // network it returns false without touching the others.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    public static String priceFormatter(long priceValue, Context context) {
        // Locale.US grouping gives comma separators whatever the device locale: 1250000 becomes
        // "1,250,000" followed by the currency string resource.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###");
        return formatter.format(priceValue) + context.getResources().getString(R.string.tugrug);
    }

    /**
     * Splits the decimal digits so the last three are drawn small and raised: 125000 gives 125
     * normally and "000" plus the currency in superscript. The decimal string needs at least three
     * characters, or substring gets a negative index and throws.
     */
    static public Spanned priceTabFormatter(long priceValue, Context context) {
        // All digits but the last three
        String priceString = priceValue + "";
        String wPrice = priceString.substring(0, priceString.length() - 3);
        // Last three digits
        String cPrice = priceString.substring(priceString.length() - 3);
        return Html.fromHtml(wPrice + "<sup><small><small>" + cPrice + context.getResources().getString(R.string.tugrug)
                + "</small></small></sup>");
    }

    /**
     * On API 11 and above it resolves the theme's actionBarSize and converts that dimension
     * resource to pixels. Older devices fall back to a tenth of screen height: 1280 px gives 128,
     * and integer division drops any remainder.
     */
    public static int getActionBarHeight(Context context) {
        int barHeight;
        TypedValue typedValue = new TypedValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            barHeight = context.getResources().getDimensionPixelSize(typedValue.resourceId);
        } else {
            //10% of screen height
            barHeight = (int) (getScreenHeight(context) / 10);
        }
        return barHeight;
    }

    // Calculate screen height
    public static int getScreenHeight(Context context) {
        // A null context returns 0 instead of throwing.
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    // Calculate screen width
    public static int getScreenWidth(Context context) {
        // A null context returns 0, as in getScreenHeight.
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.widthPixels;
    }

    // Calculate vmSize
    public static int vmSize(Context context) {
        // Per-app heap limit in megabytes as reported by ActivityManager; onCreate logs it at
        // startup.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        return memoryClass;
    }

    // Get display metrics
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Fills a fresh DisplayMetrics from the default display, in pixels, at the moment of the
        // call.
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    // Format string like '200000.00' to be 200000
    static public long formatPrice(String rawPrice) {
        // Only an exact ".00" ending is stripped: "200000.00" gives 200000. "199.50" or other text
        // reaches Long.parseLong and throws NumberFormatException, and null throws
        // NullPointerException.
        long price;
        if (rawPrice.endsWith(".00")) {
            price = Long.parseLong(rawPrice.substring(0, rawPrice.length() - 3));
        } else {
            price = Long.parseLong(rawPrice);
        }
        return price;
    }

    // Validation
    public static final boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the platform email pattern runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    // Convert sp to px
    public static float sp2px(Resources resources, float sp) {
        // scaledDensity includes the user's font-size setting, so 14 sp at a scale of 3.0 gives 42
        // px.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    // Get current year
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    // Get current month as 1-12
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0 for January, hence the +1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    // Get current day as 1-28/31
    public static int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    // Get current hour as 00-11
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // Pads a single digit with a leading zero, so hour 7 gives "07". Calendar.HOUR is the
        // 12-hour field, so 13:00 reads as "01".
        return String.valueOf(calendar.get(Calendar.HOUR)).length() == 2 ?
                String.valueOf(calendar.get(Calendar.HOUR)) : 0 + "" + calendar.get(Calendar.HOUR);
    }

    // Get current minute as 00-59
    public static String getCurrentMinute() {
        Calendar calendar = Calendar.getInstance();
        // Minute 5 gives "05"; a two-digit minute is returned as is.
        return String.valueOf(calendar.get(Calendar.MINUTE)).length() == 2 ?
                String.valueOf(calendar.get(Calendar.MINUTE)) : 0 + "" + calendar.get(Calendar.MINUTE);
    }

    // Get current second as 00-59
    public static String getCurrentSecond() {
        Calendar calendar = Calendar.getInstance();
        // Second 9 gives "09"; a two-digit second is returned as is.
        return String.valueOf(calendar.get(Calendar.SECOND)).length() == 2 ?
                String.valueOf(calendar.get(Calendar.SECOND)) : 0 + "" + calendar.get(Calendar.SECOND);
    }

    // Get current time as hh:mm:ss
    public static String getCurrentTiming() {
        // Each part takes its own Calendar reading; at 14:05:09 the result is "02:05:09".
        return getCurrentTime() + ":" + getCurrentMinute() + ":" + getCurrentSecond();
    }

    //Get month with increment as -1, 1, 2, +3
    public static int getCustomMonth(int incrementNumber) {
        Calendar calendar = Calendar.getInstance();
        // The result does not wrap around: in December an increment of 1 returns 13, and in
        // January -1 returns 0.
        return calendar.get(Calendar.MONTH) + 1 + incrementNumber;
    }

    /**
     * Capitalises the first character and each one after a space, apostrophe, hyphen or slash, and
     * lower-cases the rest, so "o'NEIL-smith" becomes "O'Neil-Smith". A null argument throws.
     */
    public static String toDisplayCase(String s) {

        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized

        StringBuilder sb = new StringBuilder();
        boolean capNext = true;

        for (char c : s.toCharArray()) {
            c = (capNext)
                    ? Character.toUpperCase(c)
                    : Character.toLowerCase(c);
            sb.append(c);
            // The test uses the already converted character; the delimiters have no case, so the
            // result is the same.
            capNext = (ACTIONABLE_DELIMITERS.indexOf((int) c) >= 0); // explicit cast not needed
        }
        return sb.toString();
    }

    /**
     * Returns the integer versionCode as text, so 42 gives "42". On any failure it returns the
     * exception's message instead, which may be null, so the result is not always a number.
     */
    public static String getAppVersion(Context mContext) {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return e.getMessage();
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public static final String TAG_IS_WCDMA = "IS_WCDMA";
    /**
     * onCreate writes this null under TAG_IS_WCDMA; SharedPreferences treats putString with null
     * as removing the key.
     */
    public static final String TAG_WCDMA_VALUE = null;
    public static final String TAG_USER_HAS_PASSWORD = "TAG_USER_HAS_PASS";
    public static final String TAG_PREFIX_IS_USED_PROMO = "PROMO_USED_";
    public static final String TAG_HOME_FRAGMENT = "Home_fragment";

    public static final String TAG_LAST_FINGER_PHONE = "TAG_LAST_FINGER_PHONE";
    public static final String TAG_LAST_FINGER_CONTRACT = "TAG_LAST_FINGER_CONTRACT";
    public static final String TAG_FINGER_CONNECTED_PHONE = "TAG_FINGER_CONNECTED_PHONE";
    public static final String TAG_FINGER_CONNECTED_CONTRACT = "TAG_FINGER_CONNECTED_CONTRACT";
    /**
     * Preference key for the counter that seeds the next index in the two-argument store methods.
     * Its text must stay exactly as is, or counters already stored are no longer found.
     */
    public static final String TAG_FINGER_MANUAL_INDEX = "TAG_FI1NGER_MANUAL_INDEX";
    public static final String TAG_LAST_LOGIN_CONTRACT = "Last_Login_Contract";
    public static final String TAG_LAST_LOGIN_NUMBER = "Last_Login_Number";
    public static final String TAG_STORE_SKM_SHAKE_CONTRACT = "TAG_STORE_SKM_SHAKE_CONTRACT";
    public static final String TAG_STORE_SKM_SHAKE_LOTTO_ID = "TAG_STORE_SKM_SHAKE_LOTTO_ID";
    public static final String TAG_FIRST_GUIDE = "App_Guide";
    /**
     * Holds TAG_LANGUAGE_MN or TAG_LANGUAGE_EN as an int; onCreate treats the missing value 0 the
     * same as MN.
     */
    public static final String TAG_LANGUAGE = "Language";
    public static final String TAG_USER_ID = "USER_ID";
    public static final String TAG_FCM_NEWS_TOPIC = "news";
    public static final String TAG_DEVICE_DETAIL = "Device_detail";
    public static final String TAG_HOME_INTENT = "Home_intent";
    public static final String TAG_ADD_SERVICE_INTENT = "Add_service_intent";
    public static final String TAG_PAY_INTENT = "Pay_intent";
    public static final String TAG_GET_DATA_INTENT = "Get_data_intent";
    public static final String TAG_CHARGE_INTENT = "Charge_intent";
    public static final String TAG_USAGE_CONTROL_INTENT = "Usage_control_intent";
    /**
     * These int codes matter only as distinct values; keep every code in this group unique so that
     * no two destinations collide.
     */
    public static final int TAG_USAGE_SMART_HOME = 7000;
    public static final int TAG_HOME_LOGIN_SKYMEDIA = 7999;
    public static final int TAG_HOME_LOGIN = 8000;
    public static final int TAG_HOME_ADD_SERVICE = 8001;
    public static final int TAG_HOME_DATA = 8002;
    public static final int TAG_HOME_USAGE_CONTROL = 8003;
    public static final int TAG_HOME_USAGE_CONTROL_1 = 8004;
    public static final int TAG_HOME_CHARGE = 8005;
    public static final int TAG_HOME_PAYMENT = 8006;
    public static final int TAG_HOME_LOYALTY_SHAKE = 8007;
    public static final int TAG_HOME_START = 4001;
    public static final int TAG_HOME_ONLINE_BRANCH = 4002;
    public static final int TAG_HOME_PRODUCTS = 4003;
    public static final int TAG_HOME_USAGE = 4004;
    public static final int TAG_HOME_PAY = 4005;
    public static final int TAG_LOGIN_INTENT = 2000;
    public static String TAG_FRAGMENT_MAIN = "Main";
    public static final String TAG_FB_TOKEN = "Fb_TOKEN";
    public static final String TAG_FIREBASE_TOKEN = "firebase_token";
    public static final String TAG_IS_FIREBASE_TOKEN_SENT = "is_firebase_token_sent";
    public static final String TAG_IS_FIREBASE_TOKEN_SENT_SKYMEDIA = "is_firebase_token_sent_skymedia";
    public static final String TAG_IS_FINGER_CONNECTED = "TAG_IS_FINGER_CONNECTED";
    public static final String TAG_IS_FINGER_CONNECTED_SKYMEDIA = "TAG_IS_FINGER_CONNECTED_SKYMEDIA";
    public static final String TAG_FINGER_REAL_ENC_PASS = "TAG_FINGER_REAL_ENC_PASS";

    // Fingerprint suffixes
    public static final String TAG_FINGER_SUFFIX = "-finger";
    /**
     * Key layout: "<index>-finger" holds a phone or contract number, and "<phone or contract>-sap"
     * holds its encrypted password.
     */
    public static final String TAG_SAP_SUFFIX = "-sap";

    // Language TAGs
    public static final int TAG_LANGUAGE_MN = 1;
    /**
     * 0 is deliberately not used here: onCreate reads 0 as "no language stored yet".
     */
    public static final int TAG_LANGUAGE_EN = 2;

    /**
     * Builds request headers with the language value and, when a back token exists, access-token
     * as token#id, so token abc and id 12 give "abc#12". userSession must already have been
     * created by onCreate.
     */
    public static HashMap<String, String> getHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("charset", "utf-8");
        headers.put("value", SkytelApplication.getTagLanguageValue());
        if (getUserSession().getUserInfo().getBackToken() != null) {
            headers.put("access-token", getUserSession().getUserInfo().getBackToken() + "#" + getUserSession().getUserInfo().getId());
        }
        return headers;
    }

    /**
     * Fetches the APP tracker from the holder that onCreate initialises; synchronized on this
     * application instance so concurrent callers take turns.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking screen view
     *
     * @param screenName screen name to be displayed on GA dashboard
     */
    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Pushes queued hits out now instead of waiting for the next scheduled dispatch; the
        // exception and event hits below are left to the normal schedule.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    /***
     * Tracking exception
     *
     * @param e exception to be tracked
     */
    public void trackException(Exception e) {
        // A null exception is ignored. The hit is marked non-fatal, and StandardExceptionParser
        // builds the description from the current thread name and the exception.
        if (e != null) {
            Tracker t = getGoogleAnalyticsTracker();

            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(this, null)
                                    .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build()
            );
        }
    }

    /***
     * Tracking event
     *
     * @param category event category
     * @param action   action of the event
     * @param label    label
     */
    public void trackEvent(String category, String action, String label) {
        // Category, action and label are passed to the event builder unchecked.
        Tracker t = getGoogleAnalyticsTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    // Copies the secondary dex from assets off the main thread
    public class PrepareDexTask extends AsyncTask<File, Void, Boolean> {

        /**
         * onCancelled and onPostExecute only call the superclass, so completion and cancellation
         * trigger nothing further.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }

        @Override
        protected Boolean doInBackground(File... files) {
            // Only files[0] is copied; prepareDex's boolean is dropped and null is returned, so
            // onPostExecute receives null whether or not the copy worked.
            prepareDex(files[0]);
            return null;
        }
    }

    /**
     * The same name is used for the asset read by prepareDex and for the target file created in
     * the private "dex" directory in onCreate.
     */
    private static final String SECONDARY_DEX_NAME = "secondary_dex.jar";
    /**
     * Copy buffer of 8192 bytes, the most each read call asks for.
     */
    private static final int BUF_SIZE = 8 * 1024;

    /**
     * Streams the asset into the given file in 8 KiB chunks and returns true. Any IOException,
     * including a missing asset, closes whatever was opened and returns false. An existing file is
     * overwritten, because FileOutputStream truncates it.
     */
    public boolean prepareDex(File dexInternalStoragePath) {
        BufferedInputStream bis = null;
        OutputStream dexWriter = null;

        try {
            bis = new BufferedInputStream(getAssets().open(SECONDARY_DEX_NAME));
            dexWriter = new BufferedOutputStream(new FileOutputStream(dexInternalStoragePath));
            byte[] buf = new byte[BUF_SIZE];
            int len;
            // read returns -1 at end of stream, so the > 0 test ends the loop there.
            while ((len = bis.read(buf, 0, BUF_SIZE)) > 0) {
                dexWriter.write(buf, 0, len);
            }
            // Closing the buffered writer flushes its last partial buffer; without it the file
            // could be left short.
            dexWriter.close();
            bis.close();
            return true;
        } catch (IOException e) {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (dexWriter != null) {
                try {
                    dexWriter.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Order matters. instance is set first because vmSize and both session constructors are passed
     * it. sharedPreferences is assigned only after the sessions are built, so any static
     * preference helper reached during those constructors finds it null and falls back to
     * defaults.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Handler creation
        mHandler = new Handler();

        Log.d(TAG, SkytelApplication.vmSize(SkytelApplication.instance) + "--size");

        final File secondaryDexPath = new File(getDir("dex", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        // The copy runs on AsyncTask's background executor, so the file may not exist yet when
        // onCreate returns.
        new PrepareDexTask().execute(secondaryDexPath);

        SkyRequest.init(this);

        // The ID-card photos of the SIM owner's registration are shown through Fresco's views.
        Fresco.initialize(this);

        // Analytics trackers initialization
        AnalyticsTrackers.initialize(this);
        // Fetches the APP tracker once right after initialisation; the returned tracker is not
        // kept.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        // Session creation for storing current user session
        userSession = new Session(instance);

        // Skymedia session creation for storing current skymedia user session
        userSessionSkymedia = new SessionSkymedia(instance);

        // Private preferences file named after the class's simple name; every static store and get
        // helper above reads this one file.
        sharedPreferences = getSharedPreferences(SkytelApplication.class.getSimpleName(), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // This editor first clears the WCDMA entry on every launch by writing the null
            // TAG_WCDMA_VALUE.
            spEditor = sharedPreferences.edit();
            // Clear last stored wcdma data information
            spEditor.putString(TAG_IS_WCDMA, TAG_WCDMA_VALUE).apply();
            // Set default language if there is no language set or if language(MN) is selected
            if (sharedPreferences.getInt(TAG_LANGUAGE, 0) == TAG_LANGUAGE_MN || sharedPreferences.getInt(TAG_LANGUAGE, 0) == 0) {
                // An absent language (0) and MN both resolve to code 1 and header value "mn"; the
                // int is written back, so later reads find an explicit code.
                spEditor.putInt(TAG_LANGUAGE, TAG_LANGUAGE_MN).apply();
                isEn = false;
                setTagLanguageValue("mn");
            } else if (sharedPreferences.getInt(TAG_LANGUAGE, 0) == TAG_LANGUAGE_EN) {
                // Code 2 sets isEn and the "en" header value. Any other stored int matches neither
                // branch, which leaves isEn false and the language value null.
                spEditor.putInt(TAG_LANGUAGE, TAG_LANGUAGE_EN).apply();
                isEn = true;
                setTagLanguageValue("en");
            }
        }

        // Firebase initialization
        if (FirebaseApp.getApps(this).isEmpty()) { // Check if Firebase is already initialized
            // The getApps check keeps this call from running when a default app already exists,
            // for example one created automatically at startup, since initialising the default app
            // twice throws.
            FirebaseApp.initializeApp(this); // Initialize it based on google-services.json
            System.out.println("Firebase initialized successfully");
        } else {
            System.out.println("Firebase is already initialized");
        }
    }

}
