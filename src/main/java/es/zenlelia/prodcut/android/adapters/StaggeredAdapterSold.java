/*
 * Binds sold publications to a RecyclerView list, showing each item's truncated title, formatted
 * price, truncated description and first image with rounded corners. Tapping the image, title or
 * description opens the product detail screen with the item in a bundle. Every 80th bound position
 * asks the pager listener for the next page.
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
import es.zenlelia.prodcut.android.interfaces.PagerListener;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StaggeredAdapterSold extends RecyclerView.Adapter<StaggeredAdapterSold.ViewHolder> {


    private TextView textInfo;
    private PagerListener pagerListener;
    private Context context;
    private List<PubDetailDto> items;
    private DecimalFormat df = new DecimalFormat("#.##");


    /**
     * Holds one sold row's views, found once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public TextView txtDesc;
        public TextView price;
        public ImageView img;
        public CardView cardView;

        public ViewHolder(View container) {
            super(container);

            txtTitle = (TextView) container.findViewById(R.id.title_article);
            txtDesc = (TextView) container.findViewById(R.id.descritpcion_article);
            price = (TextView) container.findViewById(R.id.price_article);
            img = (ImageView) container.findViewById(R.id.imgArticle);
            cardView = (CardView) container.findViewById(R.id.cardView);
        }


    }

    /**
     * Keeps the caller's list by reference, so later changes to it show once the adapter is
     * notified.
     */
    public StaggeredAdapterSold(Activity activity, List<PubDetailDto> items, PagerListener pagerListener) {
        this.items = items;
        this.pagerListener = pagerListener;
        context = activity;
    }

    public void setTextInfo(TextView distance) {
        this.textInfo = distance;
    }

    /**
     * Each call makes a new listener holding the item; the Activity cast holds because the
     * constructor only accepts an Activity.
     */
    private OnclickListenerAdapter preparListener(PubDetailDto item) {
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
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        PubDetailDto item = items.get(position);
        // A title over 30 characters keeps its first 30 and gains an ellipsis, for example 40
        // characters become 33, while a title of exactly 30 is left whole. Descriptions are cut
        // the same way at 80.
        holder.txtTitle.setText(item.getDataTitle().length()>30?item.getDataTitle().substring(0,30)+"...":item.getDataTitle());
        holder.price.setText(Utils.formattedPrice(item.getPrice(), item.getMoneyUnit()));
        holder.txtDesc.setText(item.getDescription().length()>80?item.getDescription().substring(0,80)+"...":item.getDescription());

        // Only the first resource is displayed, and with no resources the default phone drawable
        // is loaded. Both paths use corner radius 6 and that same drawable as placeholder and
        // error image.
        if (item.getResources() != null && item.getResources().size() > 0) {

            Log.i("OKH", "path " + item.getResources().get(0));
            Glide.with(context).load(item.getResources().get(0).getPath())
                    .placeholder(R.drawable.ic_default_phone)
                    .error(R.drawable.ic_default_phone)
                    .bitmapTransform(new RoundedCornersTransformation(context, 6, 0))
                    .into(holder.img);
        }else{
            Glide.with(context).load(R.drawable.ic_default_phone)
                    .placeholder(R.drawable.ic_default_phone)
                    .error(R.drawable.ic_default_phone)
                    .bitmapTransform(new RoundedCornersTransformation(context, 6, 0))
                    .into(holder.img);
        }

        // Listeners are set on every bind, so a recycled row's taps follow the item it now shows.
        holder.img.setOnClickListener(preparListener(item));
        holder.txtDesc.setOnClickListener(preparListener(item));
        holder.txtTitle.setOnClickListener(preparListener(item));

        // Ask for the next page every 80 items
        if (position % 80 == 0&&position!=0) {
            // Position 80 gives step(1) and 160 gives step(2); position 0 never pages.
            pagerListener.step(position / 80);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_sold, parent, false);
        Log.i("OKH", " onBindViewHolder");
        return new ViewHolder(v);
    }

    /**
     * Carries the item into the anonymous click listeners through article.
     */
    public abstract class OnclickListenerAdapter implements View.OnClickListener {

        PubDetailDto article;

        public OnclickListenerAdapter(PubDetailDto article) {
            this.article = article;
        }
    }
}
