// Stand-in for android-wheel's WheelView (kankan.wheel.widget, no served artifact): draws its adapter's items around the current one; dragging changes it.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final int defaultItemHeight;
    private WheelViewAdapter adapter;
    private View itemView;
    private int visibleItems = 5;
    private int currentItem;
    private int itemHeight;
    private float offset, lastY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = viewAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= count() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        offset = 0;
        invalidate();
        for (OnWheelChangedListener l : new ArrayList<>(listeners)) l.onChanged(this, old, index);
    }

    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemView = null;
            itemHeight = 0;
        }
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private View item(int index, int width) {
        itemView = adapter.getItem(index, itemView, null);
        if (itemView.getLayoutParams() == null) itemView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return itemView;
    }

    private int itemHeight() {
        if (itemHeight == 0 && count() > 0) {
            itemHeight = Math.max(defaultItemHeight, item(0, Math.max(getWidth(), 1)).getMeasuredHeight());
        }
        return itemHeight == 0 ? defaultItemHeight : itemHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(w, resolveSize(itemHeight() * visibleItems, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = itemHeight();
        int centerTop = (getHeight() - h) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count()) continue;
            View v = item(index, w);
            v.layout(0, 0, w, h);
            float y = centerTop + i * h + offset;
            // Items other than the current one are only faded with alpha 176, while the library
            // draws gradient shadows and a centre highlight instead.
            int saved = i == 0 ? canvas.save() : canvas.saveLayerAlpha(0, y, w, y + h, 176);
            canvas.translate(0, y + (h - v.getMeasuredHeight()) / 2f);
            v.draw(canvas);
            canvas.restoreToCount(saved);
        }
        canvas.drawLine(0, centerTop, w, centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, w, centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int h = itemHeight();
                while (offset > h / 2f && currentItem > 0) {
                    offset -= h;
                    setCurrentItemKeepingOffset(currentItem - 1);
                }
                while (offset < -h / 2f && currentItem < count() - 1) {
                    offset += h;
                    setCurrentItemKeepingOffset(currentItem + 1);
                }
                offset = Math.max(-h / 2f, Math.min(h / 2f, offset));
                invalidate();
                break;
            // On release the wheel snaps straight back to the current item, unlike the library,
            // which animates fling and justify scrolls.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }

    private void setCurrentItemKeepingOffset(int index) {
        float keep = offset;
        setCurrentItem(index);
        offset = keep;
    }
}
