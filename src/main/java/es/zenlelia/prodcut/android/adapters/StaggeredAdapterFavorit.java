/*
 * Binds the user's favorite publications to a RecyclerView, each with a circle-cropped first
 * image, truncated title and description, price and a favorite icon. Tapping the image, title or
 * description opens the product detail screen. Tapping the favorite icon opens a confirmation
 * dialog. Accepting it changes the icon, sends a delete request for the current session user and
 * removes the item from both the list and the RecyclerView. Every 80th bound position asks the
 * pager listener for the next page.
 */
package es.zenlelia.prodcut.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.ProductDetailActivty;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.dialogs.DialogConfirmation;
import es.zenlelia.prodcut.android.interfaces.IConfiramtion;
import es.zenlelia.prodcut.android.interfaces.PagerListener;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class StaggeredAdapterFavorit extends RecyclerView.Adapter<StaggeredAdapterFavorit.ViewHolder> {


    /**
     * The same list object the caller passed in, so removals made on unfavoriting change the
     * caller's list in place.
     */
    private List<PubDetailDto> items;
    private TextView textInfo;
    private PagerListener pagerListener;
    private Context context;
    DecimalFormat df = new DecimalFormat("#.##");

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public TextView txtDesc;
        public TextView price;
        public ImageView img;
        public ImageView favorite;
        public CardView cardView;

        public ViewHolder(View container) {
            super(container);

            txtTitle = (TextView) container.findViewById(R.id.title_article);
            txtDesc = (TextView) container.findViewById(R.id.descritpcion_article);
            price = (TextView) container.findViewById(R.id.price_article);
            img = (ImageView) container.findViewById(R.id.imgArticle);
            favorite = (ImageView) container.findViewById(R.id.favorit);
            cardView = (CardView) container.findViewById(R.id.cardView);

        }

        private void updateThemeColor() {
            price.setBackgroundResource(Session.getInstance().getParentPriceDrawable());
        }
    }

    public StaggeredAdapterFavorit(Activity activity, List<PubDetailDto> items, PagerListener pagerListener) {
        this.items = items;
        this.pagerListener = pagerListener;
        context = activity;
    }

    public void setTextInfo(TextView distance) {
        this.textInfo = distance;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        PubDetailDto item = items.get(position);
        // A title over 30 characters keeps its first 30 plus an ellipsis, for example 40
        // characters become 33. Descriptions are cut the same way at 80.
        holder.txtTitle.setText(item.getDataTitle().length()>30?item.getDataTitle().substring(0,30)+"...":item.getDataTitle());
        holder.price.setText(Utils.formattedPrice(item.getPrice(), item.getMoneyUnit()));
        holder.txtDesc.setText(item.getDescription().length()>80?item.getDescription().substring(0,80)+"...":item.getDescription());

        // Both branches crop to a circle, and a failed load shows the product error drawable.
        if (item.getResources() != null && item.getResources().size() > 0) {

            Log.i("OKH", "path " + item.getResources().get(0));
            Glide.with(context).load(item.getResources().get(0).getPath())
                    .placeholder(R.drawable.ic_default_phone)
                    .error(R.drawable.ic_error_product)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.img);
        }else{
            Glide.with(context).load(R.drawable.ic_default_phone)
                    .placeholder(R.drawable.ic_default_phone)
                    .error(R.drawable.ic_error_product)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.img);
        }
        // Listeners are rebuilt on each bind so a recycled row refers to the item it currently
        // shows.
        holder.img.setOnClickListener(preparListener(item));
        holder.txtDesc.setOnClickListener(preparListener(item));
        holder.txtTitle.setOnClickListener(preparListener(item));

        // Ask for the next page every 80 items
        if (position % 80 == 0&&position!=0) {
            // Position 80 calls step(1) and 160 calls step(2); position 0 never pages.
            pagerListener.step(position / 80);
        }
        // The icon listener carries the item rather than the position, because removals shift the
        // positions of later rows.
        holder.favorite.setOnClickListener(new OnclickListenerAdapter(item) {
            @Override
            public void onClick(View v) {
                swtichFavoritToNot((ImageView)v,article);
            }
        });
    }

    // Asks for confirmation, then removes the item from the favorites
    private void swtichFavoritToNot(final ImageView view, final PubDetailDto article) {
        // The dialog shows the title and body strings given last. Only onAccept acts; onCancel
        // leaves the item and icon as they are.
        new DialogConfirmation<>((Activity)context, null, new IConfiramtion() {
            @Override
            public void onAccept(Object obj) {
                view.setImageResource(R.drawable.ic_favorite);
                // The request is sent with a null callback, so the list below is changed without
                // waiting for or checking the server's result.
                Api.getInstance().deleteFavorite(article.getId(), Session.getInstance().getUserDto().getId(),null);
                // The index is looked up at accept time because earlier removals may have shifted
                // it. A negative index, meaning the item is no longer in the list, skips the
                // removal.
                int pos = items.indexOf(article);
                if (pos >= 0) {
                    items.remove(pos);
                    // Keeps RecyclerView positions in step with the list and animates the row
                    // away. For example, removing index 2 of 5 moves items 3 and 4 to positions 2
                    // and 3.
                    notifyItemRemoved(pos);
                }
            }

            @Override
            public void onCancel() {

            }
        }, context.getString(R.string.dialog_confirmation_title_delete_favorite),
                context.getString(R.string.dialog_confirmation_body_delete_favorite)).show();
    }

    /**
     * Opens the product detail activity with the item serialized under the detail key.
     */
    private View.OnClickListener preparListener(final PubDetailDto item) {

        return new OnclickListenerAdapter(item) {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putSerializable(CONSTANTS.DETAIL, article);
                NavigationUtils.navigateToActivity((Activity) context, ProductDetailActivty.class, false, bundle);
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_favorit, parent, false);
        Log.i("OKH", " onBindViewHolder");
        return new ViewHolder(v);
    }

    /**
     * Base for click listeners that need the item they were created for.
     */
    public abstract class OnclickListenerAdapter implements View.OnClickListener {

        PubDetailDto article;

        public OnclickListenerAdapter(PubDetailDto article) {
            this.article = article;
        }
    }

}
