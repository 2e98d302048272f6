package mn.skytel.selfcare.skymedia.TP;

import mn.skytel.selfcare.network.SkyRequest;

/**
 * The G packages the Skymedia contract may change to, shown and chosen as in TPChangePackage.
 */
public class GChangePackage extends TPChangePackage {

    @Override
    protected void getPackages() {
        SkyRequest.getGPackage(packagesEvent, this);
    }
}
