/*
 * Groups a TPDevice list with a TPPackageList list; both start null, and the setters keep the
 * caller's list objects, so later edits to those lists show through the getters.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class TPTP
{

    private List<TPDevice> tpDevice;
    private List<TPPackageList> tpPackageList;

    public List<TPDevice> getTpDevice() {
        return tpDevice;
    }

    public List<TPPackageList> getTpPackageList() {
        return tpPackageList;
    }

    public void setTpPackageList(List<TPPackageList> tpPackageList) {
        this.tpPackageList = tpPackageList;
    }

    public void setTpDevice(List<TPDevice> tpDevice) {
        this.tpDevice = tpDevice;
    }
}
