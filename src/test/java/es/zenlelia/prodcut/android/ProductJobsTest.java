/*
 * Robolectric tests that drive the product detail screen and the screens it links to, against a
 * backend reached through Api.getInstance(). Helpers create sellers, sales and reviews through the
 * API and block on a Result until each call answers. detailFromHome then opens MainActivity near
 * those products, taps the first home card and builds the detail activity from the intent that tap
 * started. Tests assert on views found by id and on intents the shadowed activities started. Where
 * the effect is on the server, they re-query the API (favourites list, interaction info) instead
 * of trusting the screen.
 */
package es.zenlelia.prodcut.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import es.zenlelia.prodcut.android.activities.ImagesFullScreenActivity;
import es.zenlelia.prodcut.android.activities.LoginActivity;
import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.activities.ProductDetailActivty;
import es.zenlelia.prodcut.android.activities.ProfileSellerActivity;
import es.zenlelia.prodcut.android.adapters.FotoFullScreenAdapter;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.model.api.requests.PubModifierDto;
import es.zenlelia.prodcut.android.model.api.requests.ReviewRequestDto;
import es.zenlelia.prodcut.android.fragments.MainFragment;
import es.zenlelia.prodcut.android.fragments.MyFavoritsFragment;
import es.zenlelia.prodcut.android.fragments.ReviewsFragment;
import es.zenlelia.prodcut.android.fragments.seller.OnSalesFragment;
import es.zenlelia.prodcut.android.fragments.seller.SoldFragment;
import es.zenlelia.prodcut.android.model.api.responses.InfoInteractionDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.model.api.responses.ResourceDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.model.domain.ResourceFullScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-13 and 18: product detail, favourites, sharing, full-screen photos, seller profile. */
public class ProductJobsTest extends AppTest {

    /**
     * The share text of every share control must contain this store listing link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=es.zenlelia.prodcut.android";

    /** A seller "Vendedor" with these products in Madrid, the last one newest. */
    static UserDto seller(String... titles) throws Exception {
        // Every title is published at price 30 with the same coordinates, so all of the seller's
        // products sit at one point.
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        for (String title : titles) publish(seller, title, 30, 40.4168, -3.7038);
        return seller;
    }

    /**
     * Marks pub as sold by owner to the customer id and waits for the answer, so the seller's sold
     * tab already has an entry before any screen is opened.
     */
    static void sell(UserDto owner, PubDetailDto pub, Long customer) throws Exception {
        Result<Object> done = new Result<>();
        Api.getInstance().prodcutSoldToUser(pub.getId(), owner.getId(), customer, done);
        done.await();
    }

    /**
     * Posts a review of pub by author and blocks until the API answers; the seller-profile test
     * depends on this to give the seller a 4-star rating.
     */
    static void review(UserDto author, PubDetailDto pub, float rating, String comment) throws Exception {
        ReviewRequestDto review = new ReviewRequestDto();
        review.setRating(rating);
        review.setComment(comment);
        review.setIdPub(pub.getId());
        review.setIdUser(author.getId());
        Result<Double> done = new Result<>();
        Api.getInstance().sendReview(review, done);
        done.await();
    }

    /**
     * Reads the user's favourites straight from the API, so tests check the server state rather
     * than what the screen shows.
     */
    private static List<PubDetailDto> favourites(UserDto user) throws Exception {
        Result<List<PubDetailDto>> list = new Result<>();
        Api.getInstance().getAllMyFavorits(user.getId(), list);
        return list.await().data;
    }

    /** Main's home tab near Madrid, a tap on its first card: the detail, once the seller's answer is shown. */
    private static ProductDetailActivty detailFromHome() throws Exception {
        // The device is placed 0.01° of latitude north of the products (40.4268 against 40.4168),
        // which is about 1.11 km, the distance the first test expects in distanceSeller.
        deviceAt(40.4268, -3.7038);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) fragment(main, MainFragment.class).getView().findViewById(R.id.articleList);
        // The home list fills asynchronously; asking for row 0 before it has items would find no
        // view holder.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).itemView.findViewById(R.id.title_article).performClick();
        // Under Robolectric the tap only records the intent it started, so the detail activity is
        // built here from that intent.
        ProductDetailActivty detail = Robolectric.buildActivity(ProductDetailActivty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting for both the seller name and the favourite count means the detail's initial
        // requests have answered before a test touches the favourite icon.
        waitFor(() -> text(detail, R.id.nameSeller).length() > 0 && text(detail, R.id.num_favorite).length() > 0);
        return detail;
    }

    static Fragment fragment(FragmentActivity activity, Class<?> type) {
        // Returns the first attached fragment of the requested type, or fails the test with that
        // type's simple name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in the list's first row. */
    static String text(RecyclerView list, int id) {
        return ((TextView) row(list, 0).itemView.findViewById(id)).getText().toString();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; the list is given a fixed 1000 by 4000
        // pixel area to place rows in.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeCardOpensDetailWithCountsSellerDistanceAndAddress() throws Exception {
        seller("Bicicleta");
        logIn("buyer@mail.es", "Comprador");
        ProductDetailActivty detail = detailFromHome();
        // The seller's address and the visit counter are filled in after the detail first appears,
        // so the test waits for them; this single visit makes num_visibility read 1.
        waitFor(() -> text(detail, R.id.addressSeller).length() > 0 && text(detail, R.id.num_visibility).equals("1"));
        assertEquals("30€", text(detail, R.id.priceDetaille));
        assertEquals("Bicicleta", text(detail, R.id.title));
        assertEquals("Descripción de Bicicleta", text(detail, R.id.Description));
        assertTrue(text(detail, R.id.publication_date).length() > 0);
        assertEquals("0", text(detail, R.id.num_favorite));
        assertEquals("Vendedor", text(detail, R.id.nameSeller));
        assertEquals(0f, ((RatingBar) detail.findViewById(R.id.ratingBarSeller)).getRating(), 0.01);
        assertEquals("El vendedor está a 1.11 km de ti", text(detail, R.id.distanceSeller));
        assertEquals("Puerta del Sol, 28013 Madrid, España", text(detail, R.id.addressSeller));
    }

    @Test
    public void favouriteIconAddsAndRemoves() throws Exception {
        seller("Mesa");
        UserDto buyer = logIn("buyer@mail.es", "Comprador");
        ProductDetailActivty detail = detailFromHome();
        ImageView icon = (ImageView) detail.findViewById(R.id.icon_favorite);
        // The first tap adds the favourite and the second removes it. After each tap the test
        // waits for the counter, then checks the icon's drawable and the server's favourites list.
        icon.performClick();
        waitFor(() -> text(detail, R.id.num_favorite).equals("1"));
        assertEquals(R.drawable.ic_favorite_full, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Mesa", favourites(buyer).get(0).getDataTitle());

        icon.performClick();
        waitFor(() -> text(detail, R.id.num_favorite).equals("0"));
        assertEquals(R.drawable.ic_favorite, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(favourites(buyer).isEmpty());
    }

    @Test
    public void favouriteWhenLoggedOutOpensLoginAndSendsNothing() throws Exception {
        UserDto seller = seller("Mesa");
        ProductDetailActivty detail = detailFromHome();
        // With nobody logged in, each tap on the heart only starts LoginActivity; tapping twice
        // checks that the guard holds on repeat as well.
        detail.findViewById(R.id.icon_favorite).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.icon_favorite).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Result<InfoInteractionDto> info = new Result<>();
        // Interaction info is read with -999L, an id no user in this test has; a favourite count
        // of 0 shows that neither tap reached the server.
        Api.getInstance().getInfoInteraction(onSale(seller).get(0).getId(), -999L, info);
        assertEquals(0, (int) info.await().data.getFavorite());
    }

    @Test
    public void favouritesTabListsAndRemovesAfterConfirmation() throws Exception {
        UserDto seller = seller("Lámpara");
        UserDto buyer = logIn("buyer@mail.es", "Comprador");
        Result<Long> added = new Result<>();
        // The favourite is added through the API before Main starts, so the favourites tab finds
        // it on its first load.
        Api.getInstance().addFavorite(onSale(seller).get(0).getId(), buyer.getId(), added);
        added.await();
        deviceAt(40.4168, -3.7038);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_favorits).performClick();
        View tab = fragment(main.get(), MyFavoritsFragment.class).getView();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.articleList);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lámpara", text(list, R.id.title_article));

        row(list, 0).itemView.findViewById(R.id.favorit).performClick();
        // Removal needs the confirm button of the dialog the heart opens. The adapter drops the
        // row at once (asserted without waiting), while the server-side delete is awaited
        // separately.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> favourites(buyer).isEmpty());
        // After a pause and resume of Main, the tab's empty-state view is expected to become
        // visible.
        main.pause().resume();
        waitFor(() -> tab.findViewById(R.id.favoritEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareButtonsSendTextWithStoreLink() throws Exception {
        seller("Mesa");
        ProductDetailActivty detail = detailFromHome();
        // Every share control is checked the same way. A chooser intent is unwrapped to the intent
        // inside it, which must be ACTION_SEND with text that starts with share_text_app and
        // contains the store link.
        for (int id : new int[]{R.id.icon_share, R.id.shareFacebook, R.id.shareWhatsapp, R.id.shareGoogle, R.id.shareTwitter}) {
            detail.findViewById(id).performClick();
            Intent sent = shadowOf(detail).getNextStartedActivity();
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            String shared = sent.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(shared, shared.startsWith(detail.getString(R.string.share_text_app)) && shared.contains(STORE));
        }
    }

    @Test
    public void detailPhotoOpensFullScreenPhotosAndVideo() throws Exception {
        UserDto seller = seller("Sofá");
        // A three-byte temporary file is uploaded twice, once as the photo and once as the video.
        File file = File.createTempFile("media", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Result<ResourceDto> photo = new Result<>(), video = new Result<>();
        Api.getInstance().addPhot(file, photo);
        Api.getInstance().putVideo(file, video);
        PubModifierDto media = new PubModifierDto();
        media.setId(onSale(seller).get(0).getId());
        // The publication's resources become the photo id followed by the video id; that order is
        // why the full-screen list expects types 0 then 1.
        media.setResources(Arrays.asList(photo.await().data.getId(), video.await().data.getId()));
        Result<Object> updated = new Result<>();
        Api.getInstance().updateProcdut(media, updated);
        updated.await();
        ProductDetailActivty detail = detailFromHome();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the first page's image starts the full-screen viewer, which receives the
        // resources as a serializable list under the images extra.
        pager.getChildAt(0).findViewById(R.id.img_detail).performClick();

        Intent intent = shadowOf(detail).getNextStartedActivity();
        List<ResourceFullScreen> images = (List<ResourceFullScreen>) intent.getSerializableExtra("images");
        assertEquals(Arrays.asList(0, 1), Arrays.asList(images.get(0).getType(), images.get(1).getType()));
        ImagesFullScreenActivity full = Robolectric.buildActivity(ImagesFullScreenActivity.class, intent).setup().get();
        ViewPager fullPager = (ViewPager) full.findViewById(R.id.viewpager);
        assertTrue(fullPager.getAdapter() instanceof FotoFullScreenAdapter);
        assertEquals(2, fullPager.getAdapter().getCount());
    }

    @Test
    public void sellerLinkOpensProfileWithOnSaleSoldAndReviews() throws Exception {
        UserDto seller = seller("Mesa", "Silla");
        UserDto buyer = logIn("buyer@mail.es", "Comprador");
        // Of the two products, onSale(seller).get(0) is Silla, the newest. Selling it leaves Mesa
        // on sale and moves Silla to the sold tab, matching the expected titles below.
        PubDetailDto chair = onSale(seller).get(0);
        sell(seller, chair, buyer.getId());
        review(buyer, chair, 4f, "Muy bien");
        ProductDetailActivty detail = detailFromHome();
        detail.findViewById(R.id.goToSellerInfo).performClick();

        ProfileSellerActivity profile = Robolectric.buildActivity(ProfileSellerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Vendedor", text(profile, R.id.user_name));
        assertEquals(4f, ((RatingBar) profile.findViewById(R.id.ratingBar)).getRating(), 0.01);
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2);
        String[] expected = {"Mesa", "Silla", "Muy bien"};
        Class<?>[] tabs = {OnSalesFragment.class, SoldFragment.class, ReviewsFragment.class};
        // Each of the three tabs must hold exactly one entry: the unsold product and the sold
        // product (read from title_article) and the buyer's review (read from comment).
        for (int i = 0; i < 3; i++) {
            RecyclerView list = (RecyclerView) fragment(profile, tabs[i]).getView().findViewById(R.id.articleList);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(expected[i], text(list, i < 2 ? R.id.title_article : R.id.comment));
        }
    }
}
