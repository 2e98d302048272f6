/*
 * Pairs a list of LunarTop rows with one LunarMine row. Both stay null until set, and the list
 * size is not limited here.
 */
package mn.skytel.selfcare.model;

import java.util.List;

public class LunarTop5 {
    private List<LunarTop> lunarTopList;
    private LunarMine lunarMine;

    public List<LunarTop> getLunarTopList() {
        return lunarTopList;
    }

    public LunarMine getLunarMine() {
        return lunarMine;
    }

    public void setLunarTopList(List<LunarTop> lunarTopList) {
        this.lunarTopList = lunarTopList;
    }

    public void setLunarMine(LunarMine lunarMine) {
        this.lunarMine = lunarMine;
    }
}
