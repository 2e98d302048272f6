/*
 * Pairs one UsageNew summary with a list of UsageDataNew entries; both are stored by reference and
 * start null until their setters run.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class UsageNewModel
{
    private UsageNew usage;
    private List<UsageDataNew> usageData;

    public List<UsageDataNew> getUsageData() {
        return usageData;
    }

    public UsageNew getUsage() {
        return usage;
    }

    public void setUsage(UsageNew usage) {
        this.usage = usage;
    }

    public void setUsageData(List<UsageDataNew> usageData) {
        this.usageData = usageData;
    }
}
