package app.invitation.ui;

public class ColorSelectListener implements c.h.b.k.a_2 {
    public final FormatTextFragment fragment;

    public ColorSelectListener(FormatTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.h.b.b_2 envelope, boolean fromUser) {
        // envelope.a is the selected colour, passed on as-is.
        fragment.listener.setFormattedColor(envelope.a);
    }
}
