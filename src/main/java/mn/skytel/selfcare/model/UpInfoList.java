/*
 * Holds one row of service data: six Strings and a nested UpPackage, each reachable through a
 * getter and setter with no checks. Fields start null and keep whatever is set, including empty
 * text.
 */
package mn.skytel.selfcare.model;

public class UpInfoList {

    private String adminNo;
    private String contractNo;
    /**
     * Read and written only through getMonthleeFee and setMonthleeFee; the value is text, so any
     * sum over rows needs parsing first.
     */
    private String monthleeFee;
    private String product;
    private String serviceID;
    private String serviceName;
    /**
     * Stored by reference, so changes to the passed UpPackage show through getUpPackage.
     */
    private UpPackage upPackage;

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getMonthleeFee() {
        return monthleeFee;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setMonthleeFee(String monthleeFee) {
        this.monthleeFee = monthleeFee;
    }

    public String getContractNo()
    {
        return contractNo;
    }

    public String getProduct()
    {
        return product;
    }

    public String getAdminNo()
    {
        return adminNo;
    }

    public UpPackage getUpPackage()
    {
        return upPackage;
    }


    public void setContractNo(String contractNo)
    {
        this.contractNo = contractNo;
    }

    public void setAdminNo(String adminNo)
    {
        this.adminNo = adminNo;
    }

    public void setProduct(String product)
    {
        this.product = product;
    }

    public void setUpPackage(UpPackage upPackage)
    {
        this.upPackage = upPackage;
    }

}
