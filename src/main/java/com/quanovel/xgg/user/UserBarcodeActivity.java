/*
 * Shows the passed user's avatar, nickname and a QR code of a link built from their uid. The
 * screen closes at once if the intent carries no user info. The QR image is drawn by turning
 * ZXing's bit matrix into a black-and-white bitmap pixel by pixel.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.User;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.search.R;

/**
 * The user's QR card. The code holds a link whose "userid" query parameter is the uid, which is
 * what the add-friend scan reads.
 */
public class UserBarcodeActivity extends BaseActivity {

    public static final String EXTRA_USER = "USER";

    /**
     * This is the width and height, in pixels, requested from the QR writer.
     */
    private static final int QR_SIZE = 480;

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, UserBarcodeActivity.class);
        JsonErrorHandler.putObject(intent, EXTRA_USER, user);
        context.startActivity(intent);
    }

    public static void launch(Context context, User user) {
        start(context, user);
    }

    static String barcodeText(String uid) {
        return "xgg://user?userid=" + uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_barcode);
        User user = JsonErrorHandler.getObject(getIntent(), EXTRA_USER, User.class);
        // With no user info there is nothing to show, so the activity finishes, and the return
        // skips the remaining view setup.
        if (user == null || user.userInfo == null) {
            finish();
            return;
        }
        ImageLoader.instance.display((ImageView) findViewById(R.id.avatar), R.drawable.default_avatar,
                user.userInfo.avatar128, false);
        ((TextView) findViewById(R.id.nick)).setText(user.userInfo.nickname);
        try {
            ((ImageView) findViewById(R.id.barcode)).setImageBitmap(encode(barcodeText(user.userInfo.uid)));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap encode(String text) throws WriterException {
        // ZXing renders the text into a boolean matrix scaled to the requested size, and getWidth
        // and getHeight report its real size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row-major: (x, y) sits at y * width + x. For example, with width 480,
        // (2, 1) lands at 482.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // The bitmap matches the matrix size exactly, with each module fully black or white.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
