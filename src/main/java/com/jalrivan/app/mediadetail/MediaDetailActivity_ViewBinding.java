package com.jalrivan.app.mediadetail;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import u4.c_2;

public class MediaDetailActivity_ViewBinding implements Unbinder {
  public MediaDetailActivity_ViewBinding(MediaDetailActivity mediaDetailActivity, View view) {
    mediaDetailActivity.playerViewDetailMedia = c_2.a(c_2.b(view,
        R.id.player_view_detail_media, "field 'playerViewDetailMedia'"), R.id.player_view_detail_media, "field 'playerViewDetailMedia'", StyledPlayerView.class);
    mediaDetailActivity.prgbMedia = c_2.a(c_2.b(view, R.id.prgb_media, "field 'prgbMedia'"), R.id.prgb_media, "field 'prgbMedia'", AVLoadingIndicatorView.class);
  }
}
