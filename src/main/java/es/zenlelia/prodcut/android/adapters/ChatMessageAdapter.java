/*
 * Binds a list of ChatMessage to a RecyclerView, choosing the mine or other layout by comparing
 * each sender with the session user's id. Image messages load either a local resource file or the
 * message URL through Glide. When one of mine is still pending in QueueSendingChat, binding starts
 * its upload once, guarded by the uploading set. The upload takes two Api calls: sendPhotoChat
 * returns a URL, sendMessage posts it, and the reply replaces the local entry in place.
 */
package es.zenlelia.prodcut.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.model.api.requests.ChatMessagingDto;
import es.zenlelia.prodcut.android.model.domain.ChatMessage;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.DateUtils;
import es.zenlelia.prodcut.android.utils.QueueSendingChat;
import es.zenlelia.prodcut.android.utils.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chat rows: my messages on one side with their sent/viewed mark, the other user's on the other.
 * A photo of mine still queued in QueueSendingChat is uploaded and sent from here.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {
    /**
     * The view types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_OTHER = 0;
    private static final int VIEW_MINE = 1;

    private Context context;
    /**
     * Held as given, and add and sendPhoto change it in place, so the caller's list changes too.
     */
    private List<ChatMessage> messages;
    /**
     * Photo URIs whose upload has started, so a rebind does not upload them again.
     */
    private Set<String> uploading = new HashSet<>();

    public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Appends the message and returns its index in the list.
     */
    public int add(ChatMessage chatMessage) {
        // notifyItemInserted lets RecyclerView animate only the new row; with 3 messages, the new
        // one lands at index 3.
        messages.add(chatMessage);
        int position = messages.size() - 1;
        notifyItemInserted(position);
        return position;
    }

    private boolean isMine(ChatMessage chatMessage) {
        // False when no user is logged in or the message has no sender, so such messages use the
        // other side's layout.
        return Session.getInstance().getUserDto() != null && chatMessage.getFrom() != null
                && chatMessage.getFrom().equals(Session.getInstance().getUserDto().getId());
    }

    @Override
    public int getItemViewType(int position) {
        return isMine(messages.get(position)) ? VIEW_MINE : VIEW_OTHER;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                viewType == VIEW_MINE ? R.layout.item_chat_message_mine : R.layout.item_chat_message_other, parent, false);
        return new MessageHolder(v);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ChatMessage chatMessage = messages.get(position);
        // A null type is treated as text.
        if (chatMessage.getType() != null && chatMessage.getType() == CONSTANTS.CHAT_MSG_TYPE_IMAGE) {
            holder.message.setVisibility(View.GONE);
            holder.photo.setVisibility(View.VISIBLE);
            // The local file while it is being sent, the server's URL afterwards.
            if (chatMessage.getResourceFile() != null) {
                Glide.with(context).load(chatMessage.getResourceFile()).into(holder.photo);
            } else {
                Glide.with(context).load(chatMessage.getMessage()).into(holder.photo);
            }
            // All four checks must hold: the message is mine, it has a local file, it is still
            // pending in the queue keyed by its message text, and this adapter has not started it.
            if (isMine(chatMessage) && chatMessage.getResourceFile() != null
                    && QueueSendingChat.getInstance().isPending(chatMessage.getMessage())
                    && !uploading.contains(chatMessage.getMessage())) {
                sendPhoto(chatMessage);
            }
        } else {
            holder.photo.setVisibility(View.GONE);
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(chatMessage.getMessage());
        }
        // A null date shows as empty text, so a recycled row does not keep its old date.
        holder.date.setText(chatMessage.getDate() != null ? DateUtils.getStringfromDateLong(chatMessage.getDate()) : "");
        // Viewed takes precedence over sent, and sent over pending; a viewed message shows viewed
        // even without an id.
        if (holder.status != null) {
            // A message with a server id has been sent.
            if (chatMessage.isVewed()) {
                holder.status.setText(R.string.chat_message_viewed);
            } else if (chatMessage.isSended() || chatMessage.getId() != null) {
                holder.status.setText(R.string.chat_message_sent);
            } else {
                holder.status.setText(R.string.chat_message_pending);
            }
        }
    }

    /**
     * Uploads the photo, sends its URL as a type 1 message and replaces the local entry with the
     * server's copy marked as sent. On failure the entry stays unsent.
     */
    private void sendPhoto(final ChatMessage local) {
        // For a local photo entry, the message text is the key in both the uploading set and the
        // queue.
        final String uri = local.getMessage();
        // Added before the async call, so any bind during the upload skips it. The URI stays in
        // the set after success or failure, so this adapter never starts it again.
        uploading.add(uri);
        // getUserDto() is not null here, because isMine checked it on the same thread just before.
        Api.getInstance().sendPhotoChat(local.getResourceFile(), Session.getInstance().getUserDto().getId(), new OnResponse<String>() {
            @Override
            public void onResponse(String url) {
                // Copies sender, date and conversation from the local entry, and puts the uploaded
                // URL where the local URI was.
                ChatMessagingDto dto = new ChatMessagingDto();
                dto.setFromUSer(local.getFrom());
                dto.setCreateDate(local.getDate());
                dto.setMessage(url);
                dto.setType(CONSTANTS.CHAT_MSG_TYPE_IMAGE);
                dto.setIdConv(local.getIdConv());
                Api.getInstance().sendMessage(dto, new OnResponse<ChatMessage>() {
                    @Override
                    public void onResponse(ChatMessage chatMessage) {
                        // The queue entry is cleared only once sendMessage succeeds; if that
                        // fails, it stays pending.
                        QueueSendingChat.getInstance().sendedPhoto(uri);
                        // Looked up again at reply time rather than using the bind position,
                        // because rows may have been added since. A negative result drops the
                        // reply.
                        int pos = messages.indexOf(local);
                        if (pos >= 0) {
                            // Marked sent so the row shows sent even if the reply lacks an id.
                            chatMessage.setSended(true);
                            messages.set(pos, chatMessage);
                            notifyItemChanged(pos, chatMessage);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Log.i("OKH", "photo message not sent " + code);
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i("OKH", "photo not uploaded " + code);
            }

            @Override
            public void onSessionExpired() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the row views once per inflated layout; an id missing from that layout leaves its
     * field null.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public ImageView photo;
        public TextView date;
        public TextView status;

        public MessageHolder(View container) {
            super(container);
            message = (TextView) container.findViewById(R.id.chat_message);
            photo = (ImageView) container.findViewById(R.id.chat_photo);
            date = (TextView) container.findViewById(R.id.chat_date);
            // Only my rows have a mark.
            status = (TextView) container.findViewById(R.id.chat_status);
        }
    }
}
