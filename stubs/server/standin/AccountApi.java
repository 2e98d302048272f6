package standin;

/**
 * Sign-in, registration, codes and the account itself.
 */
class AccountApi {

    static void register(StandInServer s) {
    }
}
