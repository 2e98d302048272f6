/*
 * Holds one entry with a short and a full phone number, a points total and an integer profile,
 * matching ModelTop field for field. The two are separate types, so a list of one can't be passed
 * where the other is expected; TopAdapter, for example, accepts only ModelTop.
 */
package mn.skytel.selfcare.activity.AutumnPromo23.Lists;

public class ModelTop3 {
    private String phoneNo, phoneNoFull;
    private int points;
    private int profile;

    public String getPhoneNoFull() {
        return phoneNoFull;
    }

    public void setPhoneNoFull(String phoneNoFull) {
        this.phoneNoFull = phoneNoFull;
    }

    public int getProfile() {
        return profile;
    }

    public int getPoints() {
        return points;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
