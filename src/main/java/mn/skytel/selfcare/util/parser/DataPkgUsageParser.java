package mn.skytel.selfcare.util.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.util.JSONParsable;

/**
 * Reads the usages of the subscriber's data packages: an array of usage objects, or a single one
 * when the subscriber holds one package. Either way the result is a list.
 */
public class DataPkgUsageParser implements JSONParsable {

    private final DataShareUsageParser usageParser = new DataShareUsageParser();

    @Override
    public List<DataUsage> parse(JSONObject obj) throws JSONException {
        List<DataUsage> list = new ArrayList<>();
        list.add(usageParser.parse(obj));
        return list;
    }

    @Override
    public List<DataUsage> parse(JSONArray array) throws JSONException {
        return usageParser.parse(array);
    }
}
