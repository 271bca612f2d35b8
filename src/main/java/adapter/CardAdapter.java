/*
 * Binds saved InvitationModel designs to card rows, each showing a name and a preview loaded by
 * Glide from a local file. The preview path comes from the design's JSON when there is one. Taps
 * on the name, the image or the row go through the three click listener classes to the static
 * openCard. openCard reads the owning SavedDesignFragment through listener and either shows an ad
 * or calls openMaker. The delete icon opens a confirmation dialog. The constructor does not set
 * listener, so it must be assigned a ReminderCallbacks before any card is tapped.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.invitation.model.InvitationModel;
import app.invitation.ui.ReminderCallbacks;
import app.invitation.ui.SavedDesignFragment;
import thank.you.greetings.R;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder>{
    public Context context;
    public ArrayList<InvitationModel>cards;
    /**
     * Assigned from outside; openCard and the delete listener cast it to ReminderCallbacks to
     * reach the owning fragment.
     */
    public CardActionListener listener;

    public CardAdapter(Context context, ArrayList<InvitationModel> cards) {
        this.context = context;
        this.cards = cards;
    }

    public interface CardActionListener{
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_card_item,parent,false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        InvitationModel invitation = cards.get(holder.getAdapterPosition());
        holder.nameText.setText(invitation.name);
        // Stays null when designJson is null or is not valid JSON; only the JSONObject constructor
        // can throw here. A null path is then concatenated as the text null.
        String path=null;
        try{
            if(invitation.designJson!=null){
                JSONObject object = new JSONObject(invitation.designJson);
                // A design not yet saved by the editor has no backgroundImage: its picture is location.
                path = object.optString("backgroundImage", invitation.location);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(Uri.parse("file://" + path))
                .error(R.drawable.image_fail_placeholder)
                .placeholder(R.drawable.loading_image);
        requestBuilder.into(holder.image);
        // The listeners hold the holder rather than a position, so each click reads
        // getAdapterPosition at that moment and follows items that have moved.
        holder.nameText.setOnClickListener(new CardNameClickListener(this, holder));
        holder.image.setOnClickListener(new CardImageClickListener(this, holder));
        holder.itemView.setOnClickListener(new CardRootClickListener(this, holder));
        holder.deleteButton.setOnClickListener(new CardDeleteClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder{
        public ImageView image,deleteButton;
        public TextView nameText;

        public CardViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_my_card_item_name);
            image = itemView.findViewById(R.id.img_my_card_item_image);
            deleteButton = itemView.findViewById(R.id.delete_my_card_image);
        }
    }

    /**
     * The chosen card is stored on the fragment first, so whichever branch runs next (the ad or
     * openMaker) can read selectedInvitation.
     */
    public static void openCard(CardAdapter adapter, int position){
        InvitationModel card = adapter.cards.get(position);
        SavedDesignFragment fragment = ((ReminderCallbacks) adapter.listener).owner;
        fragment.selectedInvitation = card;
        // The ad is shown only when a loader exists and adHidden is false; otherwise the maker is
        // opened directly.
        if(fragment.adLoader!=null &&!fragment.adHidden){
            fragment.adLoader.show(fragment.getActivity());
        }else {
            SavedDesignFragment.openMaker(fragment);
        }
    }
}
