/*
 * Robolectric tests of the user's own profile tab: its header, its on-sale, sold and review lists,
 * hiding a product, selling it and the review that follows. profileTab opens MainActivity near
 * Madrid and taps the profile tab; tab then switches the inner ViewPager, finds the child fragment
 * for that page and waits until its list holds the expected rows. editMenu opens the edit selector
 * on the single on-sale card, and dialog waits for the latest dialog of a given type. Seeding and
 * checks go through Api calls whose replies are read from awaited Result objects, together with
 * row, text, sell, review and fragment shared from ProductJobsTest.
 */
package es.zenlelia.prodcut.android;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.dialogs.DialogConfirmation;
import es.zenlelia.prodcut.android.dialogs.DialogInfoWithImage;
import es.zenlelia.prodcut.android.dialogs.DialogListInterestedUser;
import es.zenlelia.prodcut.android.dialogs.DialogRequestReview;
import es.zenlelia.prodcut.android.dialogs.SelectorEditProdcutLevel1;
import es.zenlelia.prodcut.android.fragments.ProfileUserFragment;
import es.zenlelia.prodcut.android.fragments.ReviewsFragment;
import es.zenlelia.prodcut.android.fragments.user.OnSalesMeFragment;
import es.zenlelia.prodcut.android.fragments.user.SoldMeFragment;
import es.zenlelia.prodcut.android.model.api.requests.ChatMessagingDto;
import es.zenlelia.prodcut.android.model.api.requests.FilterDto;
import es.zenlelia.prodcut.android.model.api.requests.InvokeConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.ConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.model.api.responses.ReviewDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.model.domain.ChatMessage;
import es.zenlelia.prodcut.android.model.domain.push.RequestReview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static es.zenlelia.prodcut.android.ProductJobsTest.fragment;
import static es.zenlelia.prodcut.android.ProductJobsTest.review;
import static es.zenlelia.prodcut.android.ProductJobsTest.row;
import static es.zenlelia.prodcut.android.ProductJobsTest.sell;
import static es.zenlelia.prodcut.android.ProductJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 19-22: my profile, hiding, selling to a buyer, reviews. */
public class MyProfileJobsTest extends AppTest {

    /** Main started near Madrid, then the profile tab tapped. */
    private static ProfileUserFragment profileTab() throws Exception {
        // The device position is set before the activity is built, so the main screen starts with
        // a location.
        deviceAt(40.4168, -3.7038);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        return (ProfileUserFragment) fragment(main, ProfileUserFragment.class);
    }

    /** The list of one of the profile's tabs (0 on sale, 1 sold, 2 reviews) once it holds n rows. */
    private static RecyclerView tab(ProfileUserFragment profile, int position, int n) throws Exception {
        ((ViewPager) profile.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
        // Maps the page to its fragment class; a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        Class<?> type = new Class<?>[]{OnSalesMeFragment.class, SoldMeFragment.class, ReviewsFragment.class}[position];
        // A one-element array lets the lambda below hand back the fragment, because a lambda
        // cannot assign a local variable.
        Fragment[] tab = new Fragment[1];
        waitFor(() -> {
            // Only fragments whose view exists count, since the pager creates pages lazily; when
            // several match, the last one wins.
            for (Fragment f : profile.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) tab[0] = f;
            return tab[0] != null;
        });
        RecyclerView list = (RecyclerView) tab[0].getView().findViewById(R.id.articleList);
        // The adapter may be set after the view appears; the wait is for exactly n rows, so n = 0
        // confirms that a list emptied.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return list;
    }

    /** The edit menu of my on-sale card, and the item picked in it. */
    private static void editMenu(ProfileUserFragment profile, int item) throws Exception {
        // Uses row 0 of the on-sale page, so exactly one product must be on sale.
        row(tab(profile, 0, 1), 0).itemView.findViewById(R.id.edit_pub).performClick();
        dialog(SelectorEditProdcutLevel1.class).findViewById(item).performClick();
    }

    private static Dialog dialog(Class<?> type) throws Exception {
        // Waits until the latest dialog is of the requested type and then returns it.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    private static List<RequestReview> requests(UserDto customer) throws Exception {
        Result<List<RequestReview>> list = new Result<>();
        // Review requests waiting for the given customer.
        Api.getInstance().getListRequestReview(customer.getId(), list);
        return list.await().data;
    }

    /** The buyer writes to the owner about the product, as the chat does. */
    private static void writeAbout(UserDto buyer, PubDetailDto pub) throws Exception {
        InvokeConversationDto invoke = new InvokeConversationDto();
        invoke.setIdPub(pub.getId());
        invoke.setIdCustomer(buyer.getId());
        // The conversation must exist before a message can be sent, because the message carries
        // its id.
        Result<ConversationDto> conv = new Result<>();
        Api.getInstance().invokeConvesartion(invoke, conv);
        ChatMessagingDto message = new ChatMessagingDto();
        message.setFromUSer(buyer.getId());
        message.setCreateDate(System.currentTimeMillis());
        message.setMessage("¿Sigue disponible?");
        message.setType(0);
        message.setIdConv(conv.await().data.getIdConversation());
        Result<ChatMessage> sent = new Result<>();
        Api.getInstance().sendMessage(message, sent);
        // Waiting for the send makes the buyer appear among the interested users before the seller
        // opens the sale list.
        sent.await();
    }

    @Test
    public void profileTabShowsMeRatingAndMyLists() throws Exception {
        UserDto me = logIn("me@mail.es", "Yo");
        UserDto buyer = createUser("buyer@mail.es", "Comprador");
        publish(me, "Silla", 10, 40.4168, -3.7038);
        PubDetailDto chair = onSale(me).get(0);
        // The chair is sold and reviewed at 4 before Mesa is published, so each list ends up with
        // one row.
        sell(me, chair, buyer.getId());
        review(buyer, chair, 4f, "Muy bien");
        publish(me, "Mesa", 30, 40.4168, -3.7038);

        ProfileUserFragment profile = profileTab();
        assertEquals("Yo", ((TextView) profile.getView().findViewById(R.id.user_name)).getText().toString());
        RatingBar rating = (RatingBar) profile.getView().findViewById(R.id.ratingBar);
        // The rating bar fills in asynchronously from the reviews received.
        waitFor(() -> rating.getRating() == 4f);
        assertEquals("Mesa", text(tab(profile, 0, 1), R.id.title_article));
        assertEquals("Silla", text(tab(profile, 1, 1), R.id.title_article));
        assertEquals("Muy bien", text(tab(profile, 2, 1), R.id.comment));
    }

    @Test
    public void deleteFromEditMenuHidesMyProduct() throws Exception {
        UserDto me = logIn("me@mail.es", "Yo");
        publish(me, "Mesa", 30, 40.4168, -3.7038);
        ProfileUserFragment profile = profileTab();
        editMenu(profile, R.id.edit_pub_delete);
        // Confirming the delete removes the card, which tab with n = 0 waits for.
        dialog(DialogConfirmation.class).findViewById(R.id.confirm).performClick();
        RecyclerView onSale = tab(profile, 0, 0);

        assertTrue(onSale(me).isEmpty());
        Result<List<PubDetailDto>> search = new Result<>();
        // An unfiltered product search returning nothing shows the product is hidden from
        // everyone, not only from this list.
        Api.getInstance().getPaginatedProduct(new FilterDto(), 1000, 0, search);
        assertTrue(search.await().data.isEmpty());
    }

    @Test
    public void soldToInterestedBuyerMovesToSoldAndAsksForReview() throws Exception {
        UserDto me = logIn("me@mail.es", "Yo");
        UserDto buyer = createUser("buyer@mail.es", "Comprador");
        publish(me, "Mesa", 30, 40.4168, -3.7038);
        writeAbout(buyer, onSale(me).get(0));
        ProfileUserFragment profile = profileTab();
        // The list is captured before the sale so its emptying can be checked afterwards.
        RecyclerView onSale = tab(profile, 0, 1);
        editMenu(profile, R.id.edit_pub_sold);
        RecyclerView users = (RecyclerView) dialog(DialogListInterestedUser.class).findViewById(R.id.listInterested);
        // The buyer who wrote is row 0; row 1 is the entry used for selling to someone else in
        // soldToOtherUserAsksNobodyForReview.
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals("Comprador", ((TextView) row(users, 0).itemView.findViewById(R.id.username)).getText().toString());
        row(users, 0).itemView.findViewById(R.id.conatiner_interested).performClick();
        TextView body = (TextView) dialog(DialogInfoWithImage.class).findViewById(R.id.description);
        assertEquals("¡Producto vendido!", body.getText().toString());
        // The sold card leaves the on-sale list and appears on the sold page, whose list is shown
        // while its background image is hidden.
        assertEquals(0, onSale.getAdapter().getItemCount());
        RecyclerView sold = tab(profile, 1, 1);
        assertEquals("Mesa", text(sold, R.id.title_article));
        assertTrue(sold.isShown() && !((View) sold.getParent()).findViewById(R.id.image_background).isShown());
        // Selling to an interested buyer leaves that buyer a review request for the product.
        assertEquals("Mesa", requests(buyer).get(0).getTitlePub());
    }

    @Test
    public void failedSaleOrDeleteClosesTheLoadingDialog() throws Exception {
        UserDto me = logIn("me@mail.es", "Yo");
        publish(me, "Mesa", 30, 40.4168, -3.7038);
        writeAbout(createUser("buyer@mail.es", "Comprador"), onSale(me).get(0));
        ProfileUserFragment profile = profileTab();
        editMenu(profile, R.id.edit_pub_sold);
        RecyclerView users = (RecyclerView) dialog(DialogListInterestedUser.class).findViewById(R.id.listInterested);
        // With the server stopped both the sale and the delete fail, and each must still dismiss
        // its loading dialog.
        server.stop();
        row(users, 0).itemView.findViewById(R.id.conatiner_interested).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        editMenu(profile, R.id.edit_pub_delete);
        dialog(DialogConfirmation.class).findViewById(R.id.confirm).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After both failures the product is still on sale.
        assertEquals(1, tab(profile, 0, 1).getAdapter().getItemCount());
    }

    @Test
    public void soldToOtherUserAsksNobodyForReview() throws Exception {
        UserDto me = logIn("me@mail.es", "Yo");
        UserDto buyer = createUser("buyer@mail.es", "Comprador");
        publish(me, "Mesa", 30, 40.4168, -3.7038);
        writeAbout(buyer, onSale(me).get(0));
        editMenu(profileTab(), R.id.edit_pub_sold);
        RecyclerView users = (RecyclerView) dialog(DialogListInterestedUser.class).findViewById(R.id.listInterested);
        // Row 1 sells to someone other than the listed buyer.
        row(users, 1).itemView.findViewById(R.id.conatiner_interested).performClick();
        dialog(DialogInfoWithImage.class);
        assertTrue(onSale(me).isEmpty());
        // Such a sale takes the product off sale but leaves no review request for the buyer.
        assertTrue(requests(buyer).isEmpty());
    }

    @Test
    public void pendingReviewOpensAtStartOnceAndSendsToSeller() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        publish(seller, "Mesa", 30, 40.4168, -3.7038);
        UserDto buyer = logIn("buyer@mail.es", "Comprador");
        sell(seller, onSale(seller).get(0), buyer.getId());
        deviceAt(40.4168, -3.7038);
        // The logged-in buyer has a pending request, so starting the main screen opens the review
        // dialog.
        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog dialog = dialog(DialogRequestReview.class);
        // The request is cleared once the dialog opens, before anything is sent, so a later start
        // does not ask again.
        waitFor(() -> requests(buyer).isEmpty());
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(3);
        ((EditText) dialog.findViewById(R.id.comment)).setText("Todo correcto");
        dialog.findViewById(R.id.send).performClick();
        waitFor(() -> {
            Result<Double> average = new Result<>();
            Api.getInstance().getAvgReviewsByUser(seller.getId(), average);
            // The seller's average is polled until the new 3-star review counts, e.g. a single
            // review of 3 gives 3.0.
            return average.await().data == 3.0;
        });
        Result<List<ReviewDto>> reviews = new Result<>();
        Api.getInstance().getPagintaedReviewed(seller.getId(), 10, 0, reviews);
        assertEquals("Todo correcto", reviews.await().data.get(0).getComment());
        // The review dialog has been shown exactly once during the test.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogRequestReview).count());
    }
}
