// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.api.IMServerStandIn.Account;
import cn.jpush.im.android.api.IMServerStandIn.Fail;
import cn.jpush.im.android.api.IMServerStandIn.Group;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetBlacklistCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client: one per JVM, logged in as at most one user of IMServerStandIn. Calls with a
 * callback do their work at once and tell the outcome later on the main thread (code 0, or a
 * non-zero code and its reason); events reach the registered receivers' onEvent methods there too.
 */
public class JMessageClient {
    private static final String TAG = "JMessageClient";
    static Context sContext;
    static boolean sDebug;
    static int sNotificationMode;
    /** The logged-in user's name, or null. */
    static String sUser;
    /** The key of the conversation the user has open, or null. */
    static String sEntered;
    private static final List<Object> sReceivers = new CopyOnWriteArrayList<>();

    private interface Op<T> {
        T run() throws Fail;
    }

    private interface Reply<T> {
        void send(int code, String reason, T value);
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** Kept only: the service shows no notifications of its own here. */
    public static void setNotificationMode(int mode) {
        sNotificationMode = mode;
    }

    public static void registerEventReceiver(Object receiver) {
        if (!sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        sReceivers.remove(receiver);
    }

    // ---- account

    public static void register(final String userName, final String password, BasicCallback callback) {
        run(() -> {
            if (IMServerStandIn.accounts.containsKey(userName)) {
                throw new Fail(IMServerStandIn.USER_EXISTS, "user exist: " + userName);
            }
            IMServerStandIn.accounts.put(userName, new Account(userName, password));
            return null;
        }, basic(callback));
    }

    /** On success the messages that came while logged out follow as OfflineMessageEvents. */
    public static void login(final String userName, final String password, BasicCallback callback) {
        final List<Object> offline = new ArrayList<>();
        run(() -> {
            Account a = IMServerStandIn.account(userName);
            if (!a.password.equals(password)) {
                throw new Fail(IMServerStandIn.WRONG_PASSWORD, "invalid password");
            }
            sUser = userName;
            sEntered = null;
            for (Map.Entry<Conversation, List<Message>> e : a.offline.entrySet()) {
                offline.add(new OfflineMessageEvent(e.getKey(), e.getValue()));
            }
            a.offline.clear();
            return null;
        }, basic(callback));
        for (Object event : offline) {
            postEvent(event);
        }
    }

    public static void logout() {
        synchronized (IMServerStandIn.class) {
            sUser = null;
            sEntered = null;
        }
    }

    /** The logged-in user's info from the client's own state, or null when nobody is logged in. */
    public static UserInfo getMyInfo() {
        synchronized (IMServerStandIn.class) {
            return sUser == null ? null : IMServerStandIn.accounts.get(sUser).info.copy();
        }
    }

    public static void getUserInfo(final String userName, GetUserInfoCallback callback) {
        run(() -> {
            me();
            return IMServerStandIn.account(userName).info.copy();
        }, callback::gotResult);
    }

    /** Sends the one named field of userInfo. */
    public static void updateMyInfo(final UserInfo.Field field, final UserInfo userInfo, BasicCallback callback) {
        run(() -> {
            UserInfo mine = me().info;
            switch (field) {
                case nickname:
                    mine.setNickname(userInfo.getNickname());
                    break;
                case birthday:
                    mine.setBirthday(userInfo.getBirthday());
                    break;
                case signature:
                    mine.setSignature(userInfo.getSignature());
                    break;
                case gender:
                    mine.setGender(userInfo.getGender());
                    break;
                case region:
                    mine.setRegion(userInfo.getRegion());
                    break;
            }
            return null;
        }, basic(callback));
    }

    public static void updateUserPassword(final String oldPassword, final String newPassword, BasicCallback callback) {
        run(() -> {
            Account a = me();
            if (!a.password.equals(oldPassword)) {
                throw new Fail(IMServerStandIn.WRONG_PASSWORD, "invalid password");
            }
            a.password = newPassword;
            return null;
        }, basic(callback));
    }

    public static void updateUserAvatar(final File avatar, BasicCallback callback) {
        run(() -> {
            Account a = me();
            if (!avatar.isFile()) {
                throw new Fail(IMServerStandIn.FILE_NOT_FOUND, "file not found: " + avatar);
            }
            try {
                a.info.setAvatarFile(IMServerStandIn.keep(avatar.getPath(), "avatar_" + sUser));
            } catch (java.io.IOException e) {
                throw new Fail(IMServerStandIn.FILE_NOT_FOUND, "upload failed: " + e.getMessage());
            }
            return null;
        }, basic(callback));
    }

    // ---- groups

    public static void createGroup(final String name, final String description, final CreateGroupCallback callback) {
        run(() -> {
            Group g = new Group(++IMServerStandIn.lastGroupId, name, description, me().info.getUserName());
            IMServerStandIn.groups.put(g.id, g);
            return g.id;
        }, (code, reason, id) -> callback.gotResult(code, reason, id == null ? 0 : id));
    }

    /** The ids of the groups the user belongs to. */
    public static void getGroupIDList(GetGroupIDListCallback callback) {
        run(() -> {
            String me = me().info.getUserName();
            List<Long> ids = new ArrayList<>();
            for (Group g : IMServerStandIn.groups.values()) {
                if (g.members.contains(me)) {
                    ids.add(g.id);
                }
            }
            return ids;
        }, callback::gotResult);
    }

    public static void getGroupInfo(final long groupId, GetGroupInfoCallback callback) {
        run(() -> {
            me();
            return IMServerStandIn.group(groupId).info();
        }, callback::gotResult);
    }

    public static void getGroupMembers(final long groupId, GetGroupMembersCallback callback) {
        run(() -> {
            me();
            return IMServerStandIn.infos(IMServerStandIn.group(groupId).members);
        }, callback::gotResult);
    }

    /** Any member may add registered users. */
    public static void addGroupMembers(final long groupId, final List<String> userNames, BasicCallback callback) {
        run(() -> {
            Group g = IMServerStandIn.memberGroup(groupId, me().info.getUserName());
            for (String name : userNames) {
                IMServerStandIn.account(name);
            }
            g.members.addAll(userNames);
            return null;
        }, basic(callback));
    }

    /** Only the group's owner may remove members, and not itself. */
    public static void removeGroupMembers(final long groupId, final List<String> userNames, BasicCallback callback) {
        run(() -> {
            Group g = IMServerStandIn.group(groupId);
            if (!g.owner.equals(me().info.getUserName()) || userNames.contains(g.owner)) {
                throw new Fail(IMServerStandIn.NOT_PERMITTED, "only the owner removes members");
            }
            g.members.removeAll(userNames);
            return null;
        }, basic(callback));
    }

    /** The group goes when its last member leaves. */
    public static void exitGroup(final long groupId, BasicCallback callback) {
        run(() -> {
            Group g = IMServerStandIn.memberGroup(groupId, me().info.getUserName());
            g.members.remove(sUser);
            if (g.members.isEmpty()) {
                IMServerStandIn.groups.remove(groupId);
            }
            return null;
        }, basic(callback));
    }

    public static void updateGroupName(final long groupId, final String name, BasicCallback callback) {
        run(() -> {
            IMServerStandIn.memberGroup(groupId, me().info.getUserName()).name = name;
            return null;
        }, basic(callback));
    }

    public static void updateGroupDescription(final long groupId, final String description, BasicCallback callback) {
        run(() -> {
            IMServerStandIn.memberGroup(groupId, me().info.getUserName()).description = description;
            return null;
        }, basic(callback));
    }

    // ---- blacklist: single messages from a listed user are refused

    public static void addUsersToBlacklist(final List<String> userNames, BasicCallback callback) {
        run(() -> {
            Account a = me();
            for (String name : userNames) {
                IMServerStandIn.account(name);
            }
            a.blacklist.addAll(userNames);
            return null;
        }, basic(callback));
    }

    public static void delUsersFromBlacklist(final List<String> userNames, BasicCallback callback) {
        run(() -> {
            me().blacklist.removeAll(userNames);
            return null;
        }, basic(callback));
    }

    public static void getBlacklist(GetBlacklistCallback callback) {
        run(() -> IMServerStandIn.infos(me().blacklist), callback::gotResult);
    }

    // ---- messages: made from the logged-in user, then sent with sendMessage

    public static Message createSingleTextMessage(String userName, String text) {
        return single(userName, new TextContent(text));
    }

    public static Message createSingleImageMessage(String userName, File imageFile) throws FileNotFoundException {
        return single(userName, new ImageContent(imageFile));
    }

    /** duration in seconds. */
    public static Message createSingleVoiceMessage(String userName, File voiceFile, int duration) throws FileNotFoundException {
        return single(userName, new VoiceContent(voiceFile, duration));
    }

    public static Message createSingleCustomMessage(String userName, Map<? extends String, ? extends String> values) {
        return single(userName, new CustomContent(values));
    }

    public static Message createGroupTextMessage(long groupId, String text) {
        return group(groupId, new TextContent(text));
    }

    public static Message createGroupImageMessage(long groupId, File imageFile) throws FileNotFoundException {
        return group(groupId, new ImageContent(imageFile));
    }

    public static Message createGroupVoiceMessage(long groupId, File voiceFile, int duration) throws FileNotFoundException {
        return group(groupId, new VoiceContent(voiceFile, duration));
    }

    public static Message createGroupCustomMessage(long groupId, Map<? extends String, ? extends String> values) {
        return group(groupId, new CustomContent(values));
    }

    private static Message single(String userName, MessageContent content) {
        synchronized (IMServerStandIn.class) {
            return IMServerStandIn.newMessage(getMyInfo(), ConversationType.single,
                    IMServerStandIn.userOrBare(userName), content);
        }
    }

    private static Message group(long groupId, MessageContent content) {
        synchronized (IMServerStandIn.class) {
            return IMServerStandIn.newMessage(getMyInfo(), ConversationType.group,
                    IMServerStandIn.groupOrBare(groupId), content);
        }
    }

    /** Stores the message with its sender and receivers; the outcome goes to its send-complete callback. */
    public static void sendMessage(final Message message) {
        final List<Object> events = new ArrayList<>();
        run(() -> {
            Account a = me();
            if (message.getFromUser() == null || !message.getFromUser().getUserName().equals(sUser)) {
                throw new Fail(IMServerStandIn.NOT_LOGGED_IN, "message not made by " + sUser);
            }
            events.addAll(IMServerStandIn.deliver(message));
            return a;
        }, (code, reason, a) -> {
            BasicCallback callback = message.getOnSendCompleteCallback();
            if (callback != null) {
                callback.gotResult(code, reason);
            }
        });
        for (Object event : events) {
            postEvent(event);
        }
    }

    // ---- conversations of the logged-in user

    /** Opens a conversation: its unread count is cleared and stays so while it is open. */
    public static void enterSingleConversation(String userName) {
        enter(IMServerStandIn.key(ConversationType.single, userName));
    }

    public static void enterGroupConversation(long groupId) {
        enter(IMServerStandIn.key(ConversationType.group, String.valueOf(groupId)));
    }

    public static void exitConversation() {
        synchronized (IMServerStandIn.class) {
            sEntered = null;
        }
    }

    /** Latest first; empty when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        synchronized (IMServerStandIn.class) {
            if (sUser == null) {
                return new ArrayList<>();
            }
            List<Conversation> list = new ArrayList<>(IMServerStandIn.accounts.get(sUser).conversations.values());
            Collections.sort(list, (a, b) -> Long.compare(time(b), time(a)));
            return list;
        }
    }

    public static Conversation getSingleConversation(String userName) {
        return conversation(IMServerStandIn.key(ConversationType.single, userName), false);
    }

    public static Conversation getGroupConversation(long groupId) {
        return conversation(IMServerStandIn.key(ConversationType.group, String.valueOf(groupId)), false);
    }

    public static boolean deleteSingleConversation(String userName) {
        return conversation(IMServerStandIn.key(ConversationType.single, userName), true) != null;
    }

    public static boolean deleteGroupConversation(long groupId) {
        return conversation(IMServerStandIn.key(ConversationType.group, String.valueOf(groupId)), true) != null;
    }

    private static long time(Conversation c) {
        Message latest = c.getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    private static void enter(String key) {
        Conversation c;
        synchronized (IMServerStandIn.class) {
            sEntered = key;
            c = sUser == null ? null : IMServerStandIn.accounts.get(sUser).conversations.get(key);
        }
        if (c != null) {
            c.resetUnreadCount();
        }
    }

    private static Conversation conversation(String key, boolean remove) {
        synchronized (IMServerStandIn.class) {
            if (sUser == null) {
                return null;
            }
            Map<String, Conversation> all = IMServerStandIn.accounts.get(sUser).conversations;
            return remove ? all.remove(key) : all.get(key);
        }
    }

    // ---- plumbing

    /** Ends the session of userName here, if it is the logged-in one, as the service does when it logs in elsewhere. */
    static boolean endSession(String userName) {
        UserInfo info;
        synchronized (IMServerStandIn.class) {
            if (sUser == null || !sUser.equals(userName)) {
                return false;
            }
            info = getMyInfo();
            sUser = null;
            sEntered = null;
        }
        postEvent(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, info));
        return true;
    }

    private static Account me() throws Fail {
        if (sUser == null) {
            throw new Fail(IMServerStandIn.NOT_LOGGED_IN, "not logged in");
        }
        return IMServerStandIn.accounts.get(sUser);
    }

    private static <T> Reply<T> basic(final BasicCallback callback) {
        return (code, reason, value) -> callback.gotResult(code, reason);
    }

    private static <T> void run(Op<T> op, final Reply<T> reply) {
        int code = 0;
        String reason = "Success";
        T value = null;
        synchronized (IMServerStandIn.class) {
            try {
                value = op.run();
            } catch (Fail f) {
                code = f.code;
                reason = f.getMessage();
            }
        }
        if (sDebug) {
            Log.d(TAG, "code = " + code + " reason = " + reason);
        }
        final int c = code;
        final String r = reason;
        final T v = value;
        post(() -> reply.send(c, r, v));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Hands the event, on the main thread, to each registered receiver's public onEvent taking its type. */
    static void postEvent(final Object event) {
        post(() -> {
            for (Object receiver : sReceivers) {
                for (Method m : receiver.getClass().getMethods()) {
                    Class<?>[] params = m.getParameterTypes();
                    // Only public methods named onEvent are matched here, and in this stub they
                    // run on the main thread. The JMessage SDK delivers events through an EventBus
                    // instead: it runs onEvent on a background thread and onEventMainThread on the
                    // main thread, and this stub never calls onEventMainThread.
                    if (m.getName().equals("onEvent") && params.length == 1 && params[0].isInstance(event)) {
                        try {
                            m.setAccessible(true);
                            m.invoke(receiver, event);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                        }
                    }
                }
            }
        });
    }
}
