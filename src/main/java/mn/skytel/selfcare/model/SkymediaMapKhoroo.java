/*
 * Pairs an avenue name with its integer avenue id, and provides a short toString for logs.
 */
package mn.skytel.selfcare.model;

public class SkymediaMapKhoroo {

    private String avenuename;
    private int avenueid;

    public String getAvenuename() { return avenuename; }

    public void setAvenuename(String avenuename) { this.avenuename = avenuename; }

    public int getAvenueid() { return avenueid; }

    public void setAvenueid(int avenueid) { this.avenueid = avenueid; }

    @Override
    public String toString() {
        // Prints under the label Khoroo rather than the class name.
        return "Khoroo{" +
                "avenuename=" + avenuename +
                ", avenueid='" + avenueid + '}';
    }
}
