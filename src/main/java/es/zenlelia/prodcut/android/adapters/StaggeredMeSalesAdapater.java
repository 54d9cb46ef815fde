/*
 * Shows a list of PubDetailDto publications in a RecyclerView, one row per item, each inflated
 * from item_editor_pub_list_me_sales. Each bound row shows the title, the price formatted from
 * price and money unit, a description of at most 80 characters, and the first resource image
 * cropped to a circle (or a default drawable). Tapping the edit icon hands the row's item to the
 * optional selector. Tapping the image opens ProductDetailActivty with the item in a Bundle, so
 * the context given to the constructor must be an Activity.
 */
package es.zenlelia.prodcut.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.ProductDetailActivty;
import es.zenlelia.prodcut.android.interfaces.ISelectorItem;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class StaggeredMeSalesAdapater extends RecyclerView.Adapter<StaggeredMeSalesAdapater.ItemSales> {
    private List<PubDetailDto> items;
    private Context context;
    DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Holds the row's views, found once when the row is inflated, so that each later bind only
     * sets values on them.
     */
    public class ItemSales extends RecyclerView.ViewHolder {

        public TextView txtTitle,txtDesc,price;
        public ImageView img,edit;
        public LinearLayout   cardView;

        public ItemSales(View itemView) {
            super(itemView);
            txtTitle =  itemView.findViewById(R.id.title_article);
            txtDesc =  itemView.findViewById(R.id.descritpcion_article);
            price =  itemView.findViewById(R.id.price_article);
            img = itemView.findViewById(R.id.imgArticle);
            edit = itemView.findViewById(R.id.edit_pub);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }
    /**
     * The list is kept by reference and getItemCount reads its current size. A null selector is
     * allowed; edit taps then do nothing.
     */
    public StaggeredMeSalesAdapater(List<PubDetailDto> items , Context context, ISelectorItem<PubDetailDto> selector) {
        this.items = items;
        this.context =context;
        this.selector = selector;
    }
    ISelectorItem<PubDetailDto> selector;

    @Override
    public StaggeredMeSalesAdapater.ItemSales onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_editor_pub_list_me_sales, parent, false);

        Log.i("OKH" , " onBindViewHolder");
        return new StaggeredMeSalesAdapater.ItemSales(v);
    }

    /**
     * Keeps the item that was bound when the listener was made, so the subclass's onClick works on
     * that item rather than on whatever the holder shows later.
     */
    public abstract  class OnclickListenerAdapter implements  View.OnClickListener{
        PubDetailDto article;
        public OnclickListenerAdapter(PubDetailDto article) {
            this.article = article;
        }

    }

    @Override
    public void onBindViewHolder(StaggeredMeSalesAdapater.ItemSales holder, int position) {
        // A recycled holder still has the views, images and listeners of an earlier item, so every
        // field below is set again on each bind.
        final PubDetailDto item = items.get(position);

        holder.txtTitle.setText(item.getDataTitle());
        holder.price.setText( Utils.formattedPrice(item.getPrice(),item.getMoneyUnit()));
        // Text longer than 80 characters is cut to its first 80. For example, a 120-character
        // description shows characters 0 to 79, and a 50-character one is shown whole.
        holder.txtDesc.setText(item.getDescription().length()>80 ?item.getDescription().substring(0,80): item.getDescription());
        // Only the first resource's path is loaded. A null or empty list takes the else branch.
        if( item.getResources()!=null && item.getResources().size()>0){
            Log.i("OKH" , "path "+item.getResources().get(0));
            Glide.with(context).load(item.getResources().get(0).getPath())
                    .placeholder(R.drawable.ic_default_phone).error(R.drawable.ic_default_phone)
                    .bitmapTransform(new CropCircleTransformation(context))

                    .into(holder.img);
        }else{
            // The default drawable is loaded explicitly, not left alone, so a recycled row does
            // not keep the previous item's photo.
            Glide.with(context).load(R.drawable.ic_default_phone)
                    .placeholder(R.drawable.ic_default_phone).error(R.drawable.ic_default_phone)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.img);
        }


        // The item goes into the view's tag and is read back at click time, so the listener passes
        // the item last bound to this view.
        holder.edit.setTag(item);
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selector!=null) {
                    selector.onSelect((PubDetailDto) v.getTag());
                }
            }
        });

        // A new listener is set on every bind and replaces the one left on a recycled holder.
        holder.img.setOnClickListener(new OnclickListenerAdapter(item) {
            @Override
            public void onClick(View view) {
                Bundle  bundle = new Bundle();
                bundle.putSerializable(CONSTANTS.DETAIL, article);
                // Casts the adapter's context to Activity for navigation; the item is passed as a
                // Serializable under CONSTANTS.DETAIL.
                NavigationUtils.navigateToActivity((Activity)StaggeredMeSalesAdapater.this.context, ProductDetailActivty.class,false,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
