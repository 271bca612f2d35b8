package wedding.card.maker.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) { super(context); }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * Making the layout a square shape, using the width spec as height spec
         */
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
