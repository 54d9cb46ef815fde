/*
 * Robolectric tests of chat, photos in chat, the conversations tab, the unread badge and push
 * messages, run against the in-process server from AppTest. Before each test, sellerAndBuyer
 * creates a seller with one product, a logged-in buyer and an empty conversation between them.
 * Helpers post and read messages straight through Api (say, messages, unread), read rendered
 * RecyclerView rows after forcing a layout (text, count), and fake data pushes by calling the
 * messaging service's onMessageReceived (push). Each test drives the screens and then checks both
 * what is shown and what the server holds.
 */
package es.zenlelia.prodcut.android;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.firebase.messaging.RemoteMessage;

import es.zenlelia.prodcut.android.activities.*;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.dialogs.DialogRequestReview;
import es.zenlelia.prodcut.android.model.api.requests.*;
import es.zenlelia.prodcut.android.model.api.responses.*;
import es.zenlelia.prodcut.android.model.domain.ChatMessage;
import es.zenlelia.prodcut.android.notifications.FirebaseServiceMessaging;
import es.zenlelia.prodcut.android.utils.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-17 and 30: chat, photos in chat, conversations, unread badge, push messages. */
public class ChatJobsTest extends AppTest {

    private UserDto seller, buyer;
    private PubDetailDto pub;
    private Long conv;

    /** A seller's product and a logged-in buyer; the buyer's conversation about it, still empty. */
    @Before
    public void sellerAndBuyer() throws Exception {
        seller = createUser("seller@mail.es", "Vendedor");
        // Placed close to where startMain puts the device (40.42, -3.71).
        publish(seller, "Bicicleta roja", 120, 40.41, -3.70);
        // Logged in last, so Session holds the buyer and every screen built later acts as the
        // buyer.
        buyer = logIn("buyer@mail.es", "Comprador");
        // get(0) is this product because the seller has just published exactly one.
        pub = ChatJobsTest.<List<PubDetailDto>>api(r -> Api.getInstance().getAllprodcutOnSale(seller.getId(), r)).get(0);
        InvokeConversationDto invoke = new InvokeConversationDto();
        invoke.setIdPub(pub.getId());
        invoke.setIdCustomer(buyer.getId());
        conv = ChatJobsTest.<ConversationDto>api(r -> Api.getInstance().invokeConvesartion(invoke, r)).getIdConversation();
    }

    /**
     * Passes a Result to the call as its callback, then idles the main looper for up to 10 s until
     * an answer arrives. The returned data stays null when the call failed or the session expired,
     * because only onResponse sets it.
     */
    private static <T> T api(Consumer<Result<T>> call) throws Exception {
        Result<T> result = new Result<>();
        call.accept(result);
        return result.await().data;
    }

    /**
     * Posts a text message (type 0) on behalf of from, straight to the server and without any
     * screen. This lets a test lay down history before a screen opens.
     */
    private void say(UserDto from, String text) throws Exception {
        ChatMessagingDto dto = new ChatMessagingDto();
        dto.setFromUSer(from.getId());
        dto.setIdConv(conv);
        dto.setMessage(text);
        dto.setType(0);
        dto.setCreateDate(System.currentTimeMillis());
        ChatJobsTest.<ChatMessage>api(r -> Api.getInstance().sendMessage(dto, r));
    }

    /**
     * Reads the conversation back from the server on behalf of by. Index order follows sending
     * order: after two says and a send, get(2) is the sent text.
     */
    private List<ChatMessage> messages(UserDto by) throws Exception {
        return ChatJobsTest.<ConversationDto>api(r -> Api.getInstance().getPaginatedChatConversation(100, 0, conv, by.getId(), r)).getMessages();
    }

    /**
     * The server's count of messages the user has not viewed, compared with the tab badge.
     */
    private static Integer unread(UserDto user) throws Exception {
        return api(r -> Api.getInstance().getTotalNotViewed(user.getId(), r));
    }

    /** A view's text in the list row at a position, laid out as on screen. */
    private static String text(Activity activity, int list, int position, int id) {
        RecyclerView rows = (RecyclerView) activity.findViewById(list);
        // Robolectric does not lay out the window, so the list is measured and laid out by hand at
        // 1080×5000 px; only rows inside that area get a view holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Null while the row has no holder, so a waitFor comparing with equals simply tries again.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int list) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        // A list with no adapter yet counts as 0, so waits can start before the screen loads data.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Main as the launcher leaves it, with a device location. */
    private static MainActivity startMain() {
        // Grants location and sets a GPS fix before Main is built, so Main finds both when it
        // starts.
        deviceAt(40.42, -3.71);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes one Intent per call, so intents for other screens are used up
     * and skipped until one targets to. The one-element array lets the lambda hand the match back.
     */
    private static Intent nextStarted(Activity from, Class<?> to) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && to.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    /** The buyer's chat opened as the conversations tab opens it. */
    private ChatActivity openChat() {
        // Same extra key and type that the conversations tab is checked to send.
        ConversationInfoDto info = new ConversationInfoDto();
        info.setId(conv);
        info.setWithUsername(seller.getUsername());
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("conversation_info", info)).setup().get();
    }

    /** The host delivering a data message to the app's messaging service. */
    private static void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments come in key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        // A new service for each push, with onMessageReceived called directly on the test thread.
        Robolectric.buildService(FirebaseServiceMessaging.class).create().get()
                .onMessageReceived(new RemoteMessage("fcm", "/topics/user", data, null));
    }

    private void pushMessageFromSeller(String text) {
        // A chat message push for this conversation, from the seller to the buyer, with "Vendedor"
        // as the sender name.
        push("type", "BASIC", "fu", "Vendedor", "ms", text, "tm", "0", "idc", conv.toString(),
                "fromU", seller.getId().toString(), "toU", buyer.getId().toString());
    }

    private static String badge(MainActivity main, int tab) {
        // The badge is the tab's second child; null means it is not shown.
        TextView badge = (TextView) ((ViewGroup) main.findViewById(tab)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void chatFromProductShowsEarlierMessagesAndSendsText() throws Exception {
        // Two messages exist before any screen opens, so the chat must load them from the server.
        say(buyer, "¿Sigue disponible?");
        say(seller, "Sí, claro");
        startMain();
        ProductDetailActivty detail = Robolectric.buildActivity(ProductDetailActivty.class,
                new Intent().putExtra("detail", pub)).setup().get();
        // The button only starts an Intent; that Intent is then replayed to build the
        // ChatActivity.
        detail.findViewById(R.id.chatInit).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(detail, ChatActivity.class)).setup().get();
        waitFor(() -> count(chat, R.id.listChat) == 2);
        assertEquals("Sí, claro", text(chat, R.id.listChat, 1, R.id.chat_message));
        // Opening the chat leaves the buyer with nothing unread, including the seller's reply.
        assertEquals(Integer.valueOf(0), unread(buyer));

        // A send with the field empty adds no row: the typed text is expected at position 2, right
        // after the two earlier messages.
        chat.findViewById(R.id.btn_send).performClick();
        ((EditText) chat.findViewById(R.id.et_message)).setText("Te la compro");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent status appears only once the server has answered.
        waitFor(() -> chat.getString(R.string.chat_message_sent).equals(text(chat, R.id.listChat, 2, R.id.chat_status)));
        assertEquals("Te la compro", text(chat, R.id.listChat, 2, R.id.chat_message));
        assertEquals("Te la compro", messages(seller).get(2).getMessage());
    }

    /** iv_image, then a choice in the SelectorCamGallery shown; the Intent that choice starts. */
    private static Intent choose(ChatActivity chat, int choice) {
        chat.findViewById(R.id.iv_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /** What the camera or the crop screen leaves in the file they were given. */
    private static Uri photoAt(Intent request) throws Exception {
        // The camera and crop requests carry the target file in EXTRA_OUTPUT. A 4×4 JPEG is
        // written there, with parent folders created first.
        Uri uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(uri.getPath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    @Test
    public void photoFromCameraAndGalleryIsUploadedAndSeenByTheSeller() throws Exception {
        startMain();
        ChatActivity chat = openChat();
        ShadowActivity screen = shadowOf(chat);
        Intent capture = choose(chat, R.id.camera);
        // Camera path: the result carries the file the request asked for.
        screen.receiveResult(capture, Activity.RESULT_OK, new Intent().setData(photoAt(capture)));
        waitFor(() -> chat.getString(R.string.chat_message_sent).equals(text(chat, R.id.listChat, 0, R.id.chat_status)));

        Intent pick = choose(chat, R.id.gallery);
        // Gallery path: a content URI is returned, the app then starts a crop screen, and the crop
        // result names the written file.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, photoAt(crop.intent)));
        waitFor(() -> chat.getString(R.string.chat_message_sent).equals(text(chat, R.id.listChat, 1, R.id.chat_status)));

        List<ChatMessage> seen = messages(seller);
        // Both photos reached the server as type 1 messages whose text is an http link, not the
        // local file.
        assertEquals(2, seen.size());
        for (ChatMessage photo : seen) {
            assertEquals(Integer.valueOf(1), photo.getType());
            assertTrue(photo.getMessage().startsWith("http://"));
        }
    }

    @Test
    public void conversationsTabListsConversationsAndOpensTheChat() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_conversation).performClick();
        // The conversation exists but holds no messages, and the tab shows its empty state.
        waitFor(() -> main.findViewById(R.id.conversationEmpty).getVisibility() == View.VISIBLE);

        say(buyer, "¿Sigue disponible?");
        say(seller, "Sí");
        // Clicked again so the tab reloads after the two messages.
        main.findViewById(R.id.tab_conversation).performClick();
        waitFor(() -> count(main, R.id.conversations) == 1);
        assertEquals("Bicicleta roja", text(main, R.id.conversations, 0, R.id.titleArticle));
        assertEquals("Vendedor", text(main, R.id.conversations, 0, R.id.toUsername));
        // The row's date is that of the last message, formatted as the list formats it.
        assertEquals(DateUtils.getStringfromDateDayLong(messages(buyer).get(1).getDate()),
                text(main, R.id.conversations, 0, R.id.lastDate));
        // Only the seller's message counts as unread for the buyer; the buyer's own message does
        // not.
        assertEquals("1", text(main, R.id.conversations, 0, R.id.notViewed));
        assertEquals(View.GONE, main.findViewById(R.id.conversationEmpty).getVisibility());

        ((RecyclerView) main.findViewById(R.id.conversations)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.cardView).performClick();
        Intent open = nextStarted(main, ChatActivity.class);
        assertEquals(conv, ((ConversationInfoDto) open.getSerializableExtra("conversation_info")).getId());
    }

    @Test
    public void pushedMessageShowsTheUnreadTotalOnTheConversationsTab() throws Exception {
        MainActivity main = startMain();
        say(seller, "Hola");
        say(seller, "¿Te interesa?");
        // Messages stored on the server alone do not raise the badge; the push below does.
        assertNull(badge(main, R.id.tab_conversation));
        pushMessageFromSeller("¿Te interesa?");
        // The badge shows the server's total of 2, not the single push received.
        waitFor(() -> "2".equals(badge(main, R.id.tab_conversation)));
    }

    @Test
    public void pushesWhileRunningReachChatAndMain() throws Exception {
        say(buyer, "¿Sigue disponible?");
        MainActivity main = startMain();
        ChatActivity chat = openChat();
        waitFor(() -> count(chat, R.id.listChat) == 1);

        say(seller, "Sí");
        pushMessageFromSeller("Sí");
        // A push for the open conversation appends its message to the list.
        waitFor(() -> count(chat, R.id.listChat) == 2);
        assertEquals("Sí", text(chat, R.id.listChat, 1, R.id.chat_message));
        // A push for another conversation id (conv + 1) leaves this chat's list unchanged.
        push("type", "BASIC", "fu", "Vendedor", "ms", "Otro chat", "tm", "0", "idc", String.valueOf(conv + 1),
                "fromU", seller.getId().toString(), "toU", buyer.getId().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(chat, R.id.listChat));
        // With the chat open, the buyer ends with nothing unread.
        waitFor(() -> unread(buyer) == 0);

        // VIEWED uses the keys idC and fU, not the chat keys; the buyer's first message then shows
        // as viewed.
        push("type", "VIEWED", "idC", conv.toString(), "fU", seller.getId().toString());
        waitFor(() -> chat.getString(R.string.chat_message_viewed).equals(text(chat, R.id.listChat, 0, R.id.chat_status)));

        // A subscription push while Main runs marks the profile tab with 1, and opening the tab
        // shows the text for that code.
        push("type", "SUBSCRIPTION", "messageCode", "MSG001");
        assertEquals("1", badge(main, R.id.tab_profile));
        main.findViewById(R.id.tab_profile).performClick();
        assertEquals(main.getString(R.string.MSG001_Body),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());

        // The product is recorded as sold to the buyer before the review request arrives.
        api(r -> Api.getInstance().prodcutSoldToUser(pub.getId(), seller.getId(), buyer.getId(), r));
        push("type", "REQUEST_REVIEW", "toUser", buyer.getId().toString(), "idPub", pub.getId().toString(),
                "titlePub", "Bicicleta roja", "fromUserName", "Vendedor");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogRequestReview);
        // The dialog title is built from titlePub and fromUserName.
        assertEquals("Valora tu compra de Bicicleta roja a Vendedor",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pushesWhileNotRunningShowSystemNotifications() throws Exception {
        // No screen is built in this test, so pushes end up as system notifications.
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        push("type", "SUBSCRIPTION", "messageCode", "MSG999");
        push("type", "SUBSCRIPTION");
        // A code with no matching text, or no code at all, shows nothing.
        assertTrue(notifications.getAllNotifications().isEmpty());
        pushMessageFromSeller("Hola");
        Notification message = notifications.getAllNotifications().get(0);
        // A chat push is titled with the sender's name, and its body is the message.
        assertEquals("Mensaje de Vendedor", message.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hola", message.extras.getString(Notification.EXTRA_TEXT));

        push("type", "SUBSCRIPTION", "messageCode", "MSG001");
        // A known code shows its title as a notification.
        assertEquals("Completa tu perfil", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", Session.getInstance().getPreferences().getProfileNotificationMessage()[0]);
    }
}
