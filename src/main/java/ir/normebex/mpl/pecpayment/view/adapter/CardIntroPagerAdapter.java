/*
 * Supplies a ViewPager with one page per layout id, inflating each page on demand and handing the
 * inflated view to the card-to-card dialog so it can wire that page's widgets. The page position
 * picks the dialog method: 0 payment, 1 destination card, 2 PIN, 3 result. Any other position is
 * inflated and added but not passed on. Pages are detached from the container when the pager
 * destroys them.
 */
package ir.normebex.mpl.pecpayment.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.normebex.mpl.pecpayment.view.CardToCardDialog;

public final class CardIntroPagerAdapter extends PagerAdapter {
    private Context context;
    private CardToCardDialog listener;
    private LayoutInflater inflater;
    private int[] layoutIds;
    private View currentView;
    public CardIntroPagerAdapter(Context context, int[] layoutIds, CardToCardDialog listener) {
        this.context = context;
        this.layoutIds = layoutIds;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One page per layout id, so the array order fixes which dialog initializer each layout
        // reaches.
        return layoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutIds[position], container, false);
        container.addView(view);
        // Only the most recently inflated page is kept, because the pager may build neighbouring
        // pages before or after the visible one.
        currentView = view;



        if (position == 0){
            listener.initPaymentViews(currentView);

        }
        else if (position == 1){
            listener.initDestCardViews(currentView);

        }
        else if (position == 2){
            listener.initPinViews(currentView);

        }
        else if (position == 3){
            listener.initResultViews(currentView);

        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, which makes this cast hold.
        container.removeView((View) object);
    }
}
