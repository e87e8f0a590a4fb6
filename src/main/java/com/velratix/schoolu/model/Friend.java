package com.velratix.schoolu.model;

import com.velratix.schoolu.libs.pinyin.DePinyinHelper;

/**
 * One row of a contact list. The search key is the upper-case first pinyin letter of the
 * nickname, '#' when that is not a letter, and '★' for the fixed rows whose id starts with it.
 */
public class Friend {

    private String userId;
    private String nickname;
    private String portrait;

    public Friend() {
    }

    public Friend(String userId, String nickname, String portrait) {
        this.userId = userId;
        this.nickname = nickname;
        this.portrait = portrait;
    }

    public char getSearchKey() {
        if (userId != null && userId.startsWith("★"))
            return '★';
        String pinyin = nickname == null ? null : DePinyinHelper.getInstance().toPinyin(nickname, "");
        char key = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return key >= 'A' && key <= 'Z' ? key : '#';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
