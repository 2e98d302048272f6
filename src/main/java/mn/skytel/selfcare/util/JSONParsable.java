package mn.skytel.selfcare.util;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementations turn one JSON object, or a whole array of them, into model objects; either form
 * may throw JSONException.
 */
public interface JSONParsable {
    /**
     * @return <code>Object</code> of the JSON object
     */
    Object parse(JSONObject obj) throws JSONException;


    /**
     * @return <code>Collection</code> containing parsed objects of the JSON array
     */
    Collection parse(JSONArray obj) throws JSONException;
}
