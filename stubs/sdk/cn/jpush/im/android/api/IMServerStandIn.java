// Stand-in for the outside JMessage IM service (no class of the SDK): the in-process server every JMessageClient in this JVM shares.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the accounts, groups, blacklists and each user's conversations; JMessageClient works on
 * them under this class's lock. Its two public calls do what the service does for other users.
 */
public final class IMServerStandIn {
    static final int USER_EXISTS = 898001;
    static final int USER_NOT_EXIST = 801003;
    static final int WRONG_PASSWORD = 801004;
    static final int NOT_LOGGED_IN = 871300;
    static final int FILE_NOT_FOUND = 871310;
    static final int GROUP_NOT_EXIST = 898006;
    static final int NOT_PERMITTED = 899003;
    static final int BLOCKED = 803008;

    /** A refused request: code and reason go to the callback. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    static final class Account {
        final UserInfo info;
        String password;
        final Set<String> blacklist = new LinkedHashSet<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        /** Messages that came while the user was not logged in here, by conversation. */
        final Map<Conversation, List<Message>> offline = new LinkedHashMap<>();

        Account(String userName, String password) {
            info = new UserInfo(userName);
            this.password = password;
        }
    }

    static final class Group {
        final long id;
        String name;
        String description;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();

        Group(long id, String name, String description, String owner) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.owner = owner;
            members.add(owner);
        }

        GroupInfo info() {
            return new GroupInfo(id, name, description, owner);
        }
    }

    static final Map<String, Account> accounts = new HashMap<>();
    static final Map<Long, Group> groups = new LinkedHashMap<>();
    static long lastGroupId = 10000;
    private static int lastMessageId;

    private IMServerStandIn() {
    }

    /**
     * Sends content as the registered user fromUserName, as that user's own device would: to the
     * user named targetId (single) or to the group whose id is targetId in decimal (group). The
     * message is stored in the sender's and the receivers' conversations, and the logged-in user,
     * if a receiver, gets a MessageEvent. Returns the sender's copy.
     *
     * @throws IllegalArgumentException with the service's reason when it refuses the message
     */
    public static Message sendAs(String fromUserName, ConversationType type, String targetId,
                                 MessageContent content) {
        synchronized (IMServerStandIn.class) {
            try {
                UserInfo from = account(fromUserName).info.copy();
                Object target = type == ConversationType.single ? userOrBare(targetId)
                        : groupOrBare(Long.parseLong(targetId));
                Message message = newMessage(from, type, target, content);
                for (Object event : deliver(message)) {
                    JMessageClient.postEvent(event);
                }
                return message;
            } catch (Fail f) {
                throw new IllegalArgumentException(f.code + " " + f.getMessage());
            }
        }
    }

    /**
     * The account userName logs in on another device. If the client here is logged in as it, that
     * session ends and the receivers get LoginStateChangeEvent user_logout. Returns whether it was.
     */
    public static boolean loginElsewhere(String userName) {
        return JMessageClient.endSession(userName);
    }

    static Account account(String userName) throws Fail {
        Account a = accounts.get(userName);
        if (a == null) {
            throw new Fail(USER_NOT_EXIST, "user not exist: " + userName);
        }
        return a;
    }

    static Group group(long id) throws Fail {
        Group g = groups.get(id);
        if (g == null) {
            throw new Fail(GROUP_NOT_EXIST, "group not exist: " + id);
        }
        return g;
    }

    static Group memberGroup(long id, String userName) throws Fail {
        Group g = group(id);
        if (!g.members.contains(userName)) {
            throw new Fail(NOT_PERMITTED, userName + " is not a member of group " + id);
        }
        return g;
    }

    static List<UserInfo> infos(Iterable<String> userNames) {
        List<UserInfo> list = new ArrayList<>();
        for (String name : userNames) {
            list.add(accounts.get(name).info.copy());
        }
        return list;
    }

    /** The registered user's info, or a bare one that a send will refuse. */
    static UserInfo userOrBare(String userName) {
        Account a = accounts.get(userName);
        return a == null ? new UserInfo(userName) : a.info.copy();
    }

    static GroupInfo groupOrBare(long id) {
        Group g = groups.get(id);
        return g == null ? new GroupInfo(id, null, null, null) : g.info();
    }

    static Message newMessage(UserInfo from, ConversationType type, Object target, MessageContent content) {
        return new Message(++lastMessageId, from, type, target, content, MessageDirect.send,
                System.currentTimeMillis());
    }

    /**
     * Stores a sent message with the sender and each receiver (the sender keeps its own files; the
     * receivers get the service's copy of them). Returns the events for the logged-in user.
     */
    static List<Object> deliver(Message sent) throws Fail {
        String from = sent.getFromUser().getUserName();
        Account sender = account(from);
        boolean single = sent.getTargetType() == ConversationType.single;
        List<String> receivers = new ArrayList<>();
        String targetId;
        if (single) {
            targetId = ((UserInfo) sent.getTargetInfo()).getUserName();
            if (account(targetId).blacklist.contains(from)) {
                throw new Fail(BLOCKED, targetId + " has blocked " + from);
            }
            if (!targetId.equals(from)) {
                receivers.add(targetId);
            }
        } else {
            Group g = memberGroup(((GroupInfo) sent.getTargetInfo()).getGroupID(), from);
            targetId = String.valueOf(g.id);
            receivers.addAll(g.members);
            receivers.remove(from);
        }
        conversation(sender, sent.getTargetType(), targetId).addMessage(sent, false);
        MessageContent content = receivers.isEmpty() ? null : stored(sent);
        List<Object> events = new ArrayList<>();
        for (String name : receivers) {
            Account receiver = accounts.get(name);
            Object target = single ? receiver.info.copy() : groupOrBare(Long.parseLong(targetId));
            Message copy = new Message(++lastMessageId, sent.getFromUser(), sent.getTargetType(),
                    target, content, MessageDirect.receive, sent.getCreateTime());
            Conversation c = conversation(receiver, sent.getTargetType(), single ? from : targetId);
            boolean online = name.equals(JMessageClient.sUser);
            c.addMessage(copy, !(online && key(c).equals(JMessageClient.sEntered)));
            if (online) {
                events.add(new MessageEvent(copy));
            } else {
                List<Message> pending = receiver.offline.get(c);
                if (pending == null) {
                    receiver.offline.put(c, pending = new ArrayList<>());
                }
                pending.add(copy);
            }
        }
        return events;
    }

    static String key(ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    static String key(Conversation c) {
        return key(c.getType(), c.getTargetId());
    }

    /** The user's conversation with targetId, made on its first message. */
    static Conversation conversation(Account a, ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation c = a.conversations.get(key);
        if (c == null) {
            Object info = type == ConversationType.single ? userOrBare(targetId)
                    : groupOrBare(Long.parseLong(targetId));
            a.conversations.put(key, c = new Conversation(type, targetId, info));
        }
        return c;
    }

    /** The content as the service keeps it: files are copied into its own store. */
    private static MessageContent stored(Message sent) throws Fail {
        MessageContent content = sent.getContent();
        try {
            if (content instanceof ImageContent) {
                return new ImageContent(keep(((ImageContent) content).getLocalPath(), "m" + sent.getId()));
            } else if (content instanceof VoiceContent) {
                VoiceContent voice = (VoiceContent) content;
                return new VoiceContent(keep(voice.getLocalPath(), "m" + sent.getId()), voice.getDuration());
            }
            return content;
        } catch (IOException e) {
            throw new Fail(FILE_NOT_FOUND, "upload failed: " + e.getMessage());
        }
    }

    /** Copies the file into the service's store, its name led by prefix. */
    static File keep(String path, String prefix) throws IOException {
        Context context = JMessageClient.sContext;
        File dir = new File(context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir")),
                "im-service-standin");
        dir.mkdirs();
        File source = new File(path);
        File copy = new File(dir, prefix + "_" + source.getName());
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }
}
