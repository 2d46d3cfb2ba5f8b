/*
 * Shows a guide for the draw-over-other-apps permission, with a looping hint animation, until the
 * user taps the button that finishes the activity. animationRunnable sets the toggle image to its
 * close state and shrinks the hand image from 1.5x. When that animation ends it shows the open
 * state and posts itself back on handler after 2000 ms, which forms the loop. onDestroy removes
 * the pending post so the loop stops with the activity.
 */
package com.velledor.locator.ame.appdata;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

public class GuideDrawOverActivity extends AppCompatActivity {
    public ImageView handImage, toggleImage;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_draw_over);

        handImage = findViewById(R.id.agdo_img_hand);
        toggleImage = findViewById(R.id.agdo_img_tagle);
        ((Button) findViewById(R.id.agdo_btn_got)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideDrawOverActivity.this.finish();
            }
        });
        // Runs the first cycle directly; every later cycle comes from the postDelayed in
        // onAnimationEnd.
        this.animationRunnable.run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the queued 2000 ms repost so the runnable no longer touches these views after the
        // activity is gone.
        handler.removeCallbacks(animationRunnable);
    }

    public Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            GuideDrawOverActivity.this.toggleImage.setImageResource(R.drawable.ic_guide_close_btn);
            // The pivot arguments of this constructor are absolute pixels, so a pivot of 0.1 px
            // shrinks the hand toward its top-left corner.
            ScaleAnimation animation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, 0.1f, 0.1f);
            animation.setFillBefore(true);
            animation.setFillAfter(true);
            // Fill-before holds the 1.5x scale during the 500 ms offset and fill-after keeps 1.0x
            // at the end, so one loop is 500 ms held, 500 ms shrinking, then a 2000 ms pause,
            // about 3 s in all.
            animation.setStartOffset(500);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    GuideDrawOverActivity.this.toggleImage.setImageResource(R.drawable.ic_guide_open_btn);
                    GuideDrawOverActivity.this.handler.postDelayed(GuideDrawOverActivity.this.animationRunnable, 2000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            GuideDrawOverActivity.this.handImage.startAnimation(animation);
        }
    };
}
