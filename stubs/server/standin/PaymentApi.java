package standin;

/**
 * Payments: invoices, cards, order payment by bank, QPay, WeChat or a number, VAT receipts, and travel eSIM.
 */
class PaymentApi {

    static void register(final StandInServer s) {
    }
}
