package mn.skytel.selfcare.util.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.util.JSONParsable;

/**
 * Reads the members data was shared with: per member its phone and the data it got (quota,
 * remain, in KB). A single member may come as a lone object; the result is always a list.
 */
public class DataShareMembersParser implements JSONParsable {

    private final DataShareUsageParser usageParser = new DataShareUsageParser();

    @Override
    public ArrayList<DataUsage> parse(JSONObject obj) throws JSONException {
        ArrayList<DataUsage> members = new ArrayList<>();
        members.add(usageParser.parse(obj));
        return members;
    }

    @Override
    public ArrayList<DataUsage> parse(JSONArray array) throws JSONException {
        return usageParser.parse(array);
    }
}
