package standin;

/**
 * The Skymedia side: contracts, bills, services, packages, VAT receipts, Wi-Fi.
 */
class SkymediaApi {

    static void register(final StandInServer s) {
    }
}
