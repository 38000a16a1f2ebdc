package com.lenovo.yidian.client.view;

import android.animation.ValueAnimator;

class WaveValueUpdater implements ValueAnimator.AnimatorUpdateListener {

	final VoiceWaveView view;

	WaveValueUpdater(VoiceWaveView voicewaveview) {
		view = voicewaveview;

	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueanimator) {
		
		// Expects Integer animated values; only this updater redraws, and only dirtyRect.
		view.waveValue = ((Integer) valueanimator.getAnimatedValue()).intValue();
		view.invalidate(view.dirtyRect);
	}

}
