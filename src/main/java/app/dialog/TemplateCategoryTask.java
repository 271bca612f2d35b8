/*
 * Runnable posted by TemplateCategoryDialog. When run, it attaches a TemplateRepository listener
 * that carries this task back to the dialog.
 */
package app.dialog;

import app.cloud.store.TemplateRepository;

public class TemplateCategoryTask implements Runnable {

    public final TemplateCategoryDialog dialog;

    public TemplateCategoryTask(TemplateCategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        TemplateRepository.attachListener(new TemplateCategoryCallback(this));
    }
}
