package thank.you.greetings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import adapter.CardAdapter;
import app.invitation.model.InvitationModel;
import wedding.card.maker.activity.GreetingsMakerActivity2;
import wedding.card.maker.activity.NewMainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedDesignsTest {
    NewMainActivity home;
    RecyclerView list;

    /** Two saved designs ("Mum", id 1 and "Team", id 2), then the home's saved-designs screen. */
    @Before
    public void setUp() {
        AppFlow.reset();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AppFlow.settle();
        new InvitationModel("1", "Mum", "/none/a.jpg", 9, 0, false, 1, 0, 2026, "{}", "").save(home);
        new InvitationModel("2", "Team", "/none/b.jpg", 9, 0, false, 1, 0, 2026, "{}", "").save(home);
        home.findViewById(R.id.home_saved).performClick();
        AppFlow.settle();
        list = home.findViewById(R.id.saved_design_rcv);
        AppFlow.layout(list);
    }

    CardAdapter.CardViewHolder card(int position) {
        return (CardAdapter.CardViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    int rows() {
        try (Cursor c = home.openOrCreateDatabase("InvitationMakerDB", 0, null).rawQuery("SELECT * FROM InvitationInfo", null)) {
            return c.getCount();
        }
    }

    /** Taps the delete icon of the first card and answers the question with {@code button}. */
    void delete(int button) {
        card(0).deleteButton.performClick();
        AppFlow.settle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        AppFlow.settle();
        AppFlow.layout(list);
    }

    @Test
    public void listsBothDesignsWithNames() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Team", card(0).nameText.getText().toString());
        assertEquals("Mum", card(1).nameText.getText().toString());
    }

    @Test
    public void tapOpensEditorWithThatDesign() {
        card(1).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GreetingsMakerActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((InvitationModel) next.getSerializableExtra("MODEL")).recordId);
    }

    @Test
    public void deleteAfterYesRemovesRowAndCard() {
        delete(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mum", card(0).nameText.getText().toString());
    }

    @Test
    public void deleteAnsweredNoKeepsIt() {
        delete(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
