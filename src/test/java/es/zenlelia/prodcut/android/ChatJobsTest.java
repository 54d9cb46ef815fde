package es.zenlelia.prodcut.android;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import es.zenlelia.prodcut.android.activities.ChatActivity;
import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.activities.ProductDetailActivty;
import es.zenlelia.prodcut.android.activities.SplachActivity;
import es.zenlelia.prodcut.android.dialogs.DialogRequestReview;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.model.api.requests.ChatMessagingDto;
import es.zenlelia.prodcut.android.model.api.requests.InvokeConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.ConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.model.domain.ChatMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;

import es.zenlelia.prodcut.android.model.api.responses.ConversationInfoDto;
import es.zenlelia.prodcut.android.notifications.FirebaseServiceMessaging;
import es.zenlelia.prodcut.android.utils.DateUtils;
import es.zenlelia.prodcut.android.utils.QueueSendingChat;
import es.zenlelia.prodcut.android.utils.Session;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-17 and 30: chat, photos in chat, conversations, unread badge, push messages. */
public class ChatJobsTest extends AppTest {

    private UserDto seller;
    private UserDto buyer;

    /** A seller with one product and a logged-in buyer. */
    private PubDetailDto sellerAndBuyer() throws Exception {
        seller = createUser("seller@mail.es", "Vendedor");
        publish(seller, "Bicicleta roja", 120, 40.41, -3.70);
        buyer = logIn("buyer@mail.es", "Comprador");
        Result<List<PubDetailDto>> onSale = new Result<>();
        Api.getInstance().getAllprodcutOnSale(seller.getId(), onSale);
        return onSale.await().data.get(0);
    }

    /** A message of the given user in the conversation, sent through the app's Api. */
    private static void say(Long from, Long conv, String text) throws Exception {
        ChatMessagingDto dto = new ChatMessagingDto();
        dto.setFromUSer(from);
        dto.setIdConv(conv);
        dto.setMessage(text);
        dto.setType(0);
        dto.setCreateDate(System.currentTimeMillis());
        Result<ChatMessage> sent = new Result<>();
        Api.getInstance().sendMessage(dto, sent);
        sent.await();
    }

    private Long invoke(PubDetailDto pub) throws Exception {
        InvokeConversationDto invoke = new InvokeConversationDto();
        invoke.setIdPub(pub.getId());
        invoke.setIdCustomer(buyer.getId());
        Result<ConversationDto> conv = new Result<>();
        Api.getInstance().invokeConvesartion(invoke, conv);
        return conv.await().data.getIdConversation();
    }

    private static List<ChatMessage> messages(Long conv, Long by) throws Exception {
        Result<ConversationDto> page = new Result<>();
        Api.getInstance().getPaginatedChatConversation(100, 0, conv, by, page);
        return page.await().data.getMessages();
    }

    private static Integer unread(Long user) throws Exception {
        Result<Integer> total = new Result<>();
        Api.getInstance().getTotalNotViewed(user, total);
        return total.await().data;
    }

    /** The row at a position, laid out as on screen. */
    private static View row(Activity activity, int id, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Main as the launcher leaves it, with a device location. */
    private static MainActivity startMain() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.42);
        here.setLongitude(-3.71);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent nextStarted(Activity from, Class<?> to) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null && to.getName().equals(started[0].getComponent().getClassName());
        });
        return started[0];
    }

    /** From the product's detail, as the buyer: chatInit opens the chat of that product. */
    private ChatActivity openChatFromDetail(PubDetailDto pub) throws Exception {
        startMain();
        ProductDetailActivty detail = Robolectric.buildActivity(ProductDetailActivty.class,
                new Intent().putExtra("detail", pub)).setup().get();
        detail.findViewById(R.id.chatInit).performClick();
        return Robolectric.buildActivity(ChatActivity.class, nextStarted(detail, ChatActivity.class)).setup().get();
    }

    /** The buyer's chat opened as the conversations tab opens it. */
    private ChatActivity openChat(Long conv) {
        ConversationInfoDto info = new ConversationInfoDto();
        info.setId(conv);
        info.setWithUserId(seller.getId());
        info.setWithUsername(seller.getUsername());
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("conversation_info", info)).setup().get();
    }

    /** The host delivering a data message to the app's messaging service. */
    private static void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(FirebaseServiceMessaging.class).create().get()
                .onMessageReceived(new RemoteMessage("fcm", "/topics/user", data, null));
    }

    @Test
    public void chatFromProductShowsEarlierMessagesAndSendsText() throws Exception {
        PubDetailDto pub = sellerAndBuyer();
        Long conv = invoke(pub);
        say(buyer.getId(), conv, "¿Sigue disponible?");
        say(seller.getId(), conv, "Sí, claro");

        ChatActivity chat = openChatFromDetail(pub);
        waitFor(() -> count(chat, R.id.listChat) == 2);
        assertEquals("¿Sigue disponible?", text(row(chat, R.id.listChat, 0), R.id.chat_message));
        assertEquals("Sí, claro", text(row(chat, R.id.listChat, 1), R.id.chat_message));
        assertEquals("Vendedor", ((TextView) chat.findViewById(R.id.username)).getText().toString());
        assertEquals(Integer.valueOf(0), unread(buyer.getId()));

        chat.findViewById(R.id.btn_send).performClick();
        ((EditText) chat.findViewById(R.id.et_message)).setText("Te la compro");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        waitFor(() -> chat.getString(R.string.chat_message_sent).equals(text(row(chat, R.id.listChat, 2), R.id.chat_status)));
        assertEquals(3, count(chat, R.id.listChat));
        assertEquals("Te la compro", text(row(chat, R.id.listChat, 2), R.id.chat_message));
        List<ChatMessage> stored = messages(conv, seller.getId());
        assertEquals(3, stored.size());
        assertEquals("Te la compro", stored.get(2).getMessage());
        assertEquals(Integer.valueOf(2), unread(seller.getId()));
    }

    @Test
    public void photoFromCameraAndGalleryIsUploadedAndSeenByTheSeller() throws Exception {
        Long conv = invoke(sellerAndBuyer());
        startMain();
        ChatActivity chat = openChat(conv);

        choose(chat, R.id.camera);
        ShadowActivity.IntentForResult capture = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri shot = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(shot.getPath()));
        shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(shot));
        waitFor(() -> chat.getString(R.string.chat_message_sent).equals(text(row(chat, R.id.listChat, 0), R.id.chat_status)));

        choose(chat, R.id.gallery);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        File picked = new File(chat.getCacheDir(), "galeria.jpg");
        writePhoto(picked);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(cropped.getPath()));
        shadowOf(chat).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        waitFor(() -> chat.getString(R.string.chat_message_sent).equals(text(row(chat, R.id.listChat, 1), R.id.chat_status)));

        List<ChatMessage> seen = messages(conv, seller.getId());
        assertEquals(2, seen.size());
        for (ChatMessage photo : seen) {
            assertEquals(Integer.valueOf(1), photo.getType());
            assertTrue(photo.getMessage().startsWith("http://"));
        }
        assertFalse(QueueSendingChat.getInstance().isPending(Uri.fromFile(picked).toString()));
    }

    /** iv_image, then a choice in the shown SelectorCamGallery. */
    private static void choose(ChatActivity chat, int choice) {
        chat.findViewById(R.id.iv_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void conversationsTabListsConversationsAndOpensTheChat() throws Exception {
        PubDetailDto pub = sellerAndBuyer();
        MainActivity main = startMain();
        main.findViewById(R.id.tab_conversation).performClick();
        waitFor(() -> main.findViewById(R.id.conversationEmpty).getVisibility() == View.VISIBLE);

        Long conv = invoke(pub);
        say(buyer.getId(), conv, "¿Sigue disponible?");
        say(seller.getId(), conv, "Sí");
        Long last = messages(conv, buyer.getId()).get(1).getDate();
        main.findViewById(R.id.tab_conversation).performClick();
        waitFor(() -> count(main, R.id.conversations) == 1);
        View row = row(main, R.id.conversations, 0);
        assertEquals("Bicicleta roja", text(row, R.id.titleArticle));
        assertEquals("Vendedor", text(row, R.id.toUsername));
        assertEquals(DateUtils.getStringfromDateDayLong(last), text(row, R.id.lastDate));
        assertEquals("1", text(row, R.id.notViewed));
        assertEquals(View.GONE, main.findViewById(R.id.conversationEmpty).getVisibility());

        row.findViewById(R.id.cardView).performClick();
        Intent open = nextStarted(main, ChatActivity.class);
        assertEquals(conv, ((ConversationInfoDto) open.getSerializableExtra("conversation_info")).getId());
    }

    private static String badge(MainActivity main, int tab) {
        TextView badge = (TextView) ((ViewGroup) main.findViewById(tab)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void pushedMessageShowsTheUnreadTotalOnTheConversationsTab() throws Exception {
        Long conv = invoke(sellerAndBuyer());
        MainActivity main = startMain();
        say(seller.getId(), conv, "Hola");
        say(seller.getId(), conv, "¿Te interesa?");
        assertNull(badge(main, R.id.tab_conversation));

        push("type", "BASIC", "fu", "Vendedor", "ms", "¿Te interesa?", "tm", "0",
                "idc", conv.toString(), "fromU", seller.getId().toString(), "toU", buyer.getId().toString());
        waitFor(() -> "2".equals(badge(main, R.id.tab_conversation)));
    }

    @Test
    public void pushesWhileRunningReachChatAndMain() throws Exception {
        PubDetailDto pub = sellerAndBuyer();
        Long conv = invoke(pub);
        say(buyer.getId(), conv, "¿Sigue disponible?");
        MainActivity main = startMain();
        ChatActivity chat = openChat(conv);
        waitFor(() -> count(chat, R.id.listChat) == 1);

        say(seller.getId(), conv, "Sí");
        push("type", "BASIC", "fu", "Vendedor", "ms", "Sí", "tm", "0",
                "idc", conv.toString(), "fromU", seller.getId().toString(), "toU", buyer.getId().toString());
        waitFor(() -> count(chat, R.id.listChat) == 2);
        assertEquals("Sí", text(row(chat, R.id.listChat, 1), R.id.chat_message));
        waitFor(() -> unread(buyer.getId()) == 0);

        push("type", "VIEWED", "idC", conv.toString(), "fU", seller.getId().toString());
        waitFor(() -> chat.getString(R.string.chat_message_viewed).equals(text(row(chat, R.id.listChat, 0), R.id.chat_status)));

        push("type", "SUBSCRIPTION", "messageCode", "MSG001");
        assertEquals(main.getString(R.string.MSG001_Title), Session.getInstance().getPreferences().getProfileNotificationMessage()[0]);
        assertEquals("0", badge(main, R.id.tab_profile));
        main.findViewById(R.id.tab_profile).performClick();
        assertEquals(main.getString(R.string.MSG001_Body),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());

        Result<Object> sold = new Result<>();
        Api.getInstance().prodcutSoldToUser(pub.getId(), seller.getId(), buyer.getId(), sold);
        sold.await();
        push("type", "REQUEST_REVIEW", "toUser", buyer.getId().toString(), "idPub", pub.getId().toString(),
                "titlePub", "Bicicleta roja", "fromUserName", "Vendedor");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogRequestReview);
        assertEquals("Valora tu compra de Bicicleta roja a Vendedor",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pushesWhileNotRunningShowSystemNotifications() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        push("type", "BASIC", "fu", "Vendedor", "ms", "Hola", "tm", "0", "idc", "7", "fromU", "1", "toU", "2");
        Notification message = notifications.getAllNotifications().get(0);
        assertEquals("Mensaje de Vendedor", message.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hola", message.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplachActivity.class.getName(),
                shadowOf(message.contentIntent).getSavedIntent().getComponent().getClassName());

        push("type", "SUBSCRIPTION", "messageCode", "MSG001");
        Notification notice = notifications.getAllNotifications().get(0);
        assertEquals("Completa tu perfil", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", Session.getInstance().getPreferences().getProfileNotificationMessage()[0]);
    }
}
