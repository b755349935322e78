package com.torbelor.stubs;

import com.torbelor.tapgame.ActionResolver;

/**
 * Stand-in for the platform's ad service: no ads are shown, each request is printed to standard
 * output instead. It prints with System.out because Launcher calls loadInterstital before Gdx.app
 * exists.
 */
public class AdServiceStandIn implements ActionResolver {
	private Boolean bannerShown;
	private boolean interstitialLoaded = false;

	@Override
	public void showOrNotAdd(boolean show) {
		// SnailRace asks on every frame after a race ends, so only a change is printed.
		if (bannerShown == null || bannerShown != show) {
			bannerShown = show;
			System.out.println(show ? "ads: banner shown" : "ads: banner hidden");
		}
	}

	@Override
	public void showOrLoadInterstital() {
		if (interstitialLoaded) showInterstital();
		else loadInterstital();
	}

	@Override
	public void loadInterstital() {
		interstitialLoaded = true;
		System.out.println("ads: interstitial loaded");
	}

	@Override
	public void showInterstital() {
		interstitialLoaded = false;
		System.out.println("ads: interstitial shown");
	}
}
