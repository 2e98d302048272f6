/*
 * Holds a member-list reply made up of the members as plain strings, a head number, an int error
 * code, a message, a status string and an active flag. Unlike SmartHomeMembers, it keeps members
 * in a List with no flag per member and adds error and status fields.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class SmartHomeMembersSkymedia {

    private List<String> memberList;
    /**
     * A primitive int, so it defaults to 0 when never set.
     */
    private int errorCode;
    private String headNumber;
    private String message;
    private boolean isActive;
    private String status;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getHeadNumber() {
        return headNumber;
    }

    public List<String> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<String> memberList) {
        this.memberList = memberList;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHeadNumber(String headNumber) {
        this.headNumber = headNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field without quotes and uses the label SmartHomeMembers, the same label as
        // the other class, so log lines from the two look alike.
        return "SmartHomeMembers{" +
                "memberList=" + memberList +
                ", errorCode=" + errorCode +
                ", headNumber=" + headNumber +
                ", message=" + message +
                ", isActive=" + isActive +
                ", status=" + status +
                '}';
    }
}
