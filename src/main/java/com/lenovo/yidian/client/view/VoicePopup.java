/*
 * Shows a full-screen, non-touchable overlay window for voice input that first displays a wave
 * level meter and, once sending starts, a rotating image with a tip text. show attaches the
 * inflated layout to the window manager in wave mode, setWaveLevel feeds the meter, setState(8)
 * switches to the spinning send view, and hide detaches it. The showing flag and the view's parent
 * together guard against adding or removing the view twice; text and image changes re-apply the
 * layout only while the view is attached.
 */
package com.lenovo.yidian.client.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.yidian.client.R;

public class VoicePopup {

    //records the state, we may be show different status in popup
    private int state = 1;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    // root view voice wave and rotation box
    private View rootView;
    // show voice wave view
    private VoiceWaveView waveView;
    //show rotation box view
    private ImageView sentImage;
    // send view to send voice
    private View sendView;
    //tips text
    private TextView textView;
    private ObjectAnimator rotationAnimator;
    private boolean showing;

    public VoicePopup(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touchable, so the overlay takes no keys or touches and input
        // reaches the window beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        rootView = LayoutInflater.from(context).inflate(R.layout.voice_wave, null);
        waveView = (VoiceWaveView)rootView.findViewById(R.id.voice_wave);
        sentImage = (ImageView)rootView.findViewById(R.id.voice_sent_image);
        sendView = rootView.findViewById(R.id.voice_send);
        textView = (TextView)rootView.findViewById(R.id.text);
        // A single target value animates from the image's current rotation to 360 degrees; 30
        // repeats of 1000 ms give at most about 31 seconds of spinning unless end() stops it
        // sooner.
        rotationAnimator = ObjectAnimator.ofFloat(sentImage, "rotation", new float[] { 360F });
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setRepeatCount(30);
        rotationAnimator.setDuration(1000L);
    }

    private void refreshLayout(int i) {
        // Only an attached view can be updated; before show() or after hide() the new content
        // simply appears on the next add.
        if (rootView != null && rootView.getParent() != null)
            windowManager.updateViewLayout(rootView, layoutParams);
    }

    public ImageView getSentImage()
    {
        return sentImage;
    }

    public void setSentImage(int sRID)
    {
        rotationAnimator.end();
        sentImage.setImageResource(sRID);
        refreshLayout(-1);
    }

    public TextView getTextView()
    {
        return textView;
    }

    public void setText(int tRID)
    {
        textView.setText(tRID);
        refreshLayout(-1);
    }

    public void show()
    {
        if (!showing)
        {
            // Drops a stale attachment so the same view is never added twice, then resets to wave
            // mode.
            if (rootView.getParent() != null)
            {
                windowManager.removeView(rootView);
            }
            sendView.setVisibility(View.GONE);
            waveView.setVisibility(View.VISIBLE);
            windowManager.addView(rootView, layoutParams);
            showing = true;
        }
    }

    public void setWaveLevel(int level)
    {
        waveView.setLevel(level);
    }

    public void hide()
    {
        rotationAnimator.end();
        if (!showing)
            return;
        if (rootView == null || layoutParams == null)
            return;
        // If the view was already detached elsewhere, showing stays true.
        if (rootView.getParent() != null)
        {
            windowManager.removeView(rootView);
            showing = false;
        }
    }

    public void setState(int state)
    {
        switch (state)
        {
            case 2:
                this.state = 2;
                break;
            case 4:
                this.state = 4;
                break;
            case 8:
                // Swaps the meter for the send view and starts the spin; show() later switches
                // back to the wave.
                waveView.setVisibility(View.GONE);
                sendView.setVisibility(View.VISIBLE);
                rotationAnimator.start();
                this.state = 8;
                break;
            case 16:
                this.state = 1;
                break;
            default:
                return;
        }
    }

    public boolean isShowing()
    {
        return showing;
    }

}
