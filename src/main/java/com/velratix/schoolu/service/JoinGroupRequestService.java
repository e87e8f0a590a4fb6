/*
 * Singleton cache of join-group requests keyed by request id, backed by JoinGroupRequestDao. init
 * must run first: it sets the owner id and the DAO, then fills the map from the rows stored for
 * that owner. addRequest and updateRequestStatus write to the DAO before changing the map, so a
 * SQLException leaves the cache as it was. getRequest reads only the map and never queries the
 * database.
 */
package com.velratix.schoolu.service;

import android.content.Context;

import com.velratix.schoolu.dao.JoinGroupRequestDao;
import com.velratix.schoolu.model.po.JoinGroupRequestPO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinGroupRequestService {
    private static final String TAG = JoinGroupRequestService.class.getSimpleName();

    private static class SingletonHolder {
        private static final JoinGroupRequestService instance = new JoinGroupRequestService();
    }

    public static JoinGroupRequestService getInstance() {
        return SingletonHolder.instance;
    }

    private Map<Long, JoinGroupRequestPO> requestMap;
    private JoinGroupRequestDao dao;
    private long ownerId;


    private JoinGroupRequestService() {
        requestMap = new HashMap<>();
    }


    public JoinGroupRequestPO getRequest(long requestId) {
        return requestMap.get(requestId);
    }

    /**
     * The request must already be in the map, because its cached entry is updated after the
     * database write.
     */
    public void updateRequestStatus(long requestId, int status, String dealMemberName) throws SQLException {
        dao.updateStatus(requestId, status, dealMemberName);
        requestMap.get(requestId).setStatus(status);
        requestMap.get(requestId).setDealMemberName(dealMemberName);
    }

    /**
     * A new request gets the fixed info text "加群申请" and the placeholder handler name "未处理". It is
     * stamped with the owner id given to init, and a request with an existing id replaces the
     * cached entry.
     */
    public void addRequest(long requestId, long requestUserId, long groupId, int status) throws SQLException {
        JoinGroupRequestPO request = new JoinGroupRequestPO();
        request.setReqInfo("加群申请");
        request.setRequestId(requestId);
        request.setGroupId(groupId);
        request.setRequestUserId(requestUserId);
        request.setDealMemberName("未处理");
        request.setStatus(status);
        request.setOwnerId(ownerId);
        dao.save(request);
        requestMap.put(request.getRequestId(), request);
    }

    //init
    public void init(Context context, long ownerId) throws SQLException {
        this.ownerId = ownerId;
        this.dao = new JoinGroupRequestDao(context);
        // The map is cleared first, so entries from an earlier init call do not stay.
        requestMap.clear();
        List<JoinGroupRequestPO> requestList = dao.findByOwnerId(this.ownerId);
        // A null result from the DAO is treated as no stored requests.
        if (requestList != null) {
            for (JoinGroupRequestPO request : requestList) {
                requestMap.put(request.getRequestId(), request);
            }
        }
    }


}
