/*
 * Holds one memberPhone string per instance, stored and returned unchanged with no format check.
 */
package mn.skytel.selfcare.model;

public class MemberList {
    private String memberPhone;

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }
}
