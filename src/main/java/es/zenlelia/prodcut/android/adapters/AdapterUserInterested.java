/*
 * Fills a RecyclerView with the users interested in an article, each row showing a circular avatar
 * and a username. onCreateViewHolder inflates the row layout with the stored context, and the
 * holder looks up its three views once. onBindViewHolder chooses the avatar source, writes the
 * name and stores the user as the row's tag. A click on the row reads that tag back and passes the
 * user to the listener, which may be null.
 */
package es.zenlelia.prodcut.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.interfaces.GenericListener;
import es.zenlelia.prodcut.android.model.api.responses.InterestedUserDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Adaptador para mostrar listado de usuarios a los que le intereso un articulo.
 */
public class AdapterUserInterested extends RecyclerView.Adapter<AdapterUserInterested.InterestedHolder> {

  /**
   * May be null; clicks are then ignored.
   */
  private GenericListener<InterestedUserDto> listener;
  private List<InterestedUserDto>            users;
  private Context                            context;

  /**
   * Constructor que recibe un listener con el objetivo de responder ante el click de un item del reciclerview.
   */
  public AdapterUserInterested(GenericListener<InterestedUserDto> listener, List<InterestedUserDto> users,
      Context context) {
    this.listener = listener;
    this.users = users;
    this.context = context;
  }

  /**
   * Crea el holder donde se cargaran las vistas del item.
   */
  @Override public InterestedHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return new InterestedHolder(
        LayoutInflater.from(context).inflate(R.layout.item_dialog_list_user_interested, parent, false));
  }

  /**
   * Carga los datos dentro de el holder.
   */
  @Override public void onBindViewHolder(InterestedHolder holder, int position) {
    InterestedUserDto interestedUser = users.get(position);


    // getId().equals throws when the id is null; a user whose id matches CONSTANTS.OTHER_USER
    // always gets the fixed heisenberg drawable, even if it has a path.
    if (interestedUser.getId().equals(CONSTANTS.OTHER_USER)) {
      Glide.with(context)
          .load(R.drawable.heisenberg)
          .bitmapTransform(new CropCircleTransformation(context)).into(holder.foto);
    } else if (StringUtils.isNotEmpty(interestedUser.getPath())) {
      // A user with any non-empty path loads that path, cropped to a circle like the other two
      // branches.
      Glide.with(context).load(interestedUser.getPath()).bitmapTransform(new CropCircleTransformation(context))
          .into(holder.foto);
    } else {
      // Reached when the path is empty according to StringUtils.isNotEmpty, so the user gets the
      // generic avatar.
      Glide.with(context)
          .load(R.drawable.ic_avatar_man)
          .bitmapTransform(new CropCircleTransformation(context)).into(holder.foto);
    }
    holder.username.setText(interestedUser.getUsername());
    // The tag holds the user bound now, and the click handler reads it back from the view, so a
    // recycled row reports its current user.
    holder.relativeLayout.setTag(interestedUser);
    holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onResult((InterestedUserDto) v.getTag());
        }
      }
    });
  }

  /**
   * Cantidad de usuarios en la lista.
   */
  @Override public int getItemCount() {
    // Reads the constructor's list directly, so the caller must notify the adapter after changing
    // that list.
    return users.size();
  }


  /**
   * Holder del item.
   */
  public class InterestedHolder extends RecyclerView.ViewHolder {
    /**
     * Looked up once per inflated row and read directly by onBindViewHolder.
     */
    RelativeLayout relativeLayout;
    ImageView      foto;
    TextView  username;

    public InterestedHolder(View itemView) {
      super(itemView);
      relativeLayout = (RelativeLayout) itemView.findViewById(R.id.conatiner_interested);
      foto = (ImageView) itemView.findViewById(R.id.foto_user);
      username = (TextView) itemView.findViewById(R.id.username);
    }
  }

}
