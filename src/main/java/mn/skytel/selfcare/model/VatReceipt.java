/*
 * Holds one VAT receipt record: the ids, lotto number, bill id and QR data fixed by the
 * constructor, plus created and updated timestamps set afterwards. The six constructor values have
 * getters only, so they cannot change after construction; the two dates have setters and stay null
 * until those run.
 */
package mn.skytel.selfcare.model;

import java.util.Date;

public class VatReceipt {
    private int id;
    private int orderId;
    private int userId;
    private String lottoNumber;
    private String billId;
    private String qrData;
    /**
     * Stored and returned as the same Date object, so changing a returned Date changes this
     * receipt's value too.
     */
    private Date createdAt;
    private Date updatedAt;

    public VatReceipt(int id, int orderId, int userId, String lottoNumber, String billId, String qrData) {
        this.id = id;
        this.orderId = orderId;
        this.userId = userId;
        this.lottoNumber = lottoNumber;
        this.billId = billId;
        this.qrData = qrData;
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getUserId() {
        return userId;
    }

    public String getLottoNumber() {
        return lottoNumber;
    }

    public String getBillId() {
        return billId;
    }

    public String getQrData() {
        return qrData;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Prints all eight fields; text in quotes, each date as Date.toString gives it, or null before
     * set.
     */
    @Override
    public String toString() {
        return "VatReceipt{" +
                "id=" + id +
                ", orderId=" + orderId +
                ", userId=" + userId +
                ", lottoNumber='" + lottoNumber + '\'' +
                ", billId='" + billId + '\'' +
                ", qrData='" + qrData + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                '}';
    }
}
