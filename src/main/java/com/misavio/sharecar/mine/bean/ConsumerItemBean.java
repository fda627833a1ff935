/*
 * Models a paged account-log response whose entries implement DetalisItem, so a detail list can
 * show each entry's title, formatted time, unsigned amount and status without reading raw fields.
 */
package com.misavio.sharecar.mine.bean;

import com.misavio.sharecar.base.utils.Tools;
import com.misavio.sharecar.mine.bean.intfc.DetalisItem;

import java.util.List;

public class ConsumerItemBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String page;
        public int total;
        public int per_page;
        public List<ResultBean> result;

        public static class ResultBean implements DetalisItem {
            public int log_id;
            public int operate_type;
            public int status;
            public float money;
            public long create_time;
            public String memo;

            @Override
            public String getTitle() {
                String title = null;
                // Maps operate_type to a label: 1 is top-up, 2 is gift, 6 is spending, 10 is
                // paying the deposit and 12 is the deposit refund. Any other code leaves title
                // null, so callers must cope with a null title.
                switch (operate_type) {
                    case 1:
                        title = "充值";
                        break;
                    case 2:
                        title = "赠送";
                        break;
                    case 6:
                        title = "消费";
                        break;
                    case 10:
                        title = "缴纳押金";
                        break;
                    case 12:
                        title = "退还押金";
                        break;
                }
                return title;
            }

            @Override
            public String getTime() {
                // Passes the raw create_time to Tools.timeFormat unchanged, so its unit is
                // whatever that method expects.
                return Tools.timeFormat(create_time);
            }

            @Override
            public float getMoney() {
                // Drops the sign, so an entry stored as -12.5 shows as 12.5, and the direction has
                // to be read from getOperateType.
                return money < 0 ? -money : money;
            }

            @Override
            public int getstatus() {
                return status;
            }

            @Override
            public int getOperateType() {
                return operate_type;
            }
        }
    }
}
