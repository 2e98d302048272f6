/*
 * Result holder whose usage and volume are fixed by the constructor, while the following and
 * follower lists of DataChainDetailInfo are attached later through setters.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class DataChainDetailResult {

    /**
     * usage and volume have no setters, so changing them needs a new object.
     */
    private long usage;
    private long volume;

    public DataChainDetailResult(long usage, long volume) {
        this.usage = usage;
        this.volume = volume;
    }

    /**
     * Both lists stay null until their setters are called, so readers must handle null.
     */
    private List<DataChainDetailInfo> followingList;
    private List<DataChainDetailInfo> followerList;

    public List<DataChainDetailInfo> getFollowingList() {
        return followingList;
    }

    public void setFollowingList(List<DataChainDetailInfo> followingList) {
        this.followingList = followingList;
    }

    public List<DataChainDetailInfo> getFollowerList() {
        return followerList;
    }

    public void setFollowerList(List<DataChainDetailInfo> followerList) {
        this.followerList = followerList;
    }

    public long getUsage() {
        return usage;
    }

    public long getVolume() {
        return volume;
    }
}
