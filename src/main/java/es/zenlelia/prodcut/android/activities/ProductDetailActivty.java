/*
 * Shows one published product: its price, text, date, photo pager, favorite and view counts,
 * seller card with distance and address, chat button and share buttons. The caller passes a
 * `PubDetailDto` in the intent. `initComponents` fills the static fields from it and fires three
 * server calls (interaction counts, seller info, then a view increment) whose callbacks update the
 * views as answers arrive. The favorite state lives in `addedFavorite`; clicks flip it at once and
 * server failures flip it back. Theme colors are read from the shared `Session` singleton in
 * `onCreate` and written back in `onStart`, so this screen restores them each time it comes to the
 * front.
 */
package es.zenlelia.prodcut.android.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.ArticleFotoAdapter;
import es.zenlelia.prodcut.android.adapters.MapAdapter;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.model.api.requests.InvokeConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.ConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.ConversationInfoDto;
import es.zenlelia.prodcut.android.model.api.responses.InfoBasicPublisherDto;
import es.zenlelia.prodcut.android.model.api.responses.InfoInteractionDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.DateUtils;
import es.zenlelia.prodcut.android.utils.DialogUtils;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.PermissionUtils;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.ShareUtils;
import es.zenlelia.prodcut.android.utils.Utils;

import java.text.DecimalFormat;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.relex.circleindicator.CircleIndicator;

/**
 * Class ProductDetailActivty
 * Description: Se encarga de mostrar los detalles
 * de un producto o informacion.
 */
public class ProductDetailActivty extends BaseActivity {
    /**
     * The annotated fields are filled by the generated binder and must stay non-private so it can
     * assign them.
     */
    @Bind(R.id.priceDetaille)
    TextView price;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.Description)
    TextView description;

    @Bind(R.id.publication_date)
    TextView date;

    @Bind(R.id.num_favorite)
    TextView num_favorite;

    @Bind(R.id.num_visibility)
    TextView num_visibility;

    @Bind(R.id.ratingBar)
    RatingBar ratingBar;

    @Bind(R.id.foto_user)
    ImageView fotoUser;

    @Bind(R.id.user_name)
    TextView user_name;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.indicator)
    CircleIndicator indicator;

    @Bind(R.id.chatInit)
    AppCompatButton chat;

    @Bind(R.id.img_favorit)
    ImageView icon_favorite_bottom;

    @Bind(R.id.fotoSeller)
    ImageView fotoSeller;

    @Bind(R.id.ratingBarSeller)
    RatingBar ratingSeller;

    @Bind(R.id.nameSeller)
    TextView nameSeller;

    @Bind(R.id.goToSellerInfo)
    TextView goToSellerInfo;

    @Bind(R.id.distanceSeller)
    TextView distanceSeller;

    @Bind(R.id.addressSeller)
    TextView addressSeller;

    @Bind(R.id.shareFacebook)
    ImageView shareFacebook;

    @Bind(R.id.shareWhatsapp)
    ImageView shareWhatsapp;

    @Bind(R.id.shareGoogle)
    ImageView shareGoogle;

    @Bind(R.id.shareTwitter)
    ImageView shareTwitter;

    /**
     * These two icons are not bound by annotation; `initComponents` looks them up with
     * `findViewById` after the layout is set.
     */
    private ImageView icon_favorite;
    private ImageView icon_share;
    /**
     * The product read from the intent extra. Nearly every method reads its id or coordinates, so
     * it must be set before the server calls start.
     */
    private PubDetailDto article;
    /**
     * True when the current user has this product as a favorite. It is set from the server's
     * answer, flipped on each click and restored by the failure callbacks of `addFavorite` and
     * `deleteFavorite`.
     */
    private boolean addedFavorite = false;
    /**
     * Kept from the seller-info answer so the "go to seller" listener can pass it on to the
     * profile screen.
     */
    private InfoBasicPublisherDto infoBasicPublisher;

    MapAdapter mapAdapter;
    SupportMapFragment mapFragment;

    private int priceDrawable;
    private int parentColor;
    private int colorTint;

    private TextView title_article;

    private int parentPriceDrawable;

    private int parentSendDrawable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `chat` is used right after this call, so the bound fields must already be set when
        // `super.onCreate` returns.
        super.onCreate(savedInstanceState);
        /**
         * Aqui guardo los colores padres para
         * restaurarlos en onStart.
         */
        parentColor = Session.getInstance().getParentColor();
        // Both drawable ids are snapshotted together with the color, so all three can be written
        // back as a set in `onStart`.
        parentPriceDrawable = Session.getInstance().getParentPriceDrawable();
        parentSendDrawable = Session.getInstance().getParentSendDrawable();

        // `currentColorAction` is used directly as a color value (button background, color
        // filters), while `parentColor` is passed through `Utils.getColor` elsewhere, as a
        // resource id.
        currentColorAction = Session.getInstance().getCurrentPrimaryColor();
        currentColorBarStatus = Utils.getColor(this, R.color.statusBarDark);

        /**Cargo los colores correspondientes*/
        chat.setBackgroundColor(currentColorAction);
        // `setStatusBarColor` exists only from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(currentColorBarStatus);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Writes the saved values back to `Session` on every start, including a return from
        // another screen. Whatever values another screen left there are replaced by the ones
        // captured when this one was created.
        Session.getInstance().setCurrentPrimaryColor(currentColorAction);
        Session.getInstance().setParentColor(parentColor);
        Session.getInstance().setParentPriceDrawable(parentPriceDrawable);
        Session.getInstance().setParentSendDrawable(parentSendDrawable);
    }

    @Override
    public int getLayoutId() {
        // The layout this screen inflates; every bound id must exist in it.
        return R.layout.detail_product;
    }

    @Override
    public void initComponents() {
        // Runs first so the price, seller link and rating bar are tinted before any data is shown.
        updateThemeColor();
        icon_favorite = findViewById(R.id.icon_favorite);
        icon_share = findViewById(R.id.icon_share);
        article = (PubDetailDto) getIntent().getSerializableExtra(CONSTANTS.DETAIL); //se debe de pasar por paremetro un objeto pub.

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
        /** Elementos iniciales*/
        Log.i("OKH", "price ProdctDetail" + article.getPrice());
        // Clears both counters so no stale text shows while the interaction request is in flight.
        setupElement();

        // The text fields are filled only when an article came in the intent.
        if (article != null) {
            // The money unit is appended right after the price with no separator.
            price.setText(article.getPrice() + article.getMoneyUnit());
            title.setText(article.getDataTitle());
            description.setText(article.getDescription());
            date.setText(DateUtils.formatDate(article.getUpdateDate()));
        }
        /*hacer peticion al server para obtener favoritos y vistos*/
        loadInfoInteraction();

        /**Mostrar los datos del vendedor*/
        loadInfoBasicPublisher();


        // Guests are sent to log in and nothing changes. Otherwise the icon and the flag change at
        // once, before any server answer, and a failed request puts them back.
        icon_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.checkPermissionAcces(ProductDetailActivty.this))
                    return;
                if (!addedFavorite) {

                    icon_favorite.setImageResource(R.drawable.ic_favorite_full);
                    addFavorite();
                    addedFavorite = true;

                } else {
                    icon_favorite.setImageResource(R.drawable.ic_favorite);
                    deleteFavorite();
                    addedFavorite = false;
                }
            }
        });

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShareText(ProductDetailActivty.this,
                        getString(R.string.app_name),
                        getString(R.string.share_text_app),
                        getString(R.string.share_text_shore));
            }
        });

        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeConversation();
            }
        });

        // The pager and the share buttons are set up after the server requests are sent, since
        // neither waits on their answers.
        preparePagerResources();

        prepareShareSocialMedia();

    }

    private void prepareShareSocialMedia() {

        // Each share button passes its app's package name, and `shareSocialMedia` picks the
        // sharing path from that name.
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSocialMedia("com.facebook.katana");
            }
        });

        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSocialMedia("com.twitter.android");
            }
        });

        shareGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSocialMedia("com.google.android.apps.plus");
            }
        });

        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSocialMedia("com.whatsapp");
            }
        });
    }

    /**
     * Actualizas el color del tema
     */
    private void updateThemeColor() {
        // The session's parent color is treated here as a color resource id and resolved through
        // `Utils.getColor` before use. The tint goes on the rating bar's progress drawable, so the
        // stars take the theme color.
        priceDrawable = Session.getInstance().getParentPriceDrawable();
        price.setTextColor(Utils.getColor(this, Session.getInstance().getParentColor()));
        goToSellerInfo.setTextColor(Utils.getColor(this, Session.getInstance().getParentColor()));
        Drawable drawable = ratingSeller.getProgressDrawable();
        DrawableCompat.setTint(drawable, Utils.getColor(this, Session.getInstance().getParentColor()));
    }

    /**
     * Intancia e inicia los recursos del pager.
     */
    private void preparePagerResources() {
        // The adapter pages over the product's resources. The indicator is attached only after the
        // adapter is set, so it can read the page count.
        ArticleFotoAdapter mPageAdapter = new ArticleFotoAdapter(this, article.getResources());
        viewpager.setAdapter(mPageAdapter);
        indicator.setViewPager(viewpager);
    }

    @Override
    public void onReceiveEvent(EventActivity event) {

    }

    /**
     * Cargas los valores iniciales como favoritos y vistos
     * del producto seleccionado.
     */
    private void loadInfoInteraction() {
        // A logged-in user sends their own id, so the server can report whether that user already
        // marked the product. Guests send the fixed value -999 instead.
        Long user;
        if (Session.getInstance().getLogged()) {
            user = Session.getInstance().getUserDto().getId();
        } else {
            user = -999L;
        }
        Api.getInstance().getInfoInteraction(article.getId(), user, new OnResponse<InfoInteractionDto>() {
            @Override
            public void onResponse(InfoInteractionDto infoInteractionDto) {
                Log.i("OKH", "info " + new Gson().toJson(infoInteractionDto));
                // Joining with an empty string passes text to `setText`, so a count is never taken
                // as a string resource id.
                num_favorite.setText(infoInteractionDto.getFavorite() + "");
                num_visibility.setText(infoInteractionDto.getViewed() + "");
                /**Aumentar  visto: after this answer, so its older count cannot overwrite the new one**/
                addViewed();
                // The flag follows the server. The top icon is switched to full only when it is
                // true, and otherwise keeps the empty icon from the layout.
                addedFavorite = infoInteractionDto.isFavoriteAdded();
                if (infoInteractionDto.isFavoriteAdded()) {
                    icon_favorite.setImageResource(R.drawable.ic_favorite_full);
                    icon_favorite_bottom.setColorFilter(currentColorAction, PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure both counters show "0" rather than staying blank from `setupElement`.
                num_favorite.setText("0");
                num_visibility.setText("0");

            }

            @Override
            public void onSessionExpired() {

            }
        });

    }

    private void addViewed() {
        // Only logged-in users add a view. When it succeeds, the returned count replaces the one
        // just shown from the interaction answer.
        if (Session.getInstance().getLogged()) {
            Api.getInstance().addViewed(article.getId(), Session.getInstance().getUserDto().getId(), new OnResponse<Long>() {
                @Override
                public void onResponse(Long num) {
                    num_visibility.setText(num + "");
                }

                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onSessionExpired() {

                }
            });
        }
    }


    /**
     * Sends the stored seller info to the profile screen. The link gets this listener only after
     * `infoBasicPublisher` is set, in the seller-info callback.
     */
    private View.OnClickListener navigateToDetailSeller = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(CONSTANTS.BAISC_INFO_SELLER, infoBasicPublisher);
            NavigationUtils.navigateToActivity(ProductDetailActivty.this, ProfileSellerActivity.class, false, bundle);
        }
    };

    /**
     * Mustra la informacion del vendedor correspondiente
     *
     * @param infoPublisher
     */
    private void loadInfoSales(InfoBasicPublisherDto infoPublisher) {
        // The avatar is cropped to a circle, and the man avatar is shown both while loading and
        // when the photo fails to load.
        Glide.with(this)
                .load(infoPublisher.getPathPhoto())
                .placeholder(R.drawable.ic_avatar_man)
                .error(R.drawable.ic_avatar_man)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(fotoSeller);

        // The rating goes through its text form, and a missing rating counts as 5. For example, a
        // rating whose text is "4.5" gives 4.5 stars, and null gives "5", which is 5.0.
        ratingSeller.setRating(Float.parseFloat(infoPublisher.getRating() != null ? infoPublisher.getRating() + "" : "5"));
        nameSeller.setText(infoPublisher.getUsername());
        goToSellerInfo.setOnClickListener(navigateToDetailSeller);

        /**
         * Calcular direccion de acuerdo a las coordenadas que el vendedor haya seleccionado.
         */
        Utils.setAddressByCoordinate(this, article.getLati(),
                article.getLongi(), addressSeller);

        // The arguments go latitude, latitude, longitude, longitude (product then session for
        // each), not as two coordinate pairs, so keep that order when editing.
        double distance = Utils.distancekm(article.getLati(), Session.getInstance().getCoordinates().getLatitude(),
                article.getLongi(), Session.getInstance().getCoordinates().getLongitude());
        /**
         * Mostrar el texto de la ditancia desde tus coordenadas actales hasta el vendedor
         */
        String distanceFormat = getString(R.string.distance_detaille_text);
        // "#.##" keeps at most two decimals and drops trailing zeros: 3.14159 becomes "3.14" and
        // 2.0 becomes "2". The result fills the placeholder in the distance string.
        distanceSeller.setText(String.format(distanceFormat
                , new DecimalFormat("#.##").format(distance)));
    }

    /**
     * Agrega a lista de favorito el producto seleccionado
     * para esto debes estar con a session
     */
    private void addFavorite() {
        // The permission check repeats here so the method is guarded even outside the click
        // handler.
        if (PermissionUtils.checkPermissionAcces(this)) {
            Api.getInstance().addFavorite(article.getId(), Session.getInstance().getUserDto().getId(), new OnResponse<Long>() {
                @Override
                public void onResponse(Long favoriteCount) {
                    num_favorite.setText(favoriteCount + "");
                    // The bottom icon takes the action color only once the server confirms, unlike
                    // the top icon, which changed on click.
                    icon_favorite_bottom.setColorFilter(currentColorAction, PorterDuff.Mode.SRC_IN);
                }

                @Override
                public void onFailure(int code, String message) {
                    // Rolls back the optimistic change made in the click handler, so the flag and
                    // the top icon again show "not favorite".
                    addedFavorite = false;
                    icon_favorite.setImageResource(R.drawable.ic_favorite);

                }

                @Override
                public void onSessionExpired() {

                }
            });
        }
    }

    /**
     * Eliminar de la lista de favoritos el producto seleccionado
     * para esto se debe estar con session
     */

    private void deleteFavorite() {
        // Unlike `addFavorite`, this has no permission check of its own and relies on the click
        // handler's check before it reads the session user.
        Api.getInstance().deleteFavorite(article.getId(), Session.getInstance().getUserDto().getId(), new OnResponse<Long>() {
            @Override
            public void onResponse(Long favoriteCount) {
                num_favorite.setText(favoriteCount + "");
                // The neutral text color is resolved from resources, where the added state uses
                // `currentColorAction` directly.
                icon_favorite_bottom.setColorFilter(Utils.getColor(getApplicationContext(), R.color.colorTextTiele), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onFailure(int code, String message) {
                // Puts the product back to "favorite" in both the flag and the icon, since the
                // server did not confirm the removal.
                addedFavorite = true;
                icon_favorite.setImageResource(R.drawable.ic_favorite_full);

            }

            @Override
            public void onSessionExpired() {

            }
        });
    }

    /**
     * Mostrar y recupera la informacion basica del seller
     */

    private void loadInfoBasicPublisher() {

        Api.getInstance().getInfoBasicPublisher(article.getId(), new OnResponse<InfoBasicPublisherDto>() {
            @Override
            public void onResponse(InfoBasicPublisherDto infoBasicPublisherDto) {
                // Stored before `loadInfoSales` attaches the listener that reads it.
                infoBasicPublisher = infoBasicPublisherDto;
                loadInfoSales(infoBasicPublisherDto);
                /**Si el vendedor eres tu el chat controler se deshabilita*/
                if (Session.getInstance().getLogged() && infoBasicPublisher.getUser().equals(Session.getInstance().getUserDto().getId())) {
                    chat.setClickable(false);
                    chat.setEnabled(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onSessionExpired() {

            }
        });
    }

    /**
     * Se invoca a la conversacion
     */
    private void invokeConversation() {
        if (PermissionUtils.checkPermissionAcces(this)) {
            InvokeConversationDto invokeConversationDto = new InvokeConversationDto();
            invokeConversationDto.setIdPub(article.getId());
            invokeConversationDto.setIdCustomer(Session.getInstance().getUserDto().getId());

            // The loading dialog is dismissed on success, failure and session expiry alike, so
            // every outcome clears it.
            DialogUtils.showLoadign(this);
            Api.getInstance().invokeConvesartion(invokeConversationDto, new OnResponse<ConversationDto>() {
                @Override
                public void onResponse(ConversationDto conversationDto) {
                    DialogUtils.dismiss();

                    // Only the four fields the chat screen needs are copied from the server's
                    // conversation into the info object passed in the bundle.
                    ConversationInfoDto conversationInfoDto = new ConversationInfoDto();
                    conversationInfoDto.setId(conversationDto.getIdConversation());
                    conversationInfoDto.setWithUserId(conversationDto.getWithUserId());
                    conversationInfoDto.setWithPath(conversationDto.getWithPath());
                    conversationInfoDto.setWithUsername(conversationDto.getWithUsername());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(CONSTANTS.CONVERSATION_INFO, conversationInfoDto);

                    NavigationUtils.navigateToActivity(ProductDetailActivty.this, ChatActivity.class, false, bundle);

                }

                @Override
                public void onFailure(int code, String message) {
                    DialogUtils.dismiss();
                }

                @Override
                public void onSessionExpired() {
                    DialogUtils.dismiss();
                }
            });
        }
    }


    private void setupElement() {
        // Empty strings rather than "0", so the counters look blank until `loadInfoInteraction`
        // answers.
        num_favorite.setText("");
        num_visibility.setText("");
    }

    private void shareSocialMedia(String packageName) {
        // Twitter goes through `ShareUtils` with the share text and the store link. The other
        // packages build a plain-text `ACTION_SEND` intent aimed at that package.
        if (packageName.equals("com.twitter.android")) {
            ShareUtils.shareTwitter(ProductDetailActivty.this,
                    getString(R.string.share_text_app),
                    CONSTANTS.PLAY_STORE + getPackageName(),
                    "",
                    "");
        } else {
            // This branch also sets a subject line from the app name. Otherwise its text matches
            // the generic branch.
            if (packageName.equals("com.google.android.gm")) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.setPackage(packageName);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text_app) + " " + CONSTANTS.PLAY_STORE + getPackageName());
                startActivity(sharingIntent);
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage(packageName);
                // The shared text is the app's share text, then a space, then the store prefix
                // joined to this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text_app) + " " + CONSTANTS.PLAY_STORE + getPackageName());
                // If the target app is not installed, `ActivityNotFoundException` is caught and
                // nothing happens, so tapping a missing app's button has no effect.
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                }
            }

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The banner is looked up and a new ad is requested on every resume, not once in
        // `onCreate`.
        AdView mAdView = findViewById(R.id.ads_view);
        // The request registers one test device, so that device receives test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("21AAE621870039EA863B0EAF4B511650")
                .build();
        mAdView.loadAd(adRequest);
    }
}
