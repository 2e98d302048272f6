/*
 * Holds one data allowance as five text fields, so quota and used must be parsed before any sum or
 * ratio. For example, quota "1048576" and used "262144" give 25 percent used once both are read as
 * numbers.
 */
package mn.skytel.selfcare.model;

/**
 * One data allowance: quota and used amount in KB (as text), its type and when it ends.
 */
public class UsageDataNew {
    private String name;
    private String type;
    private String quota;
    private String used;
    /**
     * Kept as text in whatever format it was set. Nothing here parses or compares it as a date.
     */
    private String endAt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    @Override
    public String toString() {
        return "UsageDataNew{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", quota='" + quota + '\'' +
                ", used='" + used + '\'' +
                ", endAt='" + endAt + '\'' +
                '}';
    }
}
