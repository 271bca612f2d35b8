/*
 * Lets the user type text and pick a colour, renders a live QR preview of that text, and on
 * Continue writes the preview as a JPEG to the temp directory and hands the path to the hosting
 * context. Text edits and colour picks both go through renderQrCode, which shares one RenderOption
 * with the first preview posted from onCreate. The context passed in must implement
 * OnQrSavedListener. The ContentCallback methods control a banner ad: each shows the ad container
 * and loads a request, except onSelect, which hides the container for ad-free users.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.github.sumimakito.awesomeqr.AwesomeQrRenderer;
import com.github.sumimakito.awesomeqr.option.RenderOption;

import java.io.File;
import java.io.FileOutputStream;

import app.sticker.callback.ContentCallback;

import app.cloud.store.UserRepository;

import callback.OnColorChangedListener;

import app.invitation.model.AdConfig;

import app.resources.StoragePaths;

import thank.you.greetings.R;

import wedding.card.maker.colorpicker.LineColorPicker;

public class QrGeneratorDialog extends AlertDialog implements ContentCallback {

    public TextInputEditText textInput;
    public ImageView qrImage;
    public LineColorPicker colorPicker;
    public AppCompatButton continueButton;
    public Context context;
    public FirebaseAnalytics analytics;

    public Bitmap qrBitmap;

    public OnQrSavedListener saveListener;
    /**
     * Colour of the dark QR modules; the picker changes it, and black matches the colour of the
     * first preview.
     */
    public int qrColor = Color.BLACK;
    /**
     * A single space rather than empty text, the same content the first preview is rendered with.
     */
    public String qrText = " ";

    /**
     * Shared by every render: border width and size are set once in the posted runnable, and later
     * renders replace only content and colours, so those settings carry over.
     */
    public RenderOption renderOptions = new RenderOption();

    public AdView adView;

    @Override
    public void onPlay() {
        // onPlay and onPause2 have the same body; the container is shown before the request so the
        // alternate view stays visible until an ad arrives.
        findViewById(R.id.qr_gen_ad_parent).setVisibility(View.VISIBLE);

        adView = findViewById(R.id.qrcode_adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Runs only when an ad loads; if loading fails the alternate view stays in place.
                findViewById(R.id.qrcode_adView_alt).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause2() {
        findViewById(R.id.qr_gen_ad_parent).setVisibility(View.VISIBLE);

        adView = findViewById(R.id.qrcode_adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.qrcode_adView_alt).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the colour options on each call from the current qrColor. Picking red, for example,
     * sets qrColor and re-renders the current qrText with red modules on white.
     */
    public void renderQrCode(String text) {
        renderOptions.setContent(text);
        com.github.sumimakito.awesomeqr.option.color.Color qrOptions = new com.github.sumimakito.awesomeqr.option.color.Color();
        qrOptions.setDark(qrColor);
        qrOptions.setLight(Color.WHITE);
        qrOptions.setBackground(Color.WHITE);
        qrOptions.setAuto(false);
        renderOptions.setColor(qrOptions);

        try {
            // qrBitmap is assigned here and by the first preview. If nothing rendered successfully it stays null and
            // Continue fails inside the try.
            qrBitmap = AwesomeQrRenderer.render(renderOptions).getBitmap();
            qrImage.setImageBitmap(qrBitmap);

        } catch (Exception e) {
            // A failed render is only logged, so the previous bitmap stays both on screen and in
            // qrBitmap.
            e.printStackTrace();
        }
    }

    @Override
    public void onSelect(AdConfig config) {
        // Ad-free users get the container hidden and no ad request is made.
        if (config.adFree.equals("1")) {
            findViewById(R.id.qr_gen_ad_parent).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.qr_gen_ad_parent).setVisibility(View.VISIBLE);

        adView = findViewById(R.id.qrcode_adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.qrcode_adView_alt).setVisibility(View.GONE);
            }
        });
    }

    public QrGeneratorDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        // The constructor casts the context, so a context that does not implement
        // OnQrSavedListener makes it throw ClassCastException.
        saveListener = (OnQrSavedListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qr_generator);
        // The layout is set before this call, so the ContentCallback methods can find the ad views
        // with findViewById.
        UserRepository.getOrCreate(this);
        textInput = findViewById(R.id.qr_gen_text_input);
        qrImage = findViewById(R.id.qr_generator_image);
        colorPicker = findViewById(R.id.qr_gen_color_picker);
        continueButton = findViewById(R.id.qr_gen_continue);

        renderOptions.setContent(" ");
        // Posting defers the first render until the frame has been laid out; before layout its
        // height reads 0.
        findViewById(R.id.qe_gen_frame).post(new Runnable() {
            @Override
            public void run() {
                int viewHeight = findViewById(R.id.qe_gen_frame).getHeight();

                renderOptions.setBorderWidth(20);
                // The code is sized to two thirds of the frame height; a 600 px frame gives a 400
                // px code. With a height of 0 the size is left unset.
                if (viewHeight > 0) renderOptions.setSize((int) (viewHeight / 1.5));
                com.github.sumimakito.awesomeqr.option.color.Color qrOptions = new com.github.sumimakito.awesomeqr.option.color.Color();
                qrOptions.setDark(Color.BLACK);
                qrOptions.setLight(Color.WHITE);
                qrOptions.setBackground(Color.WHITE);
                qrOptions.setAuto(false);
                renderOptions.setColor(qrOptions);

                try {
                    // This first preview also goes to qrBitmap; otherwise saving
                    // before any edit has no bitmap to save.
                    Bitmap bitmap = AwesomeQrRenderer.render(renderOptions).getBitmap();
                    qrImage.setImageBitmap(bitmap);
                    qrBitmap = bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {

            @Override
            public void onColorChanged(int color) {
                qrColor = color;
                renderQrCode(qrText);
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The logged event carries the typed text, not the rendered content, so an empty
                // field logs an empty string.
                bundle.putString("qr_code_text", textInput.getText().toString());
                analytics.logEvent("event_qr_code_generated", bundle);

                // The name is a dot followed by the current time in milliseconds and .jpg, so each
                // save writes a new file.
                String fileName = "." + System.currentTimeMillis() + ".jpg";

                try {
                    File tempDir = new File(StoragePaths.tempDir(getContext()));
                    if (!tempDir.exists()) {
                        // The mkdirs result is not checked; if the directory cannot be made,
                        // opening the stream throws and the catch below shows the toast.
                        tempDir.mkdirs();
                    }

                    // The stream is closed before the listener gets the path, right after
                    // compress.
                    FileOutputStream outputStream = new FileOutputStream(StoragePaths.tempDir(getContext()) + fileName);
                    // JPEG at quality 100; the white light and background colours fill the image,
                    // so there is no transparency to lose.
                    qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();

                    saveListener.onQrSaved(StoragePaths.tempDir(getContext()) + fileName);
                    // The listener receives the path before the dialog closes, and the dialog
                    // stays open if anything above throws.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the save path, a missing bitmap included, ends here and
                    // leaves the dialog open for another try.
                    Toast.makeText(context, "Failed to create QR Code", Toast.LENGTH_SHORT).show();
                }


            }
        });

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the edit; onTextChanged runs next and sets qrText to
                // the new text regardless.
                if (s.toString().equals("")) {
                    qrText = " ";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                qrText = s.toString();
                // Each keystroke re-renders on the calling thread, with the colour picked last.
                renderQrCode(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public interface OnQrSavedListener {
        void onQrSaved(String path);
    }
}
