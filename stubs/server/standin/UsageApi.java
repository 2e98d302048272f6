package standin;

/**
 * Usage and balance: products, contracts, bills, usage lines, VAT receipts, PUK and number lock.
 */
class UsageApi {

    static void register(final StandInServer s) {
    }
}
