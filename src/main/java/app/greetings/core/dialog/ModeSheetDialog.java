package app.greetings.core.dialog;

import app.dialog.TemplateCategoryDialog;

/**
 * Holds the callback of the "how to start a design" choice. A host of this type also receives the
 * template picked in TemplateCategoryDialog, which looks for a TemplateSelectListener host.
 */
public class ModeSheetDialog {

    /**
     * Extending TemplateSelectListener lets TemplateCategoryDialog deliver its pick to a
     * ModeCallback host.
     */
    public interface ModeCallback extends TemplateCategoryDialog.TemplateSelectListener {
        /**
         * Arguments come in this order: local URI, remote file, category.
         */
        void onTemplateSelected(String localUri, String remoteFile, String category);
    }
}
