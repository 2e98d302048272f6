/*
 * Groups three double totals, for voice, data and sms, into one row of a call summary; toString
 * prints all three for logging.
 */
package mn.skytel.selfcare.model;

public class CallSummary {
    /**
     * These values carry no unit of their own; the CallSummaryResult slot that holds the object
     * decides whether they are charges or units.
     */
    private double voice;
    private double data;
    private double sms;

    public double getVoice() {
        return voice;
    }

    public void setVoice(double voice) {
        this.voice = voice;
    }

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }

    public double getSms() {
        return sms;
    }

    public void setSms(double sms) {
        this.sms = sms;
    }

    @Override
    public String toString() {
        return "CallSummary{" +
                "voice=" + voice +
                ", data=" + data +
                ", sms=" + sms +
                '}';
    }
}
