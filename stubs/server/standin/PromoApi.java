package standin;

/**
 * Promotions and games, and loans.
 */
class PromoApi {

    static void register(final StandInServer s) {
    }
}
