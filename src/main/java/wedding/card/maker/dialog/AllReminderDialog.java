package wedding.card.maker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.invitation.model.ContextAction;
import adapter.AllEventAdapter;
import app.dialog.ReminderLoader;

import thank.you.greetings.R;

/**
 * Dialog listing saved reminders, which are read from the local database on a background thread.
 */
public class AllReminderDialog extends AlertDialog {
    public Context context;
    public ImageView closeButton;
    public RecyclerView reminderList;
    public AllEventAdapter adapter;
    public SQLiteDatabase database;
    public ArrayList<ContextAction> reminders=new ArrayList<>();
    public AllReminderDialog(Context context) {
        super(context);
        this.context=context;
    }

    public AllReminderDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_reminder_dialog);
        closeButton=findViewById(R.id.all_reminder_close);
        reminderList=findViewById(R.id.rcv_show_all_reminders);
        // The database is opened here so it exists before the loader thread starts on the next
        // lines.
        database=context.openOrCreateDatabase("InvitationMakerDB",Context.MODE_PRIVATE,null);
        // The list is cleared first so that a second onCreate does not show old entries twice.
        reminders.clear();
        // Loading runs off the main thread, and the loader gets this dialog so it can fill the
        // list.
        new Thread(new ReminderLoader(this)).start();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllReminderDialog.this.dismiss();
            }
        });
    }

}
