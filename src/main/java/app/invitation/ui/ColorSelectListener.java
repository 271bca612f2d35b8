/*
 * Forwards the colour confirmed in the picker dialog to the host as the text colour through
 * setFormattedColor; the fragment itself stores nothing.
 */
package app.invitation.ui;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class ColorSelectListener implements ColorEnvelopeListener {
    public final FormatTextFragment fragment;

    public ColorSelectListener(FormatTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        // the envelope's colour is passed on as-is.
        fragment.listener.setFormattedColor(envelope.getColor());
    }
}
