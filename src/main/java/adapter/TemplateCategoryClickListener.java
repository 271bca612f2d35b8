package adapter;

import android.os.Bundle;
import android.view.View;

import app.dialog.TemplateCategoryDialog;
import app.invitation.ui.TemplatesCategoryFragment;
import common.kit.utils.DensityUtils;
import thank.you.greetings.R;

/**
 * Opens the template dialog for a tapped category, or requests storage permission when
 * DensityUtils reports it missing.
 */
public class TemplateCategoryClickListener implements View.OnClickListener{
    public final TemplateAdapter2 adapter;
    public final int position;

    public TemplateCategoryClickListener(TemplateAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String category = adapter.items.get(position);
        TemplatesCategoryFragment fragment = (TemplatesCategoryFragment) adapter.listener;
        Bundle bundle = new Bundle();
        bundle.putString("template_category", category);
        // The event is logged before the attachment check, so it is recorded even when the
        // fragment has no context or activity and nothing else happens.
        fragment.analytics.logEvent("event_template_category_selected",bundle);
        if(fragment.getContext()!=null && fragment.getActivity()!=null){
            if(DensityUtils.hasStoragePermission(fragment.getContext())){
                new TemplateCategoryDialog(fragment.getContext(), R.style.MaterialNoActionTheme, category).show();
            }else {
                // Only the permission request is made in this branch; no dialog is shown.
                DensityUtils.requestStoragePermission(fragment.getActivity(), fragment.requestCode);
            }
        }
    }
}
