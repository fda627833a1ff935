/*
 * Recycler adapter for messages of any MessageItem type. Each row shows the content, a formatted
 * timestamp, a read-state marker, and an icon and title chosen by message type. One
 * SimpleDateFormat, built in the constructor, formats every row.
 */
package com.misavio.sharecar.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.misavio.sharecar.R;
import com.misavio.sharecar.mine.bean.intfc.MessageItem;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息提示
 */
public class MessageAdapter<T extends MessageItem> extends BaseRecyclerAdapter<T> {

    private final SimpleDateFormat mFormat;

    public MessageAdapter(Object o) {
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_message_layout;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);

        holder.setText(R.id.tv_content, item.getContent());
        // getTime is in seconds and is multiplied by 1000L in long arithmetic to get milliseconds;
        // 60 becomes 60000 ms, formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
        String time = mFormat.format(new Date(item.getTime() * 1000L));
        holder.setText(R.id.tv_time, time);
        ImageView imageView = holder.getImage(R.id.iv_icon);
        TextView tvTitle = holder.getText(R.id.tv_title);
        // The marker view's enabled state follows isRead.
        holder.getView(R.id.iv_msg_state).setEnabled(item.isRead());
        // Type 1 is a personal notice; any other value, including an unknown one, is shown as a
        // system message.
        if (item.getType() == 1) {//个人消息
            imageView.setImageResource(R.mipmap.tongzhi);
            tvTitle.setText(R.string.gerentongzhi);
        } else {//系统消息
            imageView.setImageResource(R.mipmap.tongzho);
            tvTitle.setText(R.string.xitongxiaoxi);
        }


    }
}
