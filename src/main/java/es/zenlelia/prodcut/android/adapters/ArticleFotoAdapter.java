/*
 * Pages through an article's resources in a ViewPager, showing each one as an image or a video.
 * instantiateItem inflates a page, shows the image view for image-type resources or the player for
 * the rest, and adds the page to the container. destroyItem removes that page, and
 * isViewFromObject matches by identity because the page view is its own key. Tapping an image
 * splits all resources into photo paths and one video path and hands them to a full-screen viewer,
 * which needs the context to be an Activity.
 */
package es.zenlelia.prodcut.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.model.api.responses.ResourceDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.Utils;
import es.zenlelia.prodcut.android.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleFotoAdapter extends PagerAdapter {
  private Context              mContext;
  LayoutInflater               mLayoutInflater;
  private ArrayList<ResourceDto> resources;

  public ArticleFotoAdapter(Context context, ArrayList<ResourceDto> resources) {
    mContext = context;
    mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null list becomes an empty one, so getCount returns 0 instead of throwing.
    this.resources = resources == null ? new ArrayList<ResourceDto>() : resources;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    // Inflated without a parent; the page is attached to the container explicitly below.
    View itemView = mLayoutInflater.inflate(R.layout.item_pager_resources_details, null);

    ImageView img = (ImageView) itemView.findViewById(R.id.img_detail);
    EasyVideoPlayer videoView = (EasyVideoPlayer) itemView.findViewById(R.id.videoView);
    // The player is themed before its visibility is decided, so it takes the session's primary
    // color even on image pages where it stays hidden.
    videoView.setThemeColor(Session.getInstance().getCurrentPrimaryColor());
    ResourceDto resource = resources.get(position);
    // Types are compared with ==, and any type other than TYPE_IMAGE is treated as a video and
    // downloaded into the player.
    if (resource.getType() == CONSTANTS.TYPE_IMAGE) {
      Log.i("OKH", " photo ");
      Glide.with(mContext).load(resource.getPath()).into(img);
      img.setVisibility(View.VISIBLE);
      videoView.setVisibility(View.GONE);
    } else {
      Log.i("OKH", " video " + resource.getPath());
      img.setVisibility(View.GONE);
      videoView.setVisibility(View.VISIBLE);
      VideoUtils.downloadVideo(videoView, resource.getPath(), mContext);
    }
    // Only the image view gets this listener, so full screen can be opened only from photo pages.
    img.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showFullScreen();
      }
    });

    // Add the newly created View to the ViewPager
    container.addView(itemView);
    // Return the View
    return itemView;
  }

  private void showFullScreen() {
    List<String> pathFotos = new ArrayList<String>();
    String pathVideo = null;
    // Only the last non-image resource's path is kept, and it stays null when there is none; for
    // example types image, video, image give two photo paths and that one video path.
    for (ResourceDto resource : resources) {
      if (resource.getType() == CONSTANTS.TYPE_IMAGE) pathFotos.add(resource.getPath());
      else pathVideo = resource.getPath();
    }
    // The cast requires mContext to be an Activity; any other Context throws ClassCastException
    // here.
    Utils.showToFullScreen((Activity) mContext, pathVideo, pathFotos);
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // Remove the View from the ViewPager
    container.removeView((View) object);
  }

  @Override public int getCount() {
    return resources.size();
  }

  /**
   * instantiateItem returns the page view itself as the key, so an identity check is enough.
   */
  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
