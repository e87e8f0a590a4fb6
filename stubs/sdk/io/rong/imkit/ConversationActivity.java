// Stand-in for RongCloud IM SDK: IMKit's conversation screen — the messages, each drawn by its provider, and a text box.
package io.rong.imkit;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

public class ConversationActivity extends Activity {
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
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
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(position);
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (Conversation.ConversationType) getIntent().getSerializableExtra("type");
        targetId = getIntent().getStringExtra("targetId");
        setTitle(getIntent().getStringExtra("title"));
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (input.length() > 0) {
                RongIM.send(type, targetId, TextMessage.obtain(input.getText().toString()));
                input.setText("");
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        if (RongIM.locationProvider != null) {
            Button location = new Button(this);
            location.setText("位置");
            location.setOnClickListener(v -> RongIM.locationProvider.onStartLocation(this, new RongIM.LocationProvider.LocationCallback() {
                @Override
                public void onSuccess(LocationMessage message) {
                    RongIM.send(type, targetId, message);
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(ConversationActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }));
            bar.addView(location);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
        RongIMClient.CHANGES.registerObserver(observer);
        reload();
    }

    @Override
    protected void onDestroy() {
        RongIMClient.CHANGES.unregisterObserver(observer);
        super.onDestroy();
    }

    private void reload() {
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getMessages(type, targetId));
        adapter.notifyDataSetChanged();
    }

    /** The provider's view for a registered content; the sender and the summary for a built-in one. */
    @SuppressWarnings("unchecked")
    private View row(final int position) {
        final Message message = messages.get(position);
        final MessageContent content = message.getContent();
        final UIMessage uiMessage = new UIMessage(message);
        final IContainerItemProvider.MessageProvider provider = RongIM.provider(content);
        final RongIM.ConversationBehaviorListener listener = RongIM.conversationBehaviorListener;
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        View body;
        if (provider != null) {
            body = provider.newView(this, row);
            provider.bindView(body, position, content, uiMessage);
        } else {
            // Built-in contents such as images, voice and locations get only a sender name and a
            // summary text here, whereas IMKit draws each with its own provider.
            UserInfo known = RongIM.userInfo(message.getSenderUserId());
            final UserInfo sender = known != null ? known : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
            TextView name = new TextView(this);
            name.setText(sender.getName());
            if (listener != null) {
                // A name label stands in for the portrait, and its taps reach the portrait
                // callbacks; onMessageLinkClick is never called, whereas IMKit shows portraits and
                // reports link taps in messages.
                name.setOnClickListener(v -> listener.onUserPortraitClick(this, type, sender));
                name.setOnLongClickListener(v -> listener.onUserPortraitLongClick(this, type, sender));
            }
            row.addView(name);
            body = new TextView(this);
            ((TextView) body).setText(RongIM.summary(content));
        }
        body.setOnClickListener(v -> {
            if ((listener == null || !listener.onMessageClick(this, v, message)) && provider != null) {
                provider.onItemClick(v, position, content, uiMessage);
            }
        });
        body.setOnLongClickListener(v -> {
            if ((listener == null || !listener.onMessageLongClick(this, v, message)) && provider != null) {
                provider.onItemLongClick(v, position, content, uiMessage);
            }
            return true;
        });
        row.addView(body);
        return row;
    }
}
