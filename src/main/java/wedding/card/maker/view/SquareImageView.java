package wedding.card.maker.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the measured width, so a 300px-wide view measures 300x300 whatever
        // height was requested.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /**
         * Making image view to a square shape, using the width as height
         */
        int width = this.getMeasuredWidth();
        this.setMeasuredDimension(width, width);
    }

}
