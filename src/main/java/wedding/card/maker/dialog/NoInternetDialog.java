/*
 * Shows a non-cancelable dialog with a retry button. The constructor requires the context to
 * implement RetryListener and throws ClassCastException otherwise; pressing the button closes the
 * dialog and then calls onRetry on that context.
 */
package wedding.card.maker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import thank.you.greetings.R;

public class NoInternetDialog extends AlertDialog {
    public AppCompatButton retryButton;


    public RetryListener listener;
    public NoInternetDialog(Context context) {
        // The check runs at construction, so a context that lacks the interface fails here rather
        // than on the first button press.
        super(context);
        if(context instanceof RetryListener)
            listener=(RetryListener)context;
        else
            throw new ClassCastException("Implement Interface");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_internet_dialog);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        retryButton=findViewById(R.id.view_saved);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before onRetry runs, so the listener may show a new copy
                // without stacking on this one.
                NoInternetDialog.this.dismiss();
                listener.onRetry();
            }
        });
    }

    public interface RetryListener{
        void onRetry();
    }



}
