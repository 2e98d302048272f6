package standin;

/**
 * The online shop: products, basket, orders, new numbers.
 */
class ShopApi {

    static void register(final StandInServer s) {
    }
}
