/*
 * Draws group headers for a RecyclerView. headers maps the adapter position of each group's first
 * item to its group object, whose toString gives the title. getItemOffsets reserves headerHeight
 * above each such item and bottomSpacing between items. onDraw paints the headers into those gaps,
 * and onDrawOver pins the current group's header at the top, sliding it up as the next group
 * arrives. Callers fill headers and set the sizes before layout. onDrawOver requires a
 * LinearLayoutManager.
 */
package ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration<Group, Child> extends RecyclerView.ItemDecoration {
    public Paint backgroundPaint;
    public Paint textPaint;

    /**
     * Vertical distance from a header's top edge to the text baseline passed to drawText.
     */
    public float textBaseline;
    public int headerHeight;
    public int bottomSpacing;
    public int textLeft;
    /**
     * Keys are adapter positions, and each key starts a new group. Any position without a key
     * belongs to the nearest key before it.
     */
    public Map<Integer,Group> headers = new HashMap<>();
    public boolean centerText;

    public StickyHeaderDecoration(){
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xfff5f7f8);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(0xff353535);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();
        outRect.set(0,0,0,0);
        position = parent.getChildViewHolder(view).getAdapterPosition();
        if (headers.containsKey(position)){
            // Example with headers at 0 and 3: position 0 gets headerHeight on top, positions 0
            // and 1 get bottomSpacing below, and position 2 gets none because position 3 opens the
            // next group with its own header gap.
            outRect.set(0,headerHeight, 0,headers.containsKey(position + 1) ? 0 : bottomSpacing);
        } else {
            outRect.set(0,0, 0, headers.containsKey(position + 1) ? 0 : bottomSpacing);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        parent.getChildCount();
        for (int layoutPosition = 0; layoutPosition < parent.getChildCount(); layoutPosition++) {
            View child = parent.getChildAt(layoutPosition);
            int adapterPosition = ((RecyclerView.LayoutParams)child.getLayoutParams()).getViewAdapterPosition();

            if (headers.containsKey(adapterPosition)){
                // The header rectangle fills the gap made by getItemOffsets, ending just above the
                // child's top margin and headerHeight tall.
                float top = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin - headerHeight;
                float bottom = top + headerHeight;
                canvas.drawRect(left, top, right, bottom, backgroundPaint);
                String header = headers.get(((RecyclerView.LayoutParams)child.getLayoutParams()).getViewAdapterPosition()).toString();
                // measureTextWidth returns half the text width, so this centres the title. A list
                // 1080 pixels wide with text 200 pixels wide gives x = 540 - 100 = 440.
                float textX = centerText ? (parent.getMeasuredWidth() / 2) - measureTextWidth(header) : textLeft;
                canvas.drawText(header, textX, top + textBaseline, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager)parent.getLayoutManager();
        // Only the first visible item decides the pinned header. Its group is found by searching
        // backward through headers.
        int firstVisibleElement = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleElement != RecyclerView.NO_POSITION){
            Group group = findGroupAt(firstVisibleElement);
            if (group != null){
                String headerTitle = group.toString();

                if (!TextUtils.isEmpty(headerTitle)){
                    boolean hasSticky = false;

                    // When the next group starts right below, push the pinned header up with it
                    Group nextGroup = findGroupAt(firstVisibleElement + 1);
                    // The push-up applies only when the next item belongs to a different group,
                    // that is, when a new header comes right below the first visible item.
                    if (nextGroup != null && !group.equals(nextGroup)){
                        View firstView = parent.findViewHolderForAdapterPosition(firstVisibleElement).itemView;
                        int top = firstView.getTop();
                        int height = firstView.getMeasuredHeight();
                        // Example: with headerHeight 60, a first view at top -30 and height 70
                        // ends at 40. The canvas then shifts by 40 - 60 = -20, moving the pinned
                        // header up by 20 pixels as the next header approaches.
                        if (top + height < headerHeight){
                            hasSticky = true;
                            // This save is paired with the restore at the end, done only when
                            // hasSticky is true, so the translation does not carry into later
                            // drawing on this canvas.
                            canvas.save();
                            canvas.translate(0, top + height - headerHeight);
                        }
                    }

                    int left = parent.getPaddingLeft();
                    int right = parent.getWidth() - parent.getPaddingRight();
                    // The pinned header is drawn at the list's top padding, not at any child's
                    // position, so it stays fixed while the content scrolls.
                    float top = parent.getPaddingTop();
                    float bottom = top + headerHeight;

                    canvas.drawRect(left, top, right, bottom, backgroundPaint);
                    float textX = centerText ? (parent.getMeasuredWidth() / 2) - measureTextWidth(headerTitle) : textLeft;
                    canvas.drawText(headerTitle, textX, top + textBaseline, textPaint);
                    if(hasSticky){
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Walks backward from position to the nearest header key at or before it and returns that
     * group. It returns null when there is none, which includes any negative position.
     */
    public Group findGroupAt(int position){
        for (int i = position; i >= 0; i--){
            if (headers.containsKey(i)){
                return headers.get(i);
            }
        }

        return null;
    }

    public float measureTextWidth(String title){
        // getTextBounds measures the drawn glyph bounds of the whole string. Halving in integer
        // arithmetic drops the half pixel when the width is odd.
        Rect tempBound = new Rect();
        textPaint.getTextBounds(title, 0, title.length(), tempBound);
        return tempBound.width() / 2;
    }
}
