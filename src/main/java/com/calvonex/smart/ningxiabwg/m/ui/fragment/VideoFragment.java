/*
 * Plays one of four videos bundled as raw resources, chosen by the page id passed to newInstance,
 * and opens the exhibit list for that id when the cover image is tapped. Playback follows page
 * visibility: setUserVisibleHint and onCreateView both lead to isCanLoadData. It starts the video
 * once the view exists and the page is shown, and pauses it behind the cover image when a page
 * that has played is hidden. onPause and onResume pause and restart the video as the fragment
 * leaves and returns.
 */
package com.calvonex.smart.ningxiabwg.m.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitList;
import com.calvonex.smart.ningxiabwg.m.widget.AdaptiveVideoView;

public class VideoFragment extends Fragment {

  public static final String TAG = VideoFragment.class.getSimpleName();
  public static final String ARG_PAGE = "ARG_PAGE";
  /**
   * Ids 1 to 4 select a video; any other id leaves mVideoUrl null.
   */
  private int pageId;
  private ImageView cache;
  private ProgressBar progress;
  private AdaptiveVideoView videoView;
  private Uri mVideoUrl;

  public static VideoFragment newInstance(int id) {
    Bundle args = new Bundle();
    args.putInt(ARG_PAGE, id);
    VideoFragment fragment = new VideoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 判断懒加载
   */
  protected boolean isInit = false;
  /**
   * isInit becomes true once the views exist; isLoad becomes true once the video has been started,
   * so stopLoad is tried only after a start.
   */
  protected boolean isLoad = false;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    isCanLoadData();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment must be created through newInstance; otherwise getArguments() is null and this
    // line throws.
    pageId = getArguments().getInt(ARG_PAGE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.main_video_fragment, container, false);
    videoView = view.findViewById(R.id.videoView);
    cache = view.findViewById(R.id.cache);
    progress = view.findViewById(R.id.progress);
    switch (pageId) {
      case 1:
        mVideoUrl = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.video_hall1);
        break;
      case 2:
        mVideoUrl = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.video_hall2);
        break;
      case 3:
        mVideoUrl = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.video_hall3);
        break;
      case 4:
        mVideoUrl = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.video_hall4);
        break;
    }
    videoView.setVideoURI(mVideoUrl);
    // An unknown media error restarts playback. Returning true for every error marks it as
    // handled, which keeps VideoView from showing its default error dialog.
    videoView.setOnErrorListener((mp, what, extra) -> {
      switch (what) {
        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
          Log.v(TAG, "Media Error,Error Unknown " + extra);
          videoView.start();
          break;
      }
      return true;
    });
    cache.setOnClickListener(v -> {
      Intent intent = new Intent(getActivity(), ExhibitList.class);
      // The page id is passed as ID, and the list is started with request code 1.
      intent.putExtra("ID", pageId);
      startActivityForResult(intent, 1);
    });
    // setUserVisibleHint may have run before this point; now that the views exist, the pending
    // visibility is applied.
    isInit = true;
    isCanLoadData();//进行懒加载
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    videoView.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Pages beside the one shown are resumed too; only the page shown plays.
    if (getUserVisibleHint()) {
      videoView.start();
    }
  }

  /**
   * 视频播放的懒加载
   */
  private void isCanLoadData() {
    // Before onCreateView the views are null, so nothing can be done yet.
    if (!isInit) {
      return;
    }
    if (this.getUserVisibleHint()) {
      lazyLoad();
      isLoad = true;
    } else {
      // Hiding a page that never played needs no action.
      if (isLoad) {
        stopLoad();
      }
    }
  }

  protected void lazyLoad() {
//视频加载是不需要进度条的，重新点击切回来也是可以直接从上次播放的地方开始滚动播放的。
    videoView.setVisibility(View.VISIBLE);
    videoView.start();
  }

  protected void stopLoad() {
    // Only a video that is playing gets paused and covered by the cache image.
    if (videoView != null && videoView.isPlaying()) {
      cache.setVisibility(View.VISIBLE);
      videoView.pause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
