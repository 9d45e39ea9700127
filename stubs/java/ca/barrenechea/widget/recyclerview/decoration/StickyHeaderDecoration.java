// Stand-in for the StickyHeaderDecoration library (not served by the registry): draws a header above the first row of each header id, the top one sticking to the list's top.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    private final Map<Integer, RecyclerView.ViewHolder> headers = new HashMap<>();
    private final Map<View, Integer> drawnTops = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter<?> adapter) {
        this.adapter = adapter;
    }

    // A header id of -1 starts a group here like any other id; the library's
    // StickyHeaderDecoration treats -1, its NO_HEADER_ID, as a row with no header and gives it
    // neither an offset nor a header.
    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    // Binds and measures the header of the row at position, one holder per position.
    private View header(RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = headers.get(position);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(position, holder);
        }
        View view = holder.itemView;
        adapter.onBindHeaderViewHolder(holder, position);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(ViewGroup.getChildMeasureSpec(width > 0 ? View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY) : unspecified, 0, lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.getChildMeasureSpec(unspecified, 0, lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position != RecyclerView.NO_POSITION && startsGroup(position)
                ? header(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawnTops.clear();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) continue;
            if (i == 0) while (position > 0 && !startsGroup(position)) position--;
            View header = header(parent, position);
            int top = Math.max(0, child.getTop() - header.getHeight());
            if (i == 0) {
                // The sticky header is pushed up by the next group's header.
                for (int j = 1; j < count; j++) {
                    int next = parent.getChildAdapterPosition(parent.getChildAt(j));
                    if (next != RecyclerView.NO_POSITION && startsGroup(next)) {
                        int nextTop = parent.getChildAt(j).getTop() - header(parent, next).getHeight();
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
            drawnTops.put(header, top);
        }
    }

    public View findHeaderViewUnder(float x, float y) {
        for (Map.Entry<View, Integer> e : drawnTops.entrySet()) {
            View v = e.getKey();
            if (y >= e.getValue() && y < e.getValue() + v.getHeight() && x >= 0 && x < v.getWidth()) return v;
        }
        return null;
    }
}
