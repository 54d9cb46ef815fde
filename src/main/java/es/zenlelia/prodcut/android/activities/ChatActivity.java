/*
 * Shows one chat conversation: it loads earlier messages, lists them in a RecyclerView, sends
 * typed text and photos, and reacts to push events. The conversation comes from the launching
 * Intent in initComponents, and every server call here uses its id. The messages list is shared by
 * the adapter, the Handler and the API callbacks, so each change to it is followed by an adapter
 * notification. Outgoing text is inserted locally first and later replaced at the same position by
 * the server's copy. Push events go through a Handler, and camera and gallery images come back
 * through onActivityResult into updateImage.
 */
package es.zenlelia.prodcut.android.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialcamera.MaterialCamera;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.ChatMessageAdapter;
import es.zenlelia.prodcut.android.annotations.Activity;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.dialogs.SelectorCamGallery;
import es.zenlelia.prodcut.android.interfaces.ISelectorCamGallery;
import es.zenlelia.prodcut.android.model.api.requests.ChatMessagingDto;
import es.zenlelia.prodcut.android.model.api.responses.ConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.ConversationInfoDto;
import es.zenlelia.prodcut.android.model.domain.ChatMessage;
import es.zenlelia.prodcut.android.model.domain.push.BasicMessage;
import es.zenlelia.prodcut.android.model.domain.push.NotifViewed;
import es.zenlelia.prodcut.android.utils.ActivityName;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.DialogUtils;
import es.zenlelia.prodcut.android.utils.QueueSendingChat;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

@Activity(name = ActivityName.CHAT)
public class ChatActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Set from the Intent extra in initComponents; every method that uses the conversation id
     * assumes this has already happened.
     */
    private ConversationInfoDto conversationInfoDto;
    @Bind(R.id.listChat)
    RecyclerView list;
    @Bind(R.id.btn_send)
    ImageView send;
    @Bind(R.id.et_message)
    EditText inpuText;

    @Bind(R.id.iv_image)
    ImageView camera;


    private ChatMessageAdapter adapter;

    /**
     * The adapter is built on this same list, so the Handler and the API callbacks edit it
     * directly and then notify the adapter.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    /**
     * Request codes that tell onActivityResult which flow a result belongs to; CAMERA_RQ is the
     * code passed to the camera.
     */
    private static final int CAMERA_RQ = 6969;
    private static final int PERMISSION_RQ = 84;

    private TextView title;
    private ImageView image;
    private ImageView back;

    /**
     * Camera save directory. It is assigned only when write permission was granted at the time
     * prepareStillShot ran; otherwise it keeps its previous value, which is null the first time.
     */
    private File saveDir;



    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields are used right after super.onCreate (here and in
        // updateThemeColor), so they must already be set when that call returns.
        setSupportActionBar(toolbar);
        updateThemeColor();
        currentColorAction = Session.getInstance().getCurrentPrimaryColor();
        currentColorBarStatus = Session.getInstance().getCurrentDarkColor();
        toolbar.setBackgroundColor(currentColorAction);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(currentColorBarStatus);
        }

    }

    @Override
    public void initComponents() {
        // Read first because viewedConversation and loadPaginatedMessage both use the conversation
        // id.
        conversationInfoDto = (ConversationInfoDto) getIntent().getSerializableExtra(CONSTANTS.CONVERSATION_INFO);

        viewedConversation();
        loadPaginatedMessage();
        image = toolbar.findViewById(R.id.image);
        title = toolbar.findViewById(R.id.username);
        back = toolbar.findViewById(R.id.back);
        title.setText(conversationInfoDto.getWithUsername());
        // Falls back to the default avatar drawable when the path is null or empty, and crops the
        // image to a circle.
        Glide.with(this)
                .load(conversationInfoDto.getWithPath() != null && !conversationInfoDto.getWithPath().isEmpty() ? conversationInfoDto.getWithPath() : R.drawable.ic_avatar_man)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(image);

        list.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ChatMessageAdapter(this, messages);


        list.setAdapter(adapter);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is ignored; text made only of spaces, such as " ",
                // has length 1 and is sent.
                if (!inpuText.getText().toString().isEmpty()) {
                    sendMessageWithConversation();
                }

            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hides the camera button while the input holds text and shows it again once the input is
        // cleared, so a message is either text or a photo.
        inpuText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && camera.getVisibility() != View.GONE) {
                    camera.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) camera.setVisibility(View.VISIBLE);
            }
        });

        camera.setOnClickListener(selectorImage);
    }

    private void updateThemeColor() {
        send.setBackgroundResource(Session.getInstance().getParentSendDrawable());
    }

    /**
     * Opens the camera-or-gallery dialog. The camera choice leads to prepareStillShot, and the
     * gallery choice leads to Crop.pickImage, whose result comes back under Crop.REQUEST_PICK.
     */
    View.OnClickListener selectorImage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new SelectorCamGallery(ChatActivity.this, 0, new ISelectorCamGallery() {
                @Override
                public void onCameraSelected() {
                    Log.i("OKH", "onCameraSelected ");
                    prepareStillShot();
                }

                @Override
                public void onGallerySelected() {
                    Crop.pickImage(ChatActivity.this);
                }
            }).show();
        }
    };


    /**
     * The payload is cast by event type: REFRESH_BADGE_MESSAGE must carry a BasicMessage and
     * VIEWED a NotifViewed, or the cast throws ClassCastException. Any other type is ignored.
     */
    @Override public void onReceiveEvent(EventActivity event) {
        switch (event.getType()) {
            case REFRESH_BADGE_MESSAGE:
                Log.i("OKH", "RECEIVER MESSAGE FROM PUSH");
                showMessageNotification(event.getData());
                break;
            case VIEWED:
                Log.i("OKH", "RECEIVER AVISO VIEWED MESSAGE");
                viewedAllMessage(event.getData());
                break;

        }

    }

    /**
     * Acts only when the notice names this conversation; a null id or another conversation's id is
     * ignored. The marking itself is posted to the Handler.
     */
    private void viewedAllMessage(Object data) {
        NotifViewed notifViewed = (NotifViewed) data;
        if (notifViewed.getIdC() != null && notifViewed.getIdC().equals(conversationInfoDto.getId())) {

            Log.i("OKH", "viewedAllMessage MESSAGE");
            Message message = new Message();
            message.arg1 = HANDLE_VIEWED;
            handler.sendMessage(message);

        }


    }

    private void showMessageNotification(Object object) {
        BasicMessage basicMessage = (BasicMessage) object;

        // Only messages of this conversation are added; the others are left to the badges.
        if (basicMessage.getIdc() != null && basicMessage.getIdc().equals(conversationInfoDto.getId()))
            colocateOtherMessageAsync(buildChatMessageFromBasicNotification(basicMessage));

    }


    /**
     * Values of Message.arg1 that choose the branch in handleMessage; they must stay distinct.
     */
    private static final int HANDLE_NEW_MESSAGE = 0;
    private static final int HANDLE_VIEWED = 1;


    /**
     * Created without a Looper, so it is bound to the main thread that constructs the activity,
     * and every list change posted here runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case HANDLE_NEW_MESSAGE:
                    ChatMessage chatMessage = (ChatMessage) msg.obj;
                    messages.add(chatMessage);
                    adapter.notifyDataSetChanged();
                    list.scrollToPosition(messages.size() - 1);
                    break;
                case HANDLE_VIEWED:
                    // Each unviewed message is replaced at the same index with its flag set, so
                    // the size and order of the list stay the same. For example, with three
                    // messages of which the last two are unviewed, indices 1 and 2 are updated and
                    // each gets one change notification.
                    for (int i = 0; i < messages.size(); i++) {
                        if (!messages.get(i).isVewed()) {
                            ChatMessage chat = messages.get(i);
                            messages.remove(i);
                            chat.setVewed(true);
                            messages.add(i, chat);
                            adapter.notifyItemChanged(i,chat);
                        }
                    }
                    break;

            }

        }
    };


    /**
     * Used for a message that arrives by push: it repeats viewedConversation for the open
     * conversation, then posts the message to the Handler to be appended.
     */
    private void colocateOtherMessageAsync(ChatMessage chatMessage) {
        Log.i("OKH", "UPDATE VIEW LIST CHAT");
        viewedConversation();
        Message message = new Message();
        message.obj = chatMessage;
        message.arg1 = HANDLE_NEW_MESSAGE;
        handler.sendMessage(message);
    }

    /**
     * Inserts the message directly on the calling thread through the adapter and returns the
     * position the adapter reports; sendMessageAdapter later uses that position to replace the
     * entry.
     */
    private int colocateOtherMessageSync(ChatMessage chatMessage) {
        Log.i("OKH", "UPDATE VIEW LIST CHAT");


        int position = adapter.add(chatMessage);
        list.scrollToPosition(messages.size() - 1);
        return position;
    }


    /**
     * Loaded messages are appended to whatever the list already holds. The loading dialog is
     * dismissed on success, on failure and on session expiry alike, and on failure the list is
     * left unchanged.
     */
    private void loadPaginatedMessage() {
        DialogUtils.showLoadign(this);
        Api.getInstance().getPaginatedChatConversation(100, 0, conversationInfoDto.getId(), Session.getInstance().getUserDto().getId(), new OnResponse<ConversationDto>() {
            @Override public void onResponse(ConversationDto conversationDto) {
                Log.i("OKH", new Gson().toJson(conversationDto));
                messages.addAll(conversationDto.getMessages());
                adapter.notifyDataSetChanged();
                list.scrollToPosition(adapter.getItemCount() - 1);
                DialogUtils.dismiss();
            }

            @Override public void onFailure(int code, String message) {
                DialogUtils.dismiss();
            }

            @Override public void onSessionExpired() {
                DialogUtils.dismiss();
            }
        });
    }


    /**
     * Copies the request's conversation, text, sender, type and date into a display message; no
     * viewed or sent flag is set here.
     */
    private ChatMessage buildChatMessageDto(ChatMessagingDto messagingDto) {
        ChatMessage chat = new ChatMessage();
        chat.setIdConv(messagingDto.getIdConv());
        chat.setMessage(messagingDto.getMessage());
        chat.setFrom(messagingDto.getFromUSer());
        chat.setType(messagingDto.getType());
        chat.setDate(messagingDto.getCreateDate());

        return chat;
    }

    private ChatMessage buildChatMessageFromBasicNotification(BasicMessage basicMessage) {
        ChatMessage chat = new ChatMessage();
        chat.setIdConv(basicMessage.getIdc());
        chat.setMessage(basicMessage.getMs());
        chat.setFrom(basicMessage.getFromU());
        chat.setType(basicMessage.getTm());
        // The date is the device time at the moment the push is handled.
        chat.setDate(Calendar.getInstance().getTimeInMillis());

        return chat;
    }

    /**
     * Same as buildChatMessageDto, plus the local file the image was taken from.
     */
    private ChatMessage buildChatMessagePhoto(ChatMessagingDto messagingDto, File resource) {
        ChatMessage chat = buildChatMessageDto(messagingDto);
        chat.setResourceFile(resource);
        return chat;
    }


    /**
     * The local copy is inserted and its position kept before the request goes out. The input is
     * cleared only after its text has been copied into the request, and clearing it also brings
     * the camera button back through the TextWatcher.
     */
    private void sendMessageWithConversation() {
        ChatMessagingDto dto = new ChatMessagingDto();
        dto.setFromUSer(Session.getInstance().getUserDto().getId());
        dto.setCreateDate(Calendar.getInstance().getTimeInMillis());
        dto.setMessage(inpuText.getText().toString());
        dto.setType(CONSTANTS.CHAT_MSG_TYPE_TEXT);
        dto.setIdConv(conversationInfoDto.getId());
        int position = colocateOtherMessageSync(buildChatMessageDto(dto));
        inpuText.setText("");
        new sendMessageAdapter(position).sendMessage(dto);

    }

    private void viewedConversation() {
        // No callback is passed, so nothing here reacts to the outcome of this call.
        Api.getInstance().viewedConv(Session.getInstance().getUserDto().getId(), conversationInfoDto.getId(), null);

    }

    /**
     * Remembers the list position of one locally inserted message so the server's reply can
     * replace it there.
     */
    private class sendMessageAdapter {
        private int pos;

        public sendMessageAdapter(int pos) {
            this.pos = pos;
        }

        public void sendMessage(ChatMessagingDto chatMessagingDto) {

            Api.getInstance().sendMessage(chatMessagingDto, new OnResponse<ChatMessage>() {
                @Override public void onResponse(ChatMessage chatMessage) {
                    // The server's ChatMessage replaces the local one at the same index and is
                    // marked sent; the list size does not change, so only that item is notified.
                    messages.remove(pos);
                    chatMessage.setSended(true);
                    messages.add(pos, chatMessage);
                    adapter.notifyItemChanged(pos, chatMessage);

                }

                // On failure or session expiry the local copy stays in the list as it was
                // inserted.
                @Override public void onFailure(int code, String message) {

                }

                @Override public void onSessionExpired() {

                }
            });
        }
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("OKH", "Activity result " + requestCode);

        // CAMERA_RQ and Crop.REQUEST_PICK act only on RESULT_OK, while handleCrop checks the
        // result code itself; any other request code is ignored.
        switch (requestCode) {
            case CAMERA_RQ:
                if (resultCode == RESULT_OK) {
                    // The camera returns the saved image's Uri, and its path becomes the file that
                    // updateImage sends and shows.
                    File file = new File(data.getData().getPath());
                    Log.i("OKH", " path image " + data.getData().getPath());
                    Toast.makeText(this, file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                    updateImage(file);
                }
                break;
            case Crop.REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    beginCrop(data.getData());
                }
                break;
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, data);
                break;
        }
    }


    /**
     * The image's file URI string is used both as the message text and as the item queued for
     * upload by QueueSendingChat. The request object built here only feeds the local display entry
     * and is not sent through Api.
     */
    public void updateImage(File file) {
        ChatMessagingDto dto = new ChatMessagingDto();
        dto.setFromUSer(Session.getInstance().getUserDto().getId());
        dto.setCreateDate(Calendar.getInstance().getTimeInMillis());
        dto.setMessage(Uri.fromFile(file).toString());
        dto.setType(CONSTANTS.CHAT_MSG_TYPE_IMAGE);
        dto.setIdConv(conversationInfoDto.getId());
        QueueSendingChat.getInstance().sendPhoto(Uri.fromFile(file).toString());
        colocateOtherMessageSync(buildChatMessagePhoto(dto, file));

    }

    private void prepareStillShot() {
        // Without write permission the save directory is left as it was, and the camera is started
        // anyway.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            saveDir = new File(Environment.getExternalStorageDirectory(), "MaterialCamera");
            //noinspection ResultOfMethodCallIgnored
            saveDir.mkdirs();
        }


        final MaterialCamera materialCamera = new MaterialCamera(this)
                .saveDir(saveDir)
                .showPortraitWarning(true)
                .allowRetry(true)
                .defaultToFrontFacing(true)
                .allowRetry(true)
                .autoSubmit(false)
                .labelConfirm(R.string.mcam_use_video);

        // Switches the camera to still photos and sets the confirm label for a photo; the result
        // returns to onActivityResult under CAMERA_RQ.
        materialCamera.stillShot()
                .labelConfirm(R.string.mcam_use_stillshot);


        materialCamera.start(CAMERA_RQ);

    }


    /**
     * Crops the picked image to a square and writes it to a new file from StorageUtils; the result
     * returns under Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Crop.of(source, Uri.fromFile(StorageUtils.getOutputMediaFile(this)))
                .asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The cropped image's path is taken from the output Uri that Crop reports.
            String path = Crop.getOutput(result).getPath();
            Log.i("OKH", " path image " + path);

            updateImage(new File(path));
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and the request code is not, so any denied first
        // permission shows this notice.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Videos will be saved in a cache directory instead of an external storage directory since permission was denied.", Toast.LENGTH_LONG).show();
        }
    }
}
