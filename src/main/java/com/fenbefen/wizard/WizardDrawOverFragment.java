/*
 * Runs the wizard step that asks for permission to draw over other apps, while an image loops
 * through a colour and movement animation. onViewCreated wires the three click targets and builds
 * the animator. onResume then either leaves for MainActivity, if the overlay permission is already
 * held, or starts the animation, and onPause ends it. The next button opens the overlay settings
 * screen and asks a PermissionRequester, built on first click with the main-thread handler and a
 * MainActivity intent, to request DRAW_OVERLAY. That requester is reset on every resume and on
 * destroy.
 */
package com.fenbefen.wizard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.common.loader.SpecialPermissionSettings;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PermissionRequester;
import com.fenbefen.util.PermissionUtils;

public class WizardDrawOverFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound to the main looper; handed to the PermissionRequester created in onClick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TextView detailsView;

    /**
     * Stays null until the first next-button click, then is built once and reused for later
     * clicks.
     */
    private PermissionRequester permissionRequester;

    /**
     * Built in onViewCreated by createAnimator; onPause, onResume and onDestroy dereference it, so
     * they rely on the view having been created first.
     */
    private Animator animator;

    /**
     * Left package-visible; the animation listeners receive this fragment rather than the view
     * itself.
     */
    ImageView animatedImage;

    @Override
    public void onDestroy() {
        // The requester is only reset here when a click has created it.
        if (permissionRequester != null) {
            permissionRequester.reset();
        }
        super.onDestroy();
        animator.removeAllListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop while the step is hidden; onResume starts it again if the permission is
        // still missing.
        animator.end();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the requester on each return, for example after coming back from the overlay
        // settings screen opened in onClick.
        if (permissionRequester != null) {
            permissionRequester.reset();
        }

        // Checking on every resume means a permission granted in settings moves the user on as
        // soon as they come back.
        if (PermissionUtils.getInstance().canDrawOverlays(getContext())) {
            navigateToMain();
        } else {
            animator.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextButton:

                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The settings screen only opens while the fragment is attached to an
                    // activity.
                    SpecialPermissionSettings.openOverlaySettings(activity);
                }

                // The requester is created lazily on the first click and reused afterwards.
                if (permissionRequester == null) {
                    permissionRequester = new PermissionRequester(requireActivity(), handler,
                            new Intent(getContext(), MainActivity.class));
                }

                permissionRequester.requestPermission(PermissionRequester.PermissionType.DRAW_OVERLAY);
                break;

            case R.id.later:
                navigateToMain();
                break;

            case R.id.details:
                navigateTo("Page_DrawPermissionDetails");
                break;
        }
    }

    /**
     * Builds one cycle: a 0→1 animation, then a 1→0 animation, each waiting the cyclic pause
     * before running. Both feed one shared ColorTransitionListener, which is given the light-gray
     * and blue colours and the maximum offset. AnimatorRestartListener is attached to the whole
     * set rather than to either half.
     */
    protected Animator createAnimator() {
        Resources resources = getResources();

        // Converts 9dp to pixels for this screen; at a density of 2.0 that is 18 pixels.
        float maxTranslation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, resources.getDisplayMetrics());
        int colorFrom = ContextCompat.getColor(getContext(), R.color.wizard_gray_light);
        int colorTo = ContextCompat.getColor(getContext(), R.color.wizard_blue);

        long animationDuration = resources.getInteger(R.integer.wizard_animation_duration_medium);
        long animationDelay = resources.getInteger(R.integer.wizard_cyclic_animation_pause);

        ColorTransitionListener listener = new ColorTransitionListener(this, colorFrom, colorTo, maxTranslation);

        ValueAnimator forwardAnimator = ValueAnimator.ofFloat(0, 1);
        forwardAnimator.setDuration(animationDuration);
        forwardAnimator.setStartDelay(animationDelay);
        forwardAnimator.addUpdateListener(listener);

        ValueAnimator reverseAnimator = ValueAnimator.ofFloat(1, 0);
        reverseAnimator.setDuration(animationDuration);
        reverseAnimator.setStartDelay(animationDelay);
        reverseAnimator.addUpdateListener(listener);

        AnimatorSet animatorSet = new AnimatorSet();
        // With pause P and duration D, one full cycle takes 2 × (P + D), because the reverse half
        // waits through its own start delay.
        animatorSet.playSequentially(forwardAnimator, reverseAnimator);
        animatorSet.addListener(new AnimatorRestartListener(this));

        return animatorSet;
    }

    /**
     * Closes the wizard before MainActivity is launched.
     */
    protected void navigateToMain() {
        finishWizard();

        BaseActivity.launch(getContext(), MainActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wizard_fragment_draw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View nextButton = view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);

        View laterView = view.findViewById(R.id.later);
        laterView.setOnClickListener(this);

        detailsView = (TextView) view.findViewById(R.id.details);
        detailsView.setOnClickListener(this);

        // Lets long details text scroll inside the view while it still handles clicks.
        detailsView.setMovementMethod(ScrollingMovementMethod.getInstance());

        animatedImage = (ImageView) view.findViewById(R.id.animated);

        animator = createAnimator();
    }
}
