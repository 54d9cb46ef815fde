/*
 * Binds seller reviews to a RecyclerView list and asks for further pages as the user scrolls. Each
 * row shows the reviewer's name, comment, formatted date and rating, plus two images loaded with
 * Glide. Every 80th bound position calls the pager listener with the page number.
 */
package es.zenlelia.prodcut.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.interfaces.ISelectorReview;
import es.zenlelia.prodcut.android.interfaces.PagerListener;
import es.zenlelia.prodcut.android.model.api.responses.ReviewDto;
import es.zenlelia.prodcut.android.utils.DateUtils;
import es.zenlelia.prodcut.android.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder>  {
    List<ReviewDto> reviewDtoList;
    Context context;
    PagerListener pagerListener;
    ISelectorReview iSelectorReview;

    public ReviewAdapter(List<ReviewDto> reviews, Context mContext, PagerListener pagerListener, ISelectorReview iReview) {
        reviewDtoList = reviews;
        context = mContext;
        this.pagerListener = pagerListener;
        this.iSelectorReview = iReview;
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_review_seller, parent, false);
        Log.i("OKH"," onBindViewHolder");
        return new ReviewHolder(v);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {

        ReviewDto review = reviewDtoList.get(position);

        // Appending an empty string converts the value to text; a null value becomes the text
        // null.
        holder.comment.setText(review.getComment()+"");
        holder.date.setText(DateUtils.getStringfromDateLong(review.getCreatedDate()));
        // A review with no value shows a rating of 5; otherwise the value is converted to float.
        holder.review.setRating(review.getValor()!=null?review.getValor().floatValue():5);
        holder.username.setText(review.getUsername()+"");

        // The publication photo is used when its path is non-empty, else a bundled bag drawable.
        // It is drawn with corner radius 12 and margin 0, with the product error drawable while
        // loading or on failure.
        Glide.with(context).load(StringUtils.isNotEmpty(review.getPathPub())?review.getPathPub():R.drawable.ic_if_bag_1291782)
                .placeholder(R.drawable.ic_error_product)
                .error(R.drawable.ic_error_product)
                .bitmapTransform(new RoundedCornersTransformation(context, 12, 0))
                .into(holder.photoPub);


        // The user photo falls back to the avatar drawable, which also serves as placeholder and
        // error image, and is cropped to a circle.
        Glide.with(context).load(StringUtils.isNotEmpty(review.getPhotoUser())?review.getPhotoUser():R.drawable.ic_avatar_man)
                .placeholder(R.drawable.ic_avatar_man)
                .error(R.drawable.ic_avatar_man)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.photoUser);
        // Position 0 is skipped; position 80 calls step(1), 160 calls step(2), and so on. Binding
        // the same position again, for example after scrolling back, calls step again.
        if (position>0 && position%80==0&&pagerListener!=null){
            pagerListener.step(position/80);
        }
    }

    @Override
    public int getItemCount() {
        return reviewDtoList.size();
    }

    /**
     * Caches the row's views once at creation so that binding does no view lookups.
     */
    class ReviewHolder extends RecyclerView.ViewHolder{

        ImageView photoUser;
        ImageView photoPub;
        TextView username;
        TextView comment;
        TextView date;
        RatingBar review;
        public ReviewHolder(View itemView) {
            super(itemView);
            photoUser=(ImageView)itemView.findViewById(R.id.photo_user);
            photoPub=(ImageView)itemView.findViewById(R.id.photo_pub);
            username=(TextView)itemView.findViewById(R.id.user_name);
            comment=(TextView)itemView.findViewById(R.id.comment);
            date=(TextView)itemView.findViewById(R.id.date);
            review=(RatingBar)itemView.findViewById(R.id.ratingBar);
        }
    }

}
