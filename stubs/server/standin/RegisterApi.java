package standin;

/**
 * The SIM owner's registration.
 */
class RegisterApi {

    static void register(final StandInServer s) {
    }
}
