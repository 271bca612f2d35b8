package wedding.card.maker.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import thank.you.greetings.R;

/**
 * Dialog shown when there is no connection. It offers only a retry and cannot be cancelled.
 * Shown with show(fragmentManager, TAG) by the host activity or one of its fragments.
 */
public class NoInternetDialog extends DialogFragment {
    public static final String TAG = "no internet dialog";

    public AppCompatButton retryButton;


    public RetryListener listener;
    public NoInternetDialog() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement RetryListener, otherwise attaching fails.
        if(context instanceof RetryListener)
            listener=(RetryListener)context;
        else
            throw new ClassCastException("Implement Interface");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_no_internet_dialog, container, false);
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        retryButton=view.findViewById(R.id.view_saved);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before onRetry, so a retry that fails can open a new
                // dialog cleanly.
                NoInternetDialog.this.dismiss();
                listener.onRetry();
            }
        });
        return view;
    }

    public interface RetryListener{
        void onRetry();
    }



}
