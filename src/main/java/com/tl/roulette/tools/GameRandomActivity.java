/*
 * Adds a native ad to the picking screen. The creation hook builds a NativeAdHelper with the
 * configured ad id and this activity as its callback. Loaded ads are placed in adContainer, errors
 * empty it, and destroy releases the current ad view. adContainer is assigned only after
 * super.onCreate returns, which is after the helper has been initialised in the hook, so
 * onADLoaded and onAdError both check it for null.
 */
package com.tl.roulette.tools;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.cc.common.help.HelperManager;
import com.cc.common.help.NativeAdHelper;
import com.cc.common.help.NativeAdImp;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tl.roulette.R;

import java.util.List;

public class GameRandomActivity extends BaseGameRandomActivity implements NativeAdImp {

	
	public NativeExpressADView adView;
	public List<NativeExpressADView> adList;
	public FrameLayout adContainer;
	public NativeAdHelper adHelper;
	
	
	@Override
	public final void OnActivityCreate()
	{	 
		HelperManager hm = HelperManager.getInstance(this);
	 
		String nativeAdId = hm.getCurrentConfig().csjNativeId0;
	 
		adHelper = new NativeAdHelper();
	 
		// This activity serves as both the context and the NativeAdImp receiver for load, error
		// and close callbacks.
		adHelper.init(GameRandomActivity.this, nativeAdId, 1, GameRandomActivity.this, screenW, -2);
	}
	
	@Override
	public final void OnActivityDestroy()
	{
		if (adView != null) {
			adView.destroy();
			}
	}
	
	@Override
	public final void onAdError(Object error)
	{
		// On error, any shown ad is removed and the container is painted white.
		if (adContainer != null) {
			if (adContainer.getChildCount() > 0) {
				adContainer.removeAllViews();
			}
			adContainer.setBackgroundColor(this.getColor(R.color.white));
		}
	}
	
	/**
	 * Destroys the previous ad view before taking the first ad from the new list. Existing
	 * children are removed first, so the container holds at most one ad.
	 */
	@Override
	public final void onADLoaded(List ads)
	{
		 // 释放前一个NativeExpressADView的资源
			if (adView != null) {
				adView.destroy();
			}
			
			adList = ads;
		if(adList.size()>0 && null != adContainer)
		{
			adView = adList.get(0);
			
			if(adContainer.getChildCount() > 0)
			{
				adContainer.removeAllViews();
			}
			
			adContainer.setBackgroundColor(this.getColor(R.color.list_background_color));
			adContainer.addView(adView);
			adView.render();
		}
	}
	
	@Override
	public final void onADClosed(Object item)
	{
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 
	 adContainer = this.findViewById(R.id.ad_container);
	}
}
