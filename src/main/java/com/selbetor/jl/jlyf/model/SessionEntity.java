package com.selbetor.jl.jlyf.model;

import com.selbetor.jl.jlyf.Base.BaseEntity;

/**
 * Login response whose data carries the ids of the new session.
 */
public class SessionEntity extends BaseEntity {

    /**
     * success : true
     * data : {"msgId":"<MSG_ID>","sessionId":"<SESSION_ID>"}
     * code : ess10001
     * message : 登录成功
     */
    public Data data;

    /**
     * Inner, not static, class, so creating it by reflection needs an enclosing SessionEntity.
     */
    public class Data {
        public String msgId;

        public String sessionId;
    }
}
