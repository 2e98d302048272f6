package standin;

/**
 * Packages and services: data and speed packages, packs, extra services, data share, shake, brand shift, loyalty, SkyNet, smart home and the group plan.
 */
class PackagesApi {

    static void register(final StandInServer s) {
    }
}
