/*
 * Persists the logged-in user to the shared preferences file "Skytel" and rebuilds a User from it.
 * createUserInfo writes the profile fields plus a login flag, getUserInfo reads them back with
 * defaults for missing keys, clearUserInfo removes them, and isLoggedIn reads the flag. Every
 * write goes through one editor created in the constructor and is applied by the commit at the end
 * of each method. SessionSkymedia opens the same file, so the keys of both classes live side by
 * side.
 */
package mn.skytel.selfcare.util;

import android.content.Context;
import android.content.SharedPreferences;

import mn.skytel.selfcare.model.User;

public class Session {

    private Context context;
    private SharedPreferences sp;
    /**
     * The editor is kept for the life of the object; changes staged on it reach the file only at
     * the next commit.
     */
    private SharedPreferences.Editor editor;

    public static final String IS_USER_LOGIN = "is_logged_in";     //boolean

    public Session(Context context) {
        this.context = context;
        // Mode 0 is MODE_PRIVATE. SessionSkymedia opens this same file name.
        sp = context.getSharedPreferences("Skytel", 0);
        editor = sp.edit();
    }

    /**
     * Marks the user logged in and always stores the social flag as false. Passing a null string
     * to putString removes that key instead of storing it, so an absent profile value ends up
     * missing rather than empty.
     */
    public void createUserInfo(User user) {
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.putString(User.TAG_USER_ID, String.valueOf(user.getId()));
        editor.putString(User.TAG_PHONE, user.getPhoneNo());
        editor.putString(User.TAG_FIRSTNAME, user.getFirstName());
        editor.putString(User.TAG_LASTNAME, user.getLastName());
        editor.putString(User.TAG_EMAIL, user.getEmail());
        editor.putString(User.TAG_LOYALTY, user.getLoyalty());
        editor.putString(User.TAG_EXPIRE_DATE, user.getExpireDate());
        editor.putString(User.TAG_FRONT_TOKEN, user.getFrontToken());
        editor.putString(User.TAG_BACK_TOKEN, user.getBackToken());
        editor.putString(User.TAG_PRODUCT_CODE, user.getProductCode());
        editor.putString(User.TAG_STATE, user.getState());
        editor.putBoolean(User.TAG_IS_PREPAID, user.isPrepaid());
        editor.putBoolean(User.TAG_IS_WCDMA, user.isWcdma());
        editor.putBoolean(User.TAG_IS_YOUTH, user.isYouth());
        editor.putString(User.TAG_PRIZE_COUNT, user.getPrizeCount());
        editor.putBoolean(User.TAG_IS_SOCIAL_USER, false);
        editor.commit();
    }

    public void setUserSimType(User user, boolean isWcdma) {
        editor.putBoolean(User.TAG_IS_WCDMA, isWcdma);
        editor.commit();
    }

    /**
     * Unlike the one-argument form, this writes the product code only when it is non-null, so a
     * previously stored code survives a login whose user lacks one. The social flag comes from the
     * caller.
     */
    public void createUserInfo(User user, boolean is_social_user) {
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.putString(User.TAG_USER_ID, String.valueOf(user.getId()));
        editor.putString(User.TAG_PHONE, user.getPhoneNo());
        editor.putString(User.TAG_FIRSTNAME, user.getFirstName());
        editor.putString(User.TAG_LASTNAME, user.getLastName());
        editor.putString(User.TAG_EMAIL, user.getEmail());
        editor.putString(User.TAG_LOYALTY, user.getLoyalty());
        editor.putString(User.TAG_EXPIRE_DATE, user.getExpireDate());
        editor.putString(User.TAG_FRONT_TOKEN, user.getFrontToken());
        editor.putString(User.TAG_BACK_TOKEN, user.getBackToken());
        editor.putString(User.TAG_STATE, user.getState());
        editor.putString(User.TAG_PRIZE_COUNT, user.getPrizeCount());
        if (user.getProductCode() != null)
            editor.putString(User.TAG_PRODUCT_CODE, user.getProductCode());
        editor.putBoolean(User.TAG_IS_PREPAID, user.isPrepaid());
        editor.putBoolean(User.TAG_IS_WCDMA, user.isWcdma());
        editor.putBoolean(User.TAG_IS_YOUTH, user.isYouth());
        editor.putBoolean(User.TAG_IS_SOCIAL_USER, is_social_user);
        editor.commit();
    }

    public void setSocialTrue() {
        editor.putBoolean(User.TAG_IS_SOCIAL_USER, false);
        editor.commit();
    }

    /**
     * Removes every key that createUserInfo writes, and all removals take effect at the single
     * commit. Keys that other classes store in the same file, such as those of SessionSkymedia,
     * are left in place.
     */
    public void clearUserInfo() {
        editor.remove(IS_USER_LOGIN);
        editor.remove(User.TAG_USER_ID);
        editor.remove(User.TAG_PHONE);
        editor.remove(User.TAG_FIRSTNAME);
        editor.remove(User.TAG_LASTNAME);
        editor.remove(User.TAG_FRONT_TOKEN);
        editor.remove(User.TAG_BACK_TOKEN);
        editor.remove(User.TAG_IS_PREPAID);
        editor.remove(User.TAG_PRIZE_COUNT);
        editor.remove(User.TAG_STATE);

        if (sp.getString(User.TAG_PRODUCT_CODE, null) != null)
            editor.remove(User.TAG_PRODUCT_CODE);
        if (sp.getString(User.TAG_LOYALTY, null) != null)
            editor.remove(User.TAG_LOYALTY);
        if (sp.getString(User.TAG_EXPIRE_DATE, null) != null)
            editor.remove(User.TAG_EXPIRE_DATE);
        if (sp.getString(User.TAG_EMAIL, null) != null)
            editor.remove(User.TAG_EMAIL);

        editor.remove(User.TAG_IS_WCDMA);
        editor.remove(User.TAG_IS_YOUTH);
        editor.remove(User.TAG_IS_SOCIAL_USER);
        editor.commit();
    }

    public User getUserInfo() {
        User user = new User();
        // A missing ID yields 0; a stored ID that is not a decimal long makes Long.parseLong throw
        // NumberFormatException.
        if (sp.getString(User.TAG_USER_ID, null) != null)
            user.setId(Long.parseLong(sp.getString(User.TAG_USER_ID, null)));
        else user.setId(0);

        user.setPhoneNo(sp.getString(User.TAG_PHONE, null));
        user.setFirstName(sp.getString(User.TAG_FIRSTNAME, null));
        user.setLastName(sp.getString(User.TAG_LASTNAME, null));

        // These three setters run only when a value is stored, so otherwise the User keeps its own
        // default. The other strings are set to null when they are absent.
        if (sp.getString(User.TAG_LOYALTY, null) != null)
            user.setLoyalty(sp.getString(User.TAG_LOYALTY, null));

        if (sp.getString(User.TAG_EXPIRE_DATE, null) != null)
            user.setExpireDate(sp.getString(User.TAG_EXPIRE_DATE, null));

        if (sp.getString(User.TAG_EMAIL, null) != null)
            user.setEmail(sp.getString(User.TAG_EMAIL, null));

        user.setFrontToken(sp.getString(User.TAG_FRONT_TOKEN, null));
        user.setBackToken(sp.getString(User.TAG_BACK_TOKEN, null));
        user.setProductCode(sp.getString(User.TAG_PRODUCT_CODE, null));
        user.setPrizeCount(sp.getString(User.TAG_PRIZE_COUNT, null));
        user.setState(sp.getString(User.TAG_STATE, null));
        // The boolean flags read as false when they were never written or after clearUserInfo.
        user.setIsPrepaid(sp.getBoolean(User.TAG_IS_PREPAID, false));
        user.setIsWcdma(sp.getBoolean(User.TAG_IS_WCDMA, false));
        user.setYouth(sp.getBoolean(User.TAG_IS_YOUTH, false));
        user.setIsSocialUser(sp.getBoolean(User.TAG_IS_SOCIAL_USER, false));

        return user;
    }


    /**
     * Returns false until createUserInfo runs, and again after clearUserInfo removes the flag.
     */
    public boolean isLoggedIn() {
        return sp.getBoolean(IS_USER_LOGIN, false);
    }
}
