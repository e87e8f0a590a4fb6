/*
 * Lists the most recent private-conversation messages with one chat target as friend-request rows.
 * initFragment stores the target id and asks the RongIM client for up to 20 history messages. The
 * success callback wraps the returned list in Adapter and sets it on the ListView that
 * onCreateView looked up, so the view must be created before the result arrives. Each row casts
 * the message content to AddFriendRequestMessage and shows the requester's portrait and name,
 * fixed request text and an accept label.
 */
package com.velratix.schoolu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.message.AddFriendRequestMessage;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class PortraitMsgListFragment extends BaseFragment {
    private String targetId;
    ListView listView;

    protected void getMessage(Conversation.ConversationType type,
                              String id, int count){
        // The callback is untyped, so the result arrives as an Object and is cast to a message
        // list in onSuccess.
        RongIM.getInstance().getRongIMClient().getHistoryMessages(type, id, -1, count, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                showMessages((List<Message>) o);
            }
            // A new adapter is built for each result instead of updating an existing one.
            public void showMessages(List<Message> messages){
                Adapter adapter = new Adapter(messages);
                listView.setAdapter(adapter);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void initFragment(String id){
        this.targetId = id;
        // Requests the private conversation with this id and caps the history at 20 messages.
        getMessage(Conversation.ConversationType.PRIVATE, targetId, 20);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_list_activity,null);
        listView = (ListView) view.findViewById(R.id.simple_lv);

        return view;
    }

    class Adapter extends BaseAdapter{
        List<Message> messages;

        /**
         * Keeps the list it is given; getCount, getItem and getView all read from it directly.
         */
        public Adapter(List<Message> messages) {
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id, since the adapter has no stable ids of its
            // own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Requires every message in the list to carry AddFriendRequestMessage content, because
            // the cast here is unchecked.
            AddFriendRequestMessage content = (AddFriendRequestMessage) messages.get(position).getContent();
            ViewHolder holder;

            // Child views are inflated and looked up only for a new row. Recycled rows reuse the
            // holder kept in their tag, which avoids repeated findViewById calls while scrolling.
            if(convertView==null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_with_portrait,parent,false);
                holder = new ViewHolder();
                holder.portrait = (PortraitImageView) convertView.findViewById(R.id.msg_portrait);
                holder.title = (TextView) convertView.findViewById(R.id.msg_title);
                holder.content = (TextView) convertView.findViewById(R.id.msg_content);
                holder.button = (TextView) convertView.findViewById(R.id.msg_button);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // All four fields are set on every call, so a recycled row never shows the previous
            // message's data.
            holder.portrait.setResource(content.getRequest().getUserInfo().getUserPortrait());
            holder.content.setText("请求加您为好友");
            holder.title.setText(content.getRequest().getUserInfo().getUserName());
            holder.button.setText("同意");

            return convertView;
        }

        class ViewHolder{
            PortraitImageView portrait;
            TextView title;
            TextView content;
            TextView button;
        }
    }
}
