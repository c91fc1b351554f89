// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.model;

import java.io.File;

/** A user as the service knows it; the client hands out copies, and updateMyInfo sends a field back. */
public class UserInfo {
    public enum Field { nickname, birthday, signature, gender, region }

    public enum Gender { male, female, unknown }

    private final String userName;
    private String nickname;
    private long birthday;
    private String signature;
    private Gender gender = Gender.unknown;
    private String region;
    private File avatarFile;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public UserInfo copy() {
        UserInfo c = new UserInfo(userName);
        c.nickname = nickname;
        c.birthday = birthday;
        c.signature = signature;
        c.gender = gender;
        c.region = region;
        c.avatarFile = avatarFile;
        return c;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    @Override
    public String toString() {
        return "UserInfo{userName=" + userName + ", nickname=" + nickname + ", gender=" + gender
                + ", region=" + region + ", signature=" + signature + "}";
    }
}
