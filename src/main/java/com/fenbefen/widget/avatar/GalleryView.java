/*
 * Full-screen gallery overlay that zooms a tapped thumbnail into a swipeable pager and shrinks it
 * back when dismissed. show records the thumbnail's screen position and sizes in a TransitionInfo.
 * setItems then fills the pager with one GalleryPhotoView per item and loads the tapped image into
 * a separate scaleImageView. Once that view is laid out, ScaleLayoutListener calls animateEnter,
 * which animates from the thumbnail's position and scale to the screen centre. hide, fired by a
 * photo tap or the back key, runs the same animation reversed. showScaleImageOnly and
 * showGalleryViews swap between the single animated image and the pager layer.
 */
package com.fenbefen.widget.avatar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends RelativeLayout {

    /**
     * One page view per photo item, rebuilt by setupViewPager on each show; an existing list is
     * cleared and reused.
     */
    private List<GalleryPhotoView> photoViews;
    List<PhotoItem> photoItems;

    private PhotoPagerAdapter adapter;
    private OnSaveListener saveListener;

    /**
     * Index into photoItems whose url saveImage saves.
     */
    int currentIndex;

    private int animDuration;

    /**
     * Thumbnail geometry from the latest show call; the enter and exit animations both take their
     * start point and scale from it.
     */
    TransitionInfo transitionInfo;

    private ViewPager viewPager;
    ImageView scaleImageView = null;
    private View maskView;
    /**
     * Screen bounds from ScreenUtils, filled by setupEnterAnimation; it stays null until the first
     * show, so hide and computeScale depend on show having run.
     */
    private RectF bounds = null;
    TextView sizeView;
    private TextView saveView;

    private String saveText;
    private int saveTextSize;
    private int saveTextColor;

    Handler handler = new GalleryHandler(this);

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The duration defaults to 300 ms whether or not attrs is null.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GalleryView);
            animDuration = typedArray.getInt(R.styleable.GalleryView_animDuration, 300);
            saveText = typedArray.getString(R.styleable.GalleryView_saveText);
            saveTextSize = typedArray.getDimensionPixelSize(R.styleable.GalleryView_saveTextSize, 0);
            saveTextColor = typedArray.getColor(R.styleable.GalleryView_saveTextColor, 0);
            typedArray.recycle();
        } else {
            animDuration = 300;
        }

        // Focus is needed so onKeyDown receives the back key.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Must come after the attributes are read, since initViews applies saveText, saveTextSize
        // and saveTextColor to the save button.
        initViews();

        setOnClickListener(new GalleryClickListener(this));
    }


    /**
     * Needs photoItems and transitionInfo already set; setItems assigns both before calling here.
     */
    private void setupViewPager() {
        if (photoViews != null && photoViews.size() != 0) {
            photoViews.clear();
        } else {
            photoViews = new ArrayList<>();
        }

        for (int i = 0; i < photoItems.size(); i++) {
            GalleryPhotoView photoView = new GalleryPhotoView(getContext(), photoItems.get(i));
            photoViews.add(photoView);

            // Tapping any page dismisses the gallery with the exit animation.
            photoView.setOnClickListener(view -> hide());
        }

        adapter = new PhotoPagerAdapter(photoViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Opens the pager on the photo that was tapped.
        viewPager.setCurrentItem(transitionInfo.index);

        saveView.setOnClickListener(v -> {
            // The save listener fires only when the view lives in an Activity context and a
            // listener was registered through setSaveListener.
            if (getContext() instanceof Activity) {
                if (saveListener != null) {
                    saveListener.onSave();
                }
            }
        });

    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.gallery_view_main, this);
        maskView = view.findViewById(R.id.gallery_view_main_mask_View);
        scaleImageView = view.findViewById(R.id.gallery_view_main_scale_imageView);
        viewPager = view.findViewById(R.id.gallery_view_main_viewpager);
        sizeView = view.findViewById(R.id.gallery_view_main_photo_size_tv);
        saveView = view.findViewById(R.id.gallery_view_main_photo_save);


        // Empty or zero values mean the attribute was absent, and the layout's own text, size and
        // colour stay in place. A colour value of 0 therefore cannot be applied this way.
        if (!TextUtils.isEmpty(saveText)) {
            saveView.setText(saveText);
        }

        if (saveTextSize != 0) {
            saveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, saveTextSize);
        }

        if (saveTextColor != 0) {
            saveView.setTextColor(saveTextColor);
        }


    }

    /**
     * The imageView must have a drawable, because its bounds supply imageWidth and imageHeight.
     * list.get(index) is read before setItems, so index must be in range.
     */
    public void show(int index, List<PhotoItem> list, ImageView imageView) {
        final TransitionInfo transitionInfo = new TransitionInfo();
        transitionInfo.imageUrl = list.get(index).url;
        transitionInfo.index = index;

        int[] location = new int[2];
        // Screen coordinates of the thumbnail's top-left corner, later turned into the animation
        // offset.
        imageView.getLocationOnScreen(location);

        transitionInfo.location = location;
        int imageWidth = imageView.getDrawable().getBounds().width();
        int imageHeight = imageView.getDrawable().getBounds().height();
        transitionInfo.viewWidth = imageView.getWidth();
        transitionInfo.viewHeight = imageView.getHeight();
        transitionInfo.imageHeight = imageHeight;
        transitionInfo.imageWidth = imageWidth;
        ImageView.ScaleType scaleType = imageView.getScaleType();
        transitionInfo.scaleType = scaleType;

        setVisibility(VISIBLE);
        // Focus is requested after the view becomes visible so the back key reaches onKeyDown.
        post(() -> requestFocus());
        setItems(list, transitionInfo);

    }

    /**
     * Save image
     */
    public void saveImage() {

        // Runs on a new background thread with the url of the page at currentIndex; SaveCallback
        // receives the outcome.
        SaveImageTask task = new SaveImageTask(getContext(), photoItems.get(currentIndex).url, new SaveCallback(this));
        new Thread(task).start();

    }


    // dismiss viewPager with animate
    private void hide() {
        // The pager is hidden first so only the single scaleImageView is seen shrinking.
        showScaleImageOnly();

        //calculate offset of the point
        int offsetX = transitionInfo.location[0] + transitionInfo.viewWidth / 2 - (int) (bounds.width() / 2);
        // Example: a thumbnail at y=500 with height 200, a screen height of 1920 and a status bar
        // of 60 gives 500 + 100 - 990 = -390. That is the thumbnail centre measured from the
        // screen centre.
        int offsetY = transitionInfo.location[1] + transitionInfo.viewHeight / 2 - (int) ((bounds.height() + ScreenUtils.getStatusBarHeight(getContext())) / 2);
        // calculate scale with End
        float scale = computeScale(transitionInfo);
        // open=false reverses the animation, so the image travels from the centre back to this
        // offset and scale.
        animate(scaleImageView, offsetX, offsetY, scale, false, new HideAnimationListener(this));
    }

    final void showGalleryViews() {
        scaleImageView.setVisibility(GONE);
        saveView.setVisibility(VISIBLE);
        sizeView.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);
    }

    private void showScaleImageOnly() {
        scaleImageView.setVisibility(VISIBLE);
        saveView.setVisibility(GONE);
        sizeView.setVisibility(GONE);
        viewPager.setVisibility(GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed only while the gallery is visible; otherwise the key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && getVisibility() == VISIBLE) {
            hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupEnterAnimation() {

        // Bounds are cached here for both the enter animation and the later exit animation.
        bounds = ScreenUtils.getBounds(getContext());

        Glide.with(getContext()).load(transitionInfo.imageUrl).into(scaleImageView);
        // The enter animation waits for layout, because computeScale divides by scaleImageView's
        // width and height, which are zero before layout.
        scaleImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ScaleLayoutListener(this));

    }

    /**
     * Called once per show by ScaleLayoutListener, after scaleImageView has been measured.
     */
    void animateEnter(TransitionInfo transitionInfo) {

        scaleImageView.setVisibility(VISIBLE);

        // Example: a thumbnail at x=100 with width 200 on a 1080-wide screen gives 100 + 100 - 540
        // = -340, so the image starts 340 px left of centre.
        int offsetX = transitionInfo.location[0] + transitionInfo.viewWidth / 2 - (int) (bounds.width() / 2);
        int offsetY = transitionInfo.location[1] + transitionInfo.viewHeight / 2 - (int) ((bounds.height() + ScreenUtils.getStatusBarHeight(getContext())) / 2);
        float scale = computeScale(transitionInfo);

        animate(scaleImageView, offsetX, offsetY, scale, true, new ShowAnimationListener(this));
    }

    //move to center and scale
    private void animate(final ImageView imageView, int offsetX, int offsetY, float scale, boolean open, Animator.AnimatorListener listener) {
        // With open true, the image goes from the thumbnail offset and scale to zero translation
        // and scale 1, while the mask fades from alpha 0 to 0.75. open false swaps every begin and
        // end value.
        float translateBeginX = offsetX;
        float translateBeginY = offsetY;
        float translateEndX = 0;
        float translateEndY = 0;
        float scaleBegin = scale;
        float scaleEnd = 1.0f;
        float alphaBegin = 0;
        float alphaEnd = 0.75f;

        if (!open) {
            float tempTranslateBeginX = translateBeginX;
            float tempTranslateBeginY = translateBeginY;
            translateBeginX = translateEndX;
            translateBeginY = translateEndY;
            translateEndX = tempTranslateBeginX;
            translateEndY = tempTranslateBeginY;


            float tempScaleBegin = scaleBegin;
            scaleBegin = scaleEnd;
            scaleEnd = tempScaleBegin;

            float tempAlphaBegin = alphaBegin;
            alphaBegin = alphaEnd;
            alphaEnd = tempAlphaBegin;
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(ObjectAnimator.ofFloat(imageView, "translationX", translateBeginX, translateEndX))
                .with(ObjectAnimator.ofFloat(imageView, "translationY", translateBeginY, translateEndY))
                .with(ObjectAnimator.ofFloat(imageView, "scaleX", scaleBegin, scaleEnd))
                .with(ObjectAnimator.ofFloat(imageView, "scaleY", scaleBegin, scaleEnd))
                .with(ObjectAnimator.ofFloat(maskView, "alpha", alphaBegin, alphaEnd));

        // All five animators share this duration and the decelerate interpolator, so they start
        // and finish together.
        animSet.setDuration(animDuration);
        if (listener != null) {
            animSet.addListener(listener);
        }
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.start();

    }

    /**
     * Picks the starting scale relative to the full-size image. Example: a 400x300 image in a
     * 1080x1920 scaleImageView gives sratio 0.5625 and ratio 1.33. The horizontal branch then
     * returns sx, the thumbnail width over the screen width.
     */
    private float computeScale(TransitionInfo transitionInfo) {
        float scale;

        float sx = transitionInfo.viewWidth * 1.0f / bounds.width();
        float sy = transitionInfo.imageHeight * 1.0f / scaleImageView.getHeight();

        if (transitionInfo.imageWidth > transitionInfo.imageHeight) {
            // Horizontal image
            float sratio = scaleImageView.getWidth() * 1.0f / scaleImageView.getHeight();
            float ratio = transitionInfo.imageWidth * 1.0f / transitionInfo.imageHeight;

            scale = sratio > ratio ? sy : sx;
        } else if (transitionInfo.imageWidth == transitionInfo.imageHeight) {
            // Square image
            scale = scaleImageView.getWidth() > scaleImageView.getHeight() ? sy : sx;
        } else {
            // Vertical image
            scale = sy;
        }

        return scale;
    }

    /**
     * Null items or info leave the gallery unchanged. transitionInfo is assigned before
     * setupViewPager and setupEnterAnimation because both read it.
     */
    private void setItems(List<PhotoItem> items, TransitionInfo info) {
        if (items == null || info == null) {
            return;
        }
        // A non-empty list is cleared and refilled. The items are copied into it, so later changes
        // to the caller's list do not reach the pager.
        if (photoItems != null && photoItems.size() != 0) {
            photoItems.clear();
        } else {
            photoItems = new ArrayList<>();
        }

        photoItems.addAll(items);
        transitionInfo = info;
        setupViewPager();
        setupEnterAnimation();
    }

    public interface OnSaveListener {
        /**
         * Invoked when the save button is clicked.
         */
        void onSave();
    }

    /**
     * Returns this so the call can be chained.
     */
    public GalleryView setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    /**
     * Applies only to animations started afterwards; the constructor default is 300 ms.
     */
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    /**
     * saveView is set during construction, so this also works before show.
     */
    public void setSaveText(String text) {
        if (saveView != null) {
            saveView.setText(text);
        }
    }

    public void setSaveTextColor(int color) {
        if (saveView != null) {
            saveView.setTextColor(color);
        }
    }


}
