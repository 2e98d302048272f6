package mn.skytel.selfcare.util.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.util.JSONParsable;

/**
 * Reads a data usage object (amounts in KB) into a DataUsage; an array gives one per element.
 */
public class DataShareUsageParser implements JSONParsable {

    @Override
    public DataUsage parse(JSONObject obj) throws JSONException {
        DataUsage usage = new DataUsage();
        usage.setDataName(obj.optString("data_name"));
        usage.setPhone(obj.optString("phone"));
        usage.setQuota(obj.optLong("quota"));
        usage.setRemain(obj.optLong("remain"));
        usage.setUsed(obj.optLong("used"));
        usage.setLastUpdated(obj.optString("last_updated"));
        usage.setExpireDate(obj.optString("expire_date"));
        return usage;
    }

    /**
     * An ArrayList, which the screens showing the list cast to.
     */
    @Override
    public ArrayList<DataUsage> parse(JSONArray array) throws JSONException {
        ArrayList<DataUsage> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parse(array.getJSONObject(i)));
        }
        return list;
    }
}
