/*
 * Holds a ContractNo and AdminNo pair as strings. The fields use capitalised names, while the
 * accessors use the usual getter and setter names.
 */
package mn.skytel.selfcare.model;

public class JustSee {
    private String ContractNo;
    private String AdminNo;

    public String getAdminNo() {
        return AdminNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setAdminNo(String adminNo) {
        AdminNo = adminNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }
}
