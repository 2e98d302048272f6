/*
 * Carries one entry of a package list: five String fields plus a nested TPPackage, each with a
 * plain getter and setter. Nothing is parsed or checked, so blocked, currentService and monthlyFee
 * stay text and callers must convert them; all fields start null.
 */
package mn.skytel.selfcare.model;

public class TPPackageList
{

    private String blocked;
    private String currentService;
    private String monthlyFee;
    private String serviceId;
    private String serviceName;
    /**
     * Held by reference: setTpPackage keeps the caller's object, so later changes to it show
     * through getTpPackage.
     */
    private TPPackage tpPackage;

    public String getBlocked() {
        return blocked;
    }

    public String getCurrentService() {
        return currentService;
    }

    public String getMonthlyFee() {
        return monthlyFee;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public TPPackage getTpPackage() {
        return tpPackage;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public void setCurrentService(String currentService) {
        this.currentService = currentService;
    }

    public void setMonthlyFee(String monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTpPackage(TPPackage tpPackage) {
        this.tpPackage = tpPackage;
    }

}
