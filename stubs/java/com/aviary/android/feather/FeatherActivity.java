// Stand-in for the Aviary photo-editor SDK's editor screen (an SDK with a remote service, not
// served here): shows the picture it was given; a tap writes it unchanged to the "output" Uri and
// returns it with "bitmap-changed" false; Back cancels.
package com.aviary.android.feather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FeatherActivity extends Activity implements View.OnClickListener {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = BitmapFactory.decodeFile(getIntent().getData().getPath());
        ImageView view = new ImageView(this);
        view.setImageBitmap(picture);
        view.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        Uri output = getIntent().getParcelableExtra("output");
        Intent result = new Intent();
        result.putExtra("bitmap-changed", false);
        if (output != null && picture != null) {
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                picture.compress(Bitmap.CompressFormat.valueOf(getIntent().getStringExtra("output-format")),
                        getIntent().getIntExtra("output-quality", 90), out);
                result.setData(output);
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
