/*
 * Shows slides in a horizontal RecyclerView whose snap helper stops on one slide per swipe, with a
 * row of dots over its bottom centre. setAdapter and setLoopSlides only store values. initSlides
 * then builds the PositionController and SliderAdapter from them and creates one dot per slide, so
 * those two settings apply from the next initSlides. Once built, the PositionController translates
 * between adapter positions and real slide indexes, both for scrolling and for lighting dots.
 */
package ir.mimelin.android.widget.bannerslider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ir.mimelin.android.helper.GlideImageLoader;
import ir.mimelin.android.widget.bannerslider.adapter.PositionController;
import ir.mimelin.android.widget.bannerslider.adapter.SlideBinder;
import ir.mimelin.android.widget.bannerslider.adapter.SliderAdapter;
import ir.mimelin.android.widget.bannerslider.indicators.CircleIndicator;
import ir.mimelin.android.widget.bannerslider.listener.ClickListener;

/**
 * A horizontal banner pager: one slide at a time, snapping, optionally looping, with a row of
 * dots under it that marks the current slide.
 */
public class Slider extends FrameLayout {

    /**
     * Shared by every Slider in the process; the first Slider built installs a Glide loader unless
     * init has already set one.
     */
    private static ImageLoader imageLoadingService;

    private final RecyclerView recyclerView;
    private final LinearLayout indicators;
    private SlideBinder binder;
    private SliderAdapter adapter;
    private PositionController positionController;
    private ClickListener clickListener;
    private boolean loopSlides;
    private int selectedSlide;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the application context, so the static field does not hold this view's own context.
        if (imageLoadingService == null) init(new GlideImageLoader(context.getApplicationContext()));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Acts only once a swipe has settled, and only after initSlides has built the
                // adapter.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || adapter == null) return;
                int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // With looping on, landing on the first or last adapter position maps it to its
                // real slide and then to that slide's virtual position. The pager then jumps there
                // without animation.
                if (loopSlides && (position == 0 || position == adapter.getItemCount() - 1)) {
                    position = positionController.getVirtualPosition(positionController.getRealPosition(position));
                    rv.scrollToPosition(position);
                }
                // Dots are indexed by real slide, not by adapter position.
                selectIndicator(positionController.getRealPosition(position));
            }
        });
    }

    public static void init(ImageLoader loader) {
        imageLoadingService = loader;
    }

    public static ImageLoader getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SlideBinder binder) {
        this.binder = binder;
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setSelectedSlide(int position) {
        this.selectedSlide = position;
        // Before initSlides only the index is kept; initSlides ends by applying it.
        if (positionController != null) {
            recyclerView.scrollToPosition(positionController.getVirtualPosition(position));
            selectIndicator(position);
        }
    }

    public void setOnSlideClickListener(ClickListener listener) {
        // Also works before initSlides: the stored listener is handed to the adapter when it is
        // built.
        this.clickListener = listener;
        if (adapter != null) adapter.setClickListener(listener);
    }

    /** Builds the slides and the dots from the binder given to setAdapter. */
    public void initSlides() {
        if (binder == null) return;
        positionController = new PositionController(binder, loopSlides);
        adapter = new SliderAdapter(binder, loopSlides,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), null, positionController);
        // The controller and the adapter reference each other, so the controller must exist before
        // the adapter and receive it here.
        positionController.setAdapter(adapter);
        adapter.setClickListener(clickListener);
        recyclerView.setAdapter(adapter);
        // Cleared first, so a repeated initSlides doesn't stack a second set of dots.
        indicators.removeAllViews();
        for (int i = 0; i < binder.getCount(); i++) {
            indicators.addView(new CircleIndicator(getContext(), 0, false));
        }
        setSelectedSlide(selectedSlide);
    }

    private void selectIndicator(int position) {
        // A position outside 0..count-1 leaves every dot unselected.
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((CircleIndicator) indicators.getChildAt(i)).updateSelected(i == position);
        }
    }
}
