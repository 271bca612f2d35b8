package app.callbacks;

public class NewMainDismissCallback extends c.d.b.b.a.k_2 {

    public final NewMainLoadCallback owner;
    public NewMainDismissCallback(NewMainLoadCallback owner ) {this.owner = owner;}

    @Override
    public void c() {
        owner.activity.interstitialAd = null;
    }

    /**
     * Both a and b, the latter with an error, show the template categories.
     */
    @Override
    public void a() { owner.activity.showTemplateCategories();}

    @Override
    public void b(c.d.b.b.a.a_2 adError) { owner.activity.showTemplateCategories(); }
}
