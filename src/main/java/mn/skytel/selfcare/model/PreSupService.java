/*
 * Has the same shape as PostSupService: one AdditionalService list, stored by reference and null
 * until its setter runs.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class PreSupService {

    private List<AdditionalService> preSupService;

    public List<AdditionalService> getPreSupService() {
        return preSupService;
    }

    public void setPreSupService(List<AdditionalService> preSupService) {
        this.preSupService = preSupService;
    }
}
