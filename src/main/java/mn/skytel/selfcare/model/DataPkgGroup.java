/*
 * Sorts DataPkgForUserGroup lists into four buckets, add, call, ent and night, and each bucket is
 * filled by its own setter and read back by its getter.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class DataPkgGroup {
    /**
     * Each list is stored by reference and stays null until set, and nothing here copies, merges
     * or moves entries between buckets.
     */
    private List<DataPkgForUserGroup> add;
    private List<DataPkgForUserGroup> call;
    private List<DataPkgForUserGroup> ent;
    private List<DataPkgForUserGroup> night;

    public void setNight(List<DataPkgForUserGroup> night) {
        this.night = night;
    }

    public void setEnt(List<DataPkgForUserGroup> ent) {
        this.ent = ent;
    }

    public void setCall(List<DataPkgForUserGroup> call) {
        this.call = call;
    }

    public void setAdd(List<DataPkgForUserGroup> add) {
        this.add = add;
    }

    public List<DataPkgForUserGroup> getAdd() {
        return add;
    }

    public List<DataPkgForUserGroup> getCall() {
        return call;
    }

    public List<DataPkgForUserGroup> getEnt() {
        return ent;
    }

    public List<DataPkgForUserGroup> getNight() {
        return night;
    }
}
