/*
 * Holds four quota texts, msgQuotaTxt, callQuotaTxt, dataQuotaTxt and suppQuotaTxt, as strings
 * with plain getters and setters.
 */
package mn.skytel.selfcare.model;

public class NewQuotas {

    /**
     * The fields are public as well as having accessors, so code can change them directly and
     * bypass the setters, and nothing is validated either way.
     */
    public String msgQuotaTxt;
    public String callQuotaTxt;
    public String dataQuotaTxt;
    public String suppQuotaTxt;


    public String getCallQuotaTxt() {
        return callQuotaTxt;
    }

    public String getDataQuotaTxt() {
        return dataQuotaTxt;
    }

    public String getMsgQuotaTxt() {
        return msgQuotaTxt;
    }

    public String getSuppQuotaTxt() {
        return suppQuotaTxt;
    }

    public void setCallQuotaTxt(String callQuotaTxt) {
        this.callQuotaTxt = callQuotaTxt;
    }

    public void setDataQuotaTxt(String dataQuotaTxt) {
        this.dataQuotaTxt = dataQuotaTxt;
    }

    public void setMsgQuotaTxt(String msgQuotaTxt) {
        this.msgQuotaTxt = msgQuotaTxt;
    }

    public void setSuppQuotaTxt(String suppQuotaTxt) {
        this.suppQuotaTxt = suppQuotaTxt;
    }
}
