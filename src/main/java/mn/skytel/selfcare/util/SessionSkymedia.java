/*
 * Persists a Skymedia login to the same "Skytel" preferences file that Session uses, under its own
 * login flag. createUserInfo stores the error code as an int and every other field as a string,
 * clearUserInfo removes exactly that set of keys plus the flag, and getUserInfo rebuilds a
 * SkymediaLogin from whatever is stored. Writes are staged on one editor made in the constructor
 * and applied by the commit at the end of each method. isLoggedInSkymedia is independent of
 * Session.isLoggedIn.
 */
package mn.skytel.selfcare.util;

import android.content.Context;
import android.content.SharedPreferences;

import mn.skytel.selfcare.model.SkymediaLogin;

public class SessionSkymedia {
    private Context context;
    private SharedPreferences sp;
    /**
     * The editor is shared by the write methods and reused after each commit, which applies
     * whatever has been staged.
     */
    private SharedPreferences.Editor editor;

    public static final String IS_USER_LOGIN_SKYMEDIA = "is_logged_in_skymedia";     //boolean

    public SessionSkymedia(Context context) {
        this.context = context;
        // Mode 0 is MODE_PRIVATE. The file name is the one Session uses, so both sets of keys
        // share one store.
        sp = context.getSharedPreferences("Skytel", 0);
        editor = sp.edit();
    }

    /**
     * Sets the Skymedia login flag without touching the flag in Session. A null string passed to
     * putString removes its key, so a field the login lacks is dropped rather than stored empty.
     */
    public void createUserInfo(SkymediaLogin user) {
        editor.putBoolean(IS_USER_LOGIN_SKYMEDIA, true);
        editor.putInt(SkymediaLogin.TAG_ERROR_CODE, user.getErrorCode());
        editor.putString(SkymediaLogin.TAG_TOKEN, user.getToken());
        editor.putString(SkymediaLogin.TAG_LAST_NAME, user.getLastName());
        editor.putString(SkymediaLogin.TAG_FIRSTNAME, user.getFirstName());
        editor.putString(SkymediaLogin.TAG_REGISTER, user.getRegister());
        editor.putString(SkymediaLogin.TAG_PHONE, user.getPhone());
        editor.putString(SkymediaLogin.TAG_EMAIL, user.getEmail());
        editor.putString(SkymediaLogin.TAG_SERVICE, user.getService());
        editor.putString(SkymediaLogin.TAG_MONTHLY_FEE, user.getMonthlyFee());
        editor.putString(SkymediaLogin.TAG_CONTRACT_STATUS, user.getContractStatus());
        editor.putString(SkymediaLogin.TAG_STATUS_NAME, user.getStatusName());
        editor.putString(SkymediaLogin.TAG_CONTRACT_TYPE, user.getContractType());
        editor.putString(SkymediaLogin.TAG_ADDRESS, user.getAddress());
        editor.putString(SkymediaLogin.TAG_SKYGO, user.getSkygo());
        editor.putString(SkymediaLogin.TAG_BALANCE, user.getBalance());
        editor.putString(SkymediaLogin.TAG_PASSWORD, user.getPassword());
        editor.putString(SkymediaLogin.TAG_AUTOPROVISION, user.getAutoprovision());
        editor.putString(SkymediaLogin.TAG_NOWPROVISIONCNT, user.getNowprovisioncnt());
        editor.putString(SkymediaLogin.TAG_CREATE_DAY, user.getCreateDay());
        editor.putString(SkymediaLogin.TAG_ACCOUNT_ID, user.getAccountId());
        editor.putString(SkymediaLogin.TAG_CONTRACT, user.getContract());
        editor.putString(SkymediaLogin.TAG_INTERNET, user.getInternet());
        editor.putString(SkymediaLogin.TAG_IP76, user.getIp76());
        editor.putString(SkymediaLogin.TAG_PRIZE_COUNT, user.getPrizeCount());
        editor.putString(SkymediaLogin.TAG_CUSTOMER_ID, user.getCustomerId());
        editor.commit();
    }

    /**
     * The key list mirrors createUserInfo one to one, so a field added there must also be added
     * here or it outlives logout. The keys that Session keeps in the same file are untouched.
     */
    public void clearUserInfo() {
        editor.remove(IS_USER_LOGIN_SKYMEDIA);
        editor.remove(SkymediaLogin.TAG_ERROR_CODE);
        editor.remove(SkymediaLogin.TAG_TOKEN);
        editor.remove(SkymediaLogin.TAG_LAST_NAME);
        editor.remove(SkymediaLogin.TAG_FIRSTNAME);
        editor.remove(SkymediaLogin.TAG_REGISTER);
        editor.remove(SkymediaLogin.TAG_PHONE);
        editor.remove(SkymediaLogin.TAG_EMAIL);
        editor.remove(SkymediaLogin.TAG_SERVICE);
        editor.remove(SkymediaLogin.TAG_MONTHLY_FEE);
        editor.remove(SkymediaLogin.TAG_CONTRACT_STATUS);
        editor.remove(SkymediaLogin.TAG_STATUS_NAME);
        editor.remove(SkymediaLogin.TAG_CONTRACT_TYPE);
        editor.remove(SkymediaLogin.TAG_ADDRESS);
        editor.remove(SkymediaLogin.TAG_SKYGO);
        editor.remove(SkymediaLogin.TAG_BALANCE);
        editor.remove(SkymediaLogin.TAG_PASSWORD);
        editor.remove(SkymediaLogin.TAG_AUTOPROVISION);
        editor.remove(SkymediaLogin.TAG_NOWPROVISIONCNT);
        editor.remove(SkymediaLogin.TAG_CREATE_DAY);
        editor.remove(SkymediaLogin.TAG_ACCOUNT_ID);
        editor.remove(SkymediaLogin.TAG_CONTRACT);
        editor.remove(SkymediaLogin.TAG_INTERNET);
        editor.remove(SkymediaLogin.TAG_IP76);
        editor.remove(SkymediaLogin.TAG_PRIZE_COUNT);
        editor.remove(SkymediaLogin.TAG_CUSTOMER_ID);
        editor.commit();
    }

    /**
     * Does not check the login flag: with nothing stored it returns an object with error code 0
     * and every string null. A value stored under one of these keys with a different type would
     * make the getter throw ClassCastException.
     */
    public SkymediaLogin getUserInfo() {
        SkymediaLogin user = new SkymediaLogin();

        // Reads with getInt because createUserInfo writes this key with putInt; if one side
        // changed type, the read would throw.
        user.setErrorCode(sp.getInt(SkymediaLogin.TAG_ERROR_CODE, 0));
        user.setToken(sp.getString(SkymediaLogin.TAG_TOKEN, null));
        user.setLastName(sp.getString(SkymediaLogin.TAG_LAST_NAME, null));

        user.setFirstName(sp.getString(SkymediaLogin.TAG_FIRSTNAME, null));
        user.setRegister(sp.getString(SkymediaLogin.TAG_REGISTER, null));
        user.setPhone(sp.getString(SkymediaLogin.TAG_PHONE, null));
        user.setEmail(sp.getString(SkymediaLogin.TAG_EMAIL, null));
        user.setService(sp.getString(SkymediaLogin.TAG_SERVICE, null));
        user.setMonthlyFee(sp.getString(SkymediaLogin.TAG_MONTHLY_FEE, null));
        user.setContractStatus(sp.getString(SkymediaLogin.TAG_CONTRACT_STATUS, null));
        user.setStatusName(sp.getString(SkymediaLogin.TAG_STATUS_NAME, null));
        user.setContractType(sp.getString(SkymediaLogin.TAG_CONTRACT_TYPE, null));
        user.setAddress(sp.getString(SkymediaLogin.TAG_ADDRESS, null));
        user.setSkygo(sp.getString(SkymediaLogin.TAG_SKYGO, null));
        user.setBalance(sp.getString(SkymediaLogin.TAG_BALANCE, null));
        user.setPassword(sp.getString(SkymediaLogin.TAG_PASSWORD, null));
        user.setAutoprovision(sp.getString(SkymediaLogin.TAG_AUTOPROVISION, null));
        user.setNowprovisioncnt(sp.getString(SkymediaLogin.TAG_NOWPROVISIONCNT, null));
        user.setCreateDay(sp.getString(SkymediaLogin.TAG_CREATE_DAY, null));
        user.setAccountId(sp.getString(SkymediaLogin.TAG_ACCOUNT_ID, null));
        user.setContract(sp.getString(SkymediaLogin.TAG_CONTRACT, null));
        user.setInternet(sp.getString(SkymediaLogin.TAG_INTERNET, null));
        user.setIp76(sp.getString(SkymediaLogin.TAG_IP76, null));
        user.setPrizeCount(sp.getString(SkymediaLogin.TAG_PRIZE_COUNT, null));
        user.setCustomerId(sp.getString(SkymediaLogin.TAG_CUSTOMER_ID, null));
        return user;
    }

    /**
     * Reads only the Skymedia flag, so a user can be logged in here, in Session, in both or in
     * neither.
     */
    public boolean isLoggedInSkymedia() {
        return sp.getBoolean(IS_USER_LOGIN_SKYMEDIA, false);
    }
}
