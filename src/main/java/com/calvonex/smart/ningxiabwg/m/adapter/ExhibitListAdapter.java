/*
 * Binds Exhibit rows for a list. Each row shows the name and a Glide-loaded photo. Tapping the row
 * opens ExhibitDetail with a shared-element transition from the photo, and tapping the location
 * icon opens MapActivity. Both handlers cast mContext to Activity, so the list must be hosted by
 * an Activity. Both pass the exhibit as a Serializable keyed by the string resource
 * R.string.exhibit, which the receiving screen must read with the same string.
 */
package com.calvonex.smart.ningxiabwg.m.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.ui.activity.MapActivity;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitDetail;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;

import java.util.List;

public class ExhibitListAdapter extends BaseQuickAdapter<Exhibit,BaseViewHolder> {


    public ExhibitListAdapter(List<Exhibit> mDataList) {
        super(R.layout.exhibit_listitem,mDataList);

    }
    @Override
    protected void convert(BaseViewHolder helper, final Exhibit item) {
        // Layout position is read only to tell whether this is the first row, for the padding
        // below.
        int i =  helper.getLayoutPosition();

        helper.setText(R.id.tvTitle,item.getName());
        // Kept final because the click lambda passes this photo as the shared element of the
        // transition.
        final ImageView view  = helper.getView(R.id.ivPhoto);
        Glide.with(mContext).load(item.getListItemImgPath()).into(view);
        // Only the first row gets 40dp extra top padding over the row's own, which is the same as
        // its bottom padding, so a rebound or recycled row gets its top padding afresh.
        helper.itemView.setPadding(helper.itemView.getPaddingLeft(),helper.itemView.getPaddingBottom()+ (i==0 ? DisplayUtils.dip2px(mContext,40) : 0),
                helper.itemView.getPaddingRight(),helper.itemView.getPaddingBottom());
        helper.itemView.setOnClickListener(v -> {
            Activity activity = (Activity) mContext;
            Intent intent = new Intent(activity,ExhibitDetail.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(mContext.getString(R.string.exhibit),item);
            intent.putExtras(bundle);
            intent.putExtra("request_type",6);//通过文物列表图片跳转
            // Started for a result with request code 1, so the hosting activity's onActivityResult
            // receives the outcome; the photo animates under the transition name "sharedView".
            activity.startActivityForResult(intent,1, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,view,"sharedView").toBundle());
        });
        helper.getView(R.id.ivLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = (Activity) mContext;
                Intent intent = new Intent(activity,MapActivity.class);
                // pageId 1 is the only extra, besides the exhibit, that MapActivity gets from
                // here.
                intent.putExtra("pageId",1);
                Bundle bundle = new Bundle();
                bundle.putSerializable(mContext.getString(R.string.exhibit),item);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }
}
