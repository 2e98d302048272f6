/*
 * Carries two lists for one result, ModelNetwork entries and ModelOperators entries. Each setter
 * stores the list reference it is given and each getter returns that same reference, with no
 * copying or checks.
 */
package mn.skytel.selfcare.activity.Airolo.Lists;

import java.util.List;

public class ModelNetOpe {
    private List<ModelNetwork> modelNetwork;
    private List<ModelOperators> modelOperators;

    public List<ModelNetwork> getModelNetwork() {
        return modelNetwork;
    }

    public void setModelNetwork(List<ModelNetwork> modelNetwork) {
        this.modelNetwork = modelNetwork;
    }

    public void setModelOperators(List<ModelOperators> modelOperators) {
        this.modelOperators = modelOperators;
    }

    public List<ModelOperators> getModelOperators() {
        return modelOperators;
    }
}
