// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.model;

/** A snapshot of a group as the service knew it when asked. */
public class GroupInfo {
    private final long groupID;
    private final String groupName;
    private final String groupDescription;
    private final String groupOwner;

    public GroupInfo(long groupID, String groupName, String groupDescription, String groupOwner) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.groupOwner = groupOwner;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    @Override
    public String toString() {
        return "GroupInfo{groupID=" + groupID + ", groupName=" + groupName + ", owner=" + groupOwner + "}";
    }
}
