// Stand-in for the Zopim chat SDK (com.zopim.android.sdk, not served): the chat screen. It shows
// the SDK's layouts by name (zopim_chat_activity, zopim_chat_log_fragment, row_visitor_message_view,
// row_agent_message_view; the app supplies them), lists the chat log, and sends what is typed in
// input_field when send_button is pressed.
package com.zopim.android.sdk.prechat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zopim.android.sdk.api.ZopimChatApi;

public class ZopimChatActivity extends AppCompatActivity {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new LogAdapter();
    private final Runnable logChanged = adapter::notifyDataSetChanged;

    private int id(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(id("zopim_chat_activity", "layout"));
        ViewGroup container = findViewById(id("chat_fragment_container", "id"));
        getLayoutInflater().inflate(id("zopim_chat_log_fragment", "layout"), container, true);
        RecyclerView list = findViewById(id("recycler_view", "id"));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        EditText input = findViewById(id("input_field", "id"));
        findViewById(id("send_button", "id")).setOnClickListener(view -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                ZopimChatApi.resume(this).send(text);
                input.setText("");
            }
        });
        ZopimChatApi.addLogListener(logChanged);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (ZopimChatApi.hasSession()) {
            onChatInitialized();
        }
    }

    /** Called once the screen has its chat session. */
    public void onChatInitialized() {
    }

    /** Called when the chat session ends. */
    public void onChatEnded() {
    }

    @Override
    protected void onDestroy() {
        ZopimChatApi.removeLogListener(logChanged);
        super.onDestroy();
    }

    private final class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return ZopimChatApi.log.get(position).fromVisitor ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            String layout = viewType == 1 ? "row_visitor_message_view" : "row_agent_message_view";
            View row = LayoutInflater.from(parent.getContext()).inflate(id(layout, "layout"), parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ZopimChatApi.Message message = ZopimChatApi.log.get(position);
            View row = holder.itemView;
            TextView text = row.findViewById(id("message_text", "id"));
            text.setText(message.text);
            TextView author = row.findViewById(id("text_user_name", "id"));
            if (author != null) {
                author.setText(message.author);
            }
        }

        @Override
        public int getItemCount() {
            return ZopimChatApi.log.size();
        }
    }
}
