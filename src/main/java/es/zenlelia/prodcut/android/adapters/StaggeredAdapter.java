/*
 * Binds product publications to a RecyclerView grid, showing each item's truncated title,
 * formatted price, truncated description and first image. Tapping the image, title or description
 * opens the product detail screen with the item passed in a bundle. When an item carries a
 * distance, the distance is posted through a Handler that formats it into one text view shared by
 * the whole list; that view must be set with setTextInfo before binding. Every 80th bound position
 * asks the pager listener for the next page.
 */
package es.zenlelia.prodcut.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.ViewHolder> {

    private List<PubDetailDto> items;
    private TextView textInfo;
    private PagerListener pagerListener;
    private Context context;
    /**
     * Formats at most two decimals with no trailing zeros: 3.14159 becomes 3.14 and 2.0 becomes 2.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    // Shows the distance of a bound item in the info text view
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the distance set in onBindViewHolder; the resource string is a format
            // pattern that receives the formatted number as its one argument.
            String titleMessage = context.getString(R.string.distance_text);
            textInfo.setText(String.format(titleMessage, df.format(msg.obj)));
        }
    };


    /**
     * Holds the views of one product row, found once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public TextView txtDesc;
        public TextView price;
        public ImageView img;
        public RelativeLayout cardView;

        public ViewHolder(View container) {
            super(container);

            txtTitle = (TextView) container.findViewById(R.id.title_article);
            txtDesc = (TextView) container.findViewById(R.id.descritpcion_article);
            price = (TextView) container.findViewById(R.id.price_article);
            img = (ImageView) container.findViewById(R.id.imgArticle);
            cardView = (RelativeLayout) container.findViewById(R.id.cardView);
        }
    }

    public StaggeredAdapter(Activity activity, List<PubDetailDto> items, PagerListener pagerListener) {
        this.items = items;
        this.pagerListener = pagerListener;
        context = activity;
    }

    /**
     * The view is shared by all rows, so it shows the distance of whichever item with a distance
     * was bound last.
     */
    public void setTextInfo(TextView distance) {
        this.textInfo = distance;
    }

    /**
     * Builds a listener tied to this item; the cast to Activity holds because the constructor only
     * accepts an Activity.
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
        // Titles longer than 30 characters are cut to their first 30 plus an ellipsis, so a
        // 45-character title becomes 33 characters. Descriptions are cut the same way at 80.
        holder.txtTitle.setText(item.getDataTitle().length()>30?item.getDataTitle().substring(0,30)+"...":item.getDataTitle());
        holder.price.setText(Utils.formattedPrice(item.getPrice(), item.getMoneyUnit()));
        holder.txtDesc.setText(item.getDescription().length()>80?item.getDescription().substring(0,80)+"...":item.getDescription());

        // Only the first resource's path is shown; with no resources, the default phone drawable
        // is loaded directly.
        if (item.getResources() != null && item.getResources().size() > 0) {

            Log.i("OKH", "path " + item.getResources().get(0));
            Glide.with(context).load(item.getResources().get(0).getPath())
                    .placeholder(R.drawable.ic_default_phone)
                    .error(R.drawable.popcorn_placeholder)
                    .into(holder.img);
        }else{
            Glide.with(context).load(R.drawable.ic_default_phone)
                    .placeholder(R.drawable.ic_default_phone)
                    .error(R.drawable.ic_default_phone)
                    .into(holder.img);
        }
        // New listeners are set on every bind, so a recycled row opens the item it now shows, not
        // the one it showed before.
        holder.img.setOnClickListener(preparListener(item));
        holder.txtDesc.setOnClickListener(preparListener(item));
        holder.txtTitle.setOnClickListener(preparListener(item));

        if(item.getDistance() != null) {
            textInfo.setVisibility(View.VISIBLE);
            // The message is handled later on the handler's thread, so the text changes after this
            // bind returns, while the visibility change above takes effect at once.
            Message msg = new Message();
            msg.obj = item.getDistance();
            handler.sendMessage(msg);
        } else {
            // An item without a distance hides the shared text view; the next item with one shows
            // it again.
            textInfo.setVisibility(View.INVISIBLE);
        }

        // Ask for the next page every 80 items
        if (position % 80 == 0&&position!=0) {
            // Position 80 calls step(1) and 160 calls step(2); position 0 is excluded by the check
            // above.
            pagerListener.step(position / 80);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product, parent, false);
        Log.i("OKH", " onBindViewHolder");
        return new ViewHolder(v);
    }

    /**
     * Lets each anonymous click listener carry the item it was built for in article.
     */
    public abstract class OnclickListenerAdapter implements View.OnClickListener {

        PubDetailDto article;

        public OnclickListenerAdapter(PubDetailDto article) {
            this.article = article;
        }
    }
}
