package mn.skytel.selfcare.skymedia;

import mn.skytel.selfcare.activity.usage.NuatDetail;

/**
 * One Skymedia VAT receipt and its QR code. NuatAdapterSkymedia opens it with the same extras as
 * NuatDetail, so the screen is NuatDetail's.
 */
public class NuatDetailSkymedia extends NuatDetail {
}
