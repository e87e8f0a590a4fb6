// Stand-in for RongCloud IM SDK: IMKit's conversation list — each conversation with its title and latest summary.
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends Fragment {
    private final List<UIConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row here is a bare TextView showing only the title and the latest message's
            // summary, while IMKit's list rows also show a portrait, time and unread count.
            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            UIConversation conversation = conversations.get(position);
            row.setText(conversation.getTitle() + "\n" + RongIM.summary(conversation.getLatestMessage().getContent()));
            return row;
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation conversation = conversations.get(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
                Message latest = conversation.getLatestMessage();
                RongIM.getInstance().startConversation(getActivity(), latest.getConversationType(), latest.getTargetId(), conversation.getTitle());
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> RongIM.getConversationListBehaviorListener() != null
                && RongIM.getConversationListBehaviorListener().onConversationLongClick(getActivity(), view, conversations.get(position)));
        RongIMClient.CHANGES.registerObserver(observer);
        reload();
        return list;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.CHANGES.unregisterObserver(observer);
        super.onDestroyView();
    }

    /**
     * Rebuilds the whole list from the client's in-memory store on every CHANGES notice, rather
     * than reading the SDK's local database.
     */
    private void reload() {
        conversations.clear();
        for (Message latest : RongIMClient.getInstance().getLatestMessages()) {
            conversations.add(new UIConversation(latest, RongIM.title(latest.getConversationType(), latest.getTargetId())));
        }
        adapter.notifyDataSetChanged();
    }
}
