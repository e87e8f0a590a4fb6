/*
 * Looks up and refreshes cached user profiles keyed by user_id. save writes eleven profile columns
 * onto the rows with the user's user_id and never inserts, so when no row has that user_id, save
 * changes nothing.
 */
package com.velratix.schoolu.dao;

import android.content.Context;

import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.velratix.schoolu.model.po.UserInfoPO;

import java.sql.SQLException;

public class UserInfoDao extends BaseDao<UserInfoPO> {

    public UserInfoDao(Context context) throws SQLException {
        super(context, UserInfoPO.class);
    }

    public UserInfoPO findByUserId(long userId) throws SQLException {
        // Returns the first match, or null when no row has that user_id.
        return dao.queryBuilder().where().eq("user_id", userId).queryForFirst();
    }

    // Saving a user only updates the existing row
    @Override
    public void save(UserInfoPO user) throws SQLException {
        // Each getter's value replaces the stored one, including null or default values, so a
        // partly filled object blanks those columns; the id and user_id columns are left as
        // stored.
        UpdateBuilder<UserInfoPO, Integer> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("user_name", user.getUserName());
        updateBuilder.updateColumnValue("portrait_url", user.getUserPortrait());
        updateBuilder.updateColumnValue("sex_code", user.getUserSex());
        updateBuilder.updateColumnValue("college_code", user.getUserSchoolId());
        updateBuilder.updateColumnValue("signature", user.getUserSign());
        updateBuilder.updateColumnValue("nickname", user.getUserNickName());
        updateBuilder.updateColumnValue("birthday", user.getUserBirthday());
        updateBuilder.updateColumnValue("tel", user.getUserTel());
        updateBuilder.updateColumnValue("status", user.getStatus());
        updateBuilder.updateColumnValue("country_code", user.getUserCountry());
        updateBuilder.updateColumnValue("home_id", user.getUserHomeId());
        updateBuilder.where().eq("user_id", user.getUserId());
        PreparedUpdate<UserInfoPO> preparedUpdate = updateBuilder.prepare();
        dao.update(preparedUpdate);
    }

}
