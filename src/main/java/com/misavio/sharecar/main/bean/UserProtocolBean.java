/*
 * Wraps the protocol text in data. msg and the other common response fields come from BaseBean.
 */
package com.misavio.sharecar.main.bean;

import com.misavio.sharecar.base.http.BaseBean;

public class UserProtocolBean extends BaseBean {

    /**
     * data : {"protocol":"用户文本内容"}
     * 提示信息
     */

    public DataBean data;

    public static class DataBean {
        /**
         * protocol : 用户文本内容
         */

        public String protocol;

    }
}
