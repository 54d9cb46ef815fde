/*
 * Shows conversations in a RecyclerView, with the article title, the name and photo from the
 * with-fields, the last date and an unread counter. onCreateViewHolder inflates each row, and the
 * holder finds its six views once. onBindViewHolder fills them from the ConversationInfoDto at
 * that position and tags the row container with it. Clicking a row sends the tagged conversation
 * to the selection callback when one is set.
 */
package es.zenlelia.prodcut.android.adapters;

import android.content.Context;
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
import es.zenlelia.prodcut.android.interfaces.ISelectorItem;
import es.zenlelia.prodcut.android.model.api.responses.ConversationInfoDto;
import es.zenlelia.prodcut.android.utils.DateUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ItemCOnvesration> {
  private List<ConversationInfoDto>         conversations;
  private Context context;
  /**
   * May be null; row clicks are then ignored.
   */
  private ISelectorItem<ConversationInfoDto> iconversation;

  public ConversationAdapter(List<ConversationInfoDto> list, Context context,
      ISelectorItem<ConversationInfoDto> iconversation) {
    this.conversations = list;
    this.context = context;
    this.iconversation = iconversation;
  }

  @Override public ItemCOnvesration onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the row
    // itself.
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
    Log.i("OKH"," onBindViewHolder");
    return new ItemCOnvesration(v);
  }

  @Override public void onBindViewHolder(ItemCOnvesration holder, int position) {
    ConversationInfoDto conversation =  conversations.get(position);
    holder.titleArticle.setText(conversation.getTitle_Article());
    holder.lastDate.setText(DateUtils.getStringfromDateDayLong( conversation.getLastDate() ));
    holder.lastUser.setText(conversation.getWithUsername());
    // The counter shows only when the count is above zero: 3 displays "3", while 0 hides it. Both
    // branches set the visibility because a recycled row can keep the previous row's state, and
    // intValue throws if the count is null.
    if(conversation.getNotViewd().intValue() >0){
    // Concatenating with "" turns the number into text; passing an int to setText would make
    // TextView treat it as a resource id.
    holder.notViewed.setText(""+conversation.getNotViewd());
    holder.notViewed.setVisibility(View.VISIBLE);
    }else holder.notViewed.setVisibility(View.GONE);

    // Placeholder and error both use the default avatar, so a null or failing photo path still
    // shows a circular image.
    Glide.with(context).load(conversation.getWithPath()).placeholder(R.drawable.ic_avatar_man)
        .error(R.drawable.ic_avatar_man).bitmapTransform(new CropCircleTransformation(context)).into(holder.img);
    // The click handler reads the conversation back from this tag, so a recycled row reports its
    // current conversation.
    holder.cardView.setTag(conversation);
    holder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        if (iconversation != null) {
          iconversation.onSelect((ConversationInfoDto) v.getTag());
        }

      }
    });
  }

  @Override public int getItemCount() {
    // Reads the constructor's list directly, so the caller must notify the adapter after changing
    // it.
    return conversations.size();
  }

  /**
   * Static, with public view fields that onBindViewHolder writes directly.
   */
  public static class ItemCOnvesration extends RecyclerView.ViewHolder {
    public TextView lastUser;
    public  TextView titleArticle;
    public TextView lastDate;
    public TextView  notViewed;
    public ImageView img;
    public RelativeLayout cardView;

    public ItemCOnvesration(View container) {
      super(container);
      lastUser = (TextView) container.findViewById(R.id.toUsername);
      titleArticle = (TextView) container.findViewById(R.id.titleArticle);
      lastDate = (TextView) container.findViewById(R.id.lastDate);
      notViewed = (TextView) container.findViewById(R.id.notViewed);
      img = (ImageView) container.findViewById(R.id.foto);
      cardView = (RelativeLayout) container.findViewById(R.id.cardView);

    }
  }

}
