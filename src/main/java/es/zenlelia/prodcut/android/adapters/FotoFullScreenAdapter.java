/*
 * Supplies the pages of a swipeable full-screen viewer, one page per resource in the list. Each
 * page is inflated from a layout holding both an image view and a video player. instantiateItem
 * shows one of them by resource type and hides the other, then adds the page to the pager;
 * destroyItem removes it again. The page view itself is the key handed back to the pager, which
 * isViewFromObject compares by identity.
 */
package es.zenlelia.prodcut.android.adapters;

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
import es.zenlelia.prodcut.android.model.domain.ResourceFullScreen;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class FotoFullScreenAdapter extends PagerAdapter {
    LayoutInflater mLayoutInflater ;
    private Context mContext;

    private List<ResourceFullScreen> resources;
    public FotoFullScreenAdapter(Context context,List<ResourceFullScreen> resources) {
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list becomes an empty one, so getCount returns 0 and no page is ever requested.
        this.resources=resources==null?new ArrayList<>():resources;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_foto_full_screen, null);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_detail);
        EasyVideoPlayer videoView = (EasyVideoPlayer) itemView.findViewById(R.id.videoView);
        // The player takes the session's current primary color before either branch runs, so it is
        // themed even when it ends up hidden.
        videoView.setThemeColor(Session.getInstance().getCurrentPrimaryColor());

        ResourceFullScreen res=resources.get(position);

        // Only the image type loads through Glide; every other type value falls to the video
        // branch, which hands the player and path to VideoUtils.
        if (res.getType()==CONSTANTS.TYPE_IMAGE){
            Log.i("OKH"," photo ");
            Glide.with(mContext).load(res.getPath())
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }else {
            Log.i("OKH"," video "+res.getPath());
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            VideoUtils.downloadVideo(videoView,res.getPath(),mContext);

        }

        container.addView(itemView);
        return itemView;
    }
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }
    @Override
    public int getCount() {
            return resources.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
