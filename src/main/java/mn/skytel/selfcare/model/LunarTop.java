/*
 * Holds one ranked row of position, avatar, phone, attendance and coin as strings. LunarTop5 keeps
 * a list of these beside a single LunarMine.
 */
package mn.skytel.selfcare.model;

public class LunarTop {
    /**
     * These are the same five fields as LunarMine, kept in a separate type, so changes must be
     * mirrored by hand to keep both shapes equal.
     */
    private String position;
    private String avatar;
    private String phone;
    private String attendance;
    private String coin;

    public String getPosition() {
        return position;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getCoin() {
        return coin;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
