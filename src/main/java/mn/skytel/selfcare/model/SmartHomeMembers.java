/*
 * Holds a contract number, an active flag and a map from member keys to Boolean values, with a
 * toString that prints all three.
 */
package mn.skytel.selfcare.model;

import java.util.Map;

public class SmartHomeMembers {
    /**
     * The values are boxed Boolean, so an entry can be null as well as true or false; the map
     * itself is kept by reference.
     */
    private Map<String, Boolean> memberList;
    private String contractNum;
    private boolean isActive;

    public Map<String, Boolean> getMemberList() {
        return memberList;
    }

    public void setMemberList(Map<String, Boolean> memberList) {
        this.memberList = memberList;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public String toString() {
        return "SmartHomeMembers{" +
                "memberList=" + memberList +
                ", contractNum='" + contractNum + '\'' +
                ", isActive=" + isActive +
                '}';
    }
}
