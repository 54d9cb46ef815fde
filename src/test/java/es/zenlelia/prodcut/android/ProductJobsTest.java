package es.zenlelia.prodcut.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import es.zenlelia.prodcut.android.activities.ImagesFullScreenActivity;
import es.zenlelia.prodcut.android.activities.LoginActivity;
import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.activities.ProductDetailActivty;
import es.zenlelia.prodcut.android.activities.ProfileSellerActivity;
import es.zenlelia.prodcut.android.adapters.FotoFullScreenAdapter;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.model.api.requests.PubCreatorDto;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-13 and 18: product detail, favourites, sharing, full-screen photos, seller profile. */
public class ProductJobsTest extends AppTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=es.zenlelia.prodcut.android";

    /** The device's location: location permission and a last known GPS fix. */
    static void locateAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Uploads a small photo and a small video and publishes them with the owner's product in Madrid. */
    private static void publishWithMedia(UserDto owner, String title) throws Exception {
        File file = File.createTempFile("media", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Result<ResourceDto> photo = new Result<>(), video = new Result<>();
        Api.getInstance().addPhot(file, photo);
        Api.getInstance().putVideo(file, video);
        PubCreatorDto pub = new PubCreatorDto();
        pub.setUser(owner.getId());
        pub.setVisible(true);
        pub.setDataTitle(title);
        pub.setDescription("Con fotos");
        pub.setPrice(50);
        pub.setMoneyUnit("€");
        pub.setLati(40.4168);
        pub.setLongi(-3.7038);
        pub.setResources(new ArrayList<>(Arrays.asList(photo.await().data.getId(), video.await().data.getId())));
        pub.setCategories(Arrays.asList(1));
        Api.getInstance().newProcdut(pub, new Result<>());
    }

    static List<PubDetailDto> onSale(UserDto owner) throws Exception {
        Result<List<PubDetailDto>> list = new Result<>();
        Api.getInstance().getAllprodcutOnSale(owner.getId(), list);
        return list.await().data;
    }

    private static List<PubDetailDto> favourites(UserDto user) throws Exception {
        Result<List<PubDetailDto>> list = new Result<>();
        Api.getInstance().getAllMyFavorits(user.getId(), list);
        return list.await().data;
    }

    /** Main's home tab near the products, then a tap on its first card: the detail, once the seller's answer is shown. */
    private static ProductDetailActivty detailFromHome() throws Exception {
        locateAt(40.4268, -3.7038);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) fragment(main, MainFragment.class).getView().findViewById(R.id.articleList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).itemView.findViewById(R.id.title_article).performClick();
        ProductDetailActivty detail = Robolectric.buildActivity(ProductDetailActivty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> text(detail, R.id.nameSeller).length() > 0 && text(detail, R.id.num_favorite).length() > 0);
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeCardOpensDetailWithCountsSellerDistanceAndAddress() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        publish(seller, "Bicicleta", 120, 40.4168, -3.7038);
        logIn("buyer@mail.es", "Comprador");
        ProductDetailActivty detail = detailFromHome();
        waitFor(() -> text(detail, R.id.addressSeller).length() > 0 && text(detail, R.id.num_visibility).equals("1"));
        assertEquals("120€", text(detail, R.id.priceDetaille));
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
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        publish(seller, "Mesa", 30, 40.4168, -3.7038);
        UserDto buyer = logIn("buyer@mail.es", "Comprador");
        ProductDetailActivty detail = detailFromHome();
        View icon = detail.findViewById(R.id.icon_favorite);

        icon.performClick();
        waitFor(() -> text(detail, R.id.num_favorite).equals("1"));
        assertEquals(R.drawable.ic_favorite_full, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
        assertEquals("Mesa", favourites(buyer).get(0).getDataTitle());

        icon.performClick();
        waitFor(() -> text(detail, R.id.num_favorite).equals("0"));
        assertEquals(R.drawable.ic_favorite, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
        assertTrue(favourites(buyer).isEmpty());
    }

    @Test
    public void favouriteWhenLoggedOutOpensLoginAndSendsNothing() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        publish(seller, "Mesa", 30, 40.4168, -3.7038);
        ProductDetailActivty detail = detailFromHome();
        detail.findViewById(R.id.icon_favorite).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Result<InfoInteractionDto> info = new Result<>();
        Api.getInstance().getInfoInteraction(onSale(seller).get(0).getId(), -999L, info);
        assertEquals(0, (int) info.await().data.getFavorite());
    }

    @Test
    public void favouritesTabListsAndRemovesAfterConfirmation() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        publish(seller, "Lámpara", 15, 40.4168, -3.7038);
        UserDto buyer = logIn("buyer@mail.es", "Comprador");
        Result<Long> added = new Result<>();
        Api.getInstance().addFavorite(onSale(seller).get(0).getId(), buyer.getId(), added);
        added.await();
        locateAt(40.4168, -3.7038);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_favorits).performClick();
        View tab = fragment(controller.get(), MyFavoritsFragment.class).getView();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.articleList);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lámpara", ((TextView) row(list, 0).itemView.findViewById(R.id.title_article)).getText().toString());

        row(list, 0).itemView.findViewById(R.id.favorit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> favourites(buyer).isEmpty());
        controller.pause().resume();
        waitFor(() -> tab.findViewById(R.id.favoritEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareButtonsSendTextWithStoreLink() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        publish(seller, "Mesa", 30, 40.4168, -3.7038);
        ProductDetailActivty detail = detailFromHome();
        String text = detail.getString(R.string.share_text_app);
        for (int id : new int[]{R.id.icon_share, R.id.shareFacebook, R.id.shareWhatsapp, R.id.shareGoogle, R.id.shareTwitter}) {
            detail.findViewById(id).performClick();
            Intent sent = shadowOf(detail).getNextStartedActivity();
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            String shared = sent.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(shared, shared.startsWith(text) && shared.contains(STORE));
        }
    }

    @Test
    public void detailPhotoOpensFullScreenPhotosAndVideo() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        publishWithMedia(seller, "Sofá");
        ProductDetailActivty detail = detailFromHome();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).findViewById(R.id.img_detail).performClick();

        Intent intent = shadowOf(detail).getNextStartedActivity();
        List<ResourceFullScreen> images = (List<ResourceFullScreen>) intent.getSerializableExtra("images");
        assertEquals(2, images.size());
        assertEquals(0, images.get(0).getType());
        assertEquals(1, images.get(1).getType());
        ImagesFullScreenActivity full = Robolectric.buildActivity(ImagesFullScreenActivity.class, intent).setup().get();
        ViewPager fullPager = (ViewPager) full.findViewById(R.id.viewpager);
        assertTrue(fullPager.getAdapter() instanceof FotoFullScreenAdapter);
        assertEquals(2, fullPager.getAdapter().getCount());
    }

    @Test
    public void sellerLinkOpensProfileWithOnSaleSoldAndReviews() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Vendedor");
        publish(seller, "Mesa", 30, 40.4168, -3.7038);
        publish(seller, "Silla", 10, 40.4168, -3.7038);
        UserDto buyer = logIn("buyer@mail.es", "Comprador");
        PubDetailDto sold = onSale(seller).get(0);
        Api.getInstance().prodcutSoldToUser(sold.getId(), seller.getId(), buyer.getId(), new Result<>());
        ReviewRequestDto review = new ReviewRequestDto();
        review.setRating(4f);
        review.setComment("Muy bien");
        review.setIdPub(sold.getId());
        review.setIdUser(buyer.getId());
        Result<Double> reviewed = new Result<>();
        Api.getInstance().sendReview(review, reviewed);
        reviewed.await();
        ProductDetailActivty detail = detailFromHome();
        detail.findViewById(R.id.goToSellerInfo).performClick();

        ProfileSellerActivity profile = Robolectric.buildActivity(ProfileSellerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Vendedor", text(profile, R.id.user_name));
        assertEquals(4f, ((RatingBar) profile.findViewById(R.id.ratingBar)).getRating(), 0.01);
        ViewPager pager = (ViewPager) profile.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String[] expected = {"Mesa", "Silla", "Muy bien"};
        Class<?>[] tabs = {OnSalesFragment.class, SoldFragment.class, ReviewsFragment.class};
        int[] textIds = {R.id.title_article, R.id.title_article, R.id.comment};
        for (int i = 0; i < 3; i++) {
            final RecyclerView list = (RecyclerView) fragment(profile, tabs[i]).getView().findViewById(R.id.articleList);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(expected[i], ((TextView) row(list, 0).itemView.findViewById(textIds[i])).getText().toString());
        }
    }

    static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }
}
