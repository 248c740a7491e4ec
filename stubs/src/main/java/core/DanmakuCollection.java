// Stand-in for DanmakuFlameMaster's Danmakus, under the name the app imports: the items a parser gives.
package core;

import java.util.ArrayList;
import java.util.List;

import model.DanmakuItem;

public class DanmakuCollection {
    public final int sortType;
    public final boolean duplicateMergingEnabled;
    public final List<DanmakuItem> items = new ArrayList<>();

    public DanmakuCollection(int sortType, boolean duplicateMergingEnabled) {
        this.sortType = sortType;
        this.duplicateMergingEnabled = duplicateMergingEnabled;
    }

    public void addItem(DanmakuItem item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }
}
