/*
 * Wraps a single list of AdditionalService entries; the setter stores the given reference, and the
 * getter returns it or null until it is set.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class PostSupService {

    private List<AdditionalService> postSupService;

    public List<AdditionalService> getPostSupService() {
        return postSupService;
    }

    public void setPostSupService(List<AdditionalService> postSupService) {
        this.postSupService = postSupService;
    }
}
